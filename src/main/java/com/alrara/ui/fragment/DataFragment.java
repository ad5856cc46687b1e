/*
 * Shows the current user's rooms and their sensor readings in a pull-to-refresh list. A string
 * flag stored in shared preferences chooses the source on opening: "1" rebuilds the list from two
 * local tables, one of rooms and one of sensors keyed by room id, and any other value fetches from
 * the server. A successful fetch shows the server list and overwrites both tables. A failed fetch
 * clears the flag, so the next opening fetches again. Pulling down always refetches.
 */
package com.alrara.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alrara.R;
import com.alrara.api.json.RoomJsonData;
import com.alrara.api.json.RoomListJsonData;
import com.alrara.api.json.ScenesJsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.DataModelDao;
import com.alrara.dao.DataSensorModelDao;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.impl.DataModelImpl;
import com.alrara.dao.impl.DataSensorModelImpl;
import com.alrara.dao.model.DataModel;
import com.alrara.dao.model.DataSensorModel;
import com.alrara.manager.GlobalManager;
import com.alrara.service.task.SelectSensorDeviceListTask;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.BaseFragment;
import com.alrara.ui.adapter.DataListAdapter;
import com.alrara.utils.UserTask;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

public class DataFragment extends BaseFragment {

    private DataListAdapter dataListAdapter;

    private PullToRefreshListView listview;

    private SelectSensorDeviceListTask selectSensorDeviceListTask;

    private List<RoomJsonData> roomJsonDatas = new ArrayList<RoomJsonData>();

    private GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference();

    /**
     * True only when the stored flag reads "1", meaning the local tables are expected to hold an
     * earlier download.
     */
    private boolean issensod = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        listview = (PullToRefreshListView) mRootView.findViewById(R.id.listview);

        dataListAdapter = new DataListAdapter(listview.getRefreshableView());
        listview.getRefreshableView().setAdapter(dataListAdapter);

        // The user and house ids here filter which stored rooms are loaded; updataData reads the
        // same ids again from GlobalManager.
        String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
        String houseid = GlobalManager.getinstance().getLastHouseInfo(userid).getHouseid();

        // getShareValue returns "" when the key was never written, so the first opening takes the
        // network path.
        if ("1".equals(getShareValue())) {
            issensod = true;
        }

        if (issensod) {
            // 获得房间列表的数据
            DataModelImpl dataModelImpl = new DataModelImpl();
            // The property array and the value array are matched by position, so this selects
            // rooms whose Userid equals userid and whose Houseid equals houseid.
            List<DataModel> list = dataModelImpl.query(
                    new Property[] {
                            DataModelDao.Properties.Userid, DataModelDao.Properties.Houseid
                    }, new String[] {
                            userid, houseid
                    }, null, false);

            for (int i = 0; i < list.size(); i++) {

                // Runs one sensor query per room, so 3 stored rooms lead to 3 extra queries on
                // this thread.
                DataSensorModelImpl dataSensorModelImpl = new DataSensorModelImpl();
                List<DataSensorModel> list2 = dataSensorModelImpl.query(new Property[] {
                        DataSensorModelDao.Properties.Roomid
                }, new String[] {
                        list.get(i).getRoomid()
                }, null, false);

                // Only the room name and its sensors are copied into the display object; the room
                // id is not set on this path.
                RoomJsonData object = new RoomJsonData();
                object.setRoomname(list.get(i).getRoomname());
                List<ScenesJsonData> sensors = new ArrayList<ScenesJsonData>();
                for (int j = 0; j < list2.size(); j++) {
                    ScenesJsonData sensorlistobject = new ScenesJsonData();
                    sensorlistobject.setSensorid(list2.get(j).getSensorid());
                    sensorlistobject.setSensortype(list2.get(j).getSensortype());
                    sensorlistobject.setSensorvalue(list2.get(j).getSensorvalue());
                    sensors.add(sensorlistobject);

                }
                object.setSensors(sensors);
                roomJsonDatas.add(object);
            }
            dataListAdapter.setData(roomJsonDatas);
        } else {
            // Fetches from the server; the list stays empty until onSuccess hands data to the
            // adapter.
            updataData();
            // Written as soon as the request starts, not in onSuccess, so later openings read the
            // local tables unless this request fails.
            setShareValue("1");
        }

        // Pull-down always refetches whatever the flag says; pull-up is registered but does
        // nothing.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                updataData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Works only on the task from the latest updataData call, because each call overwrites the
        // field; the field is still null if no fetch ever ran.
        UserTask.cancelTask(selectSensorDeviceListTask, false);
    }

    private void updataData() {

        selectSensorDeviceListTask = new SelectSensorDeviceListTask() {

            @Override
            public void onSuccess(ResultData<RoomListJsonData> result) {

                // On an unsuccessful result nothing is shown or stored, and the flag set before
                // the request stays at "1".
                if (result.isSuccess()) {
                    // The server's room list goes straight to the adapter, before and apart from
                    // the database writes below.
                    dataListAdapter.setData(result.getData().getRoomList());
                    String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
                    String houseid = GlobalManager.getinstance().getLastHouseInfo(userid)
                    .getHouseid();
                    List<DataModel> dataModelList = new ArrayList<DataModel>();
                    // A null room list leaves both tables as they were.
                    if (result.getData().getRoomList() != null) {
                        for (int i = 0; i < result.getData().getRoomList().size(); i++) {
                            DataModel dataModel = new DataModel();
                            dataModel.setUserid(userid);
                            dataModel.setRoomname(result.getData().getRoomList().get(i).getRoomname());
                            dataModel.setHouseid(houseid);
                            dataModel.setRoomid(result.getData().getRoomList().get(i).getRoomid());
                            dataModelList.add(dataModel);
                        }

                        // deleteAll empties the whole room table, rows of other users and houses
                        // included, before the new rows are written in one transaction.
                        DatabaseHelper.getDefault().getModelDao(DataModelDao.class).deleteAll();
                        DatabaseHelper.getDefault().getModelDao(DataModelDao.class).insertOrReplaceInTx(dataModelList);
                    }

                    if (result.getData().getRoomList() != null) {
                        List<DataSensorModel> dataSensorModelList = new ArrayList<DataSensorModel>();
                        for (int i = 0; i < result.getData().getRoomList().size(); i++) {
                            // Flattens every room's sensors into one list and tags each row with
                            // its room's id; for example, rooms with 3 and 1 sensors give 4 rows.
                            for (int j = 0; j < result.getData().getRoomList().get(i).getSensors().size(); j++) {
                                DataSensorModel dataSensorModel = new DataSensorModel();
                                dataSensorModel.setSensorid(result.getData().getRoomList().get(i).getSensors().get(j)
                                        .getSensorid());
                                dataSensorModel.setSensortype(result.getData().getRoomList().get(i).getSensors().get(j)
                                        .getSensortype());
                                dataSensorModel.setSensorvalue(result.getData().getRoomList().get(i).getSensors().get(j)
                                        .getSensorvalue());
                                dataSensorModel.setRoomid(result.getData().getRoomList().get(i).getRoomid());
                                dataSensorModelList.add(dataSensorModel);
                            }
                        }
                        // The sensor table is replaced as a whole as well, so it only ever holds
                        // the sensors of the latest successful fetch.
                        DatabaseHelper.getDefault().getModelDao(DataSensorModelDao.class).deleteAll();
                        DatabaseHelper.getDefault().getModelDao(DataSensorModelDao.class).insertOrReplaceInTx(dataSensorModelList);
                    }

                }

            }

            @Override
            public void onFailure(Exception e) {
                // setShareValue dereferences getActivity(), so it is skipped once the fragment is
                // detached and the flag keeps its value.
                if (getActivity() != null) {
                    setShareValue("");
                }
            }

            @Override
            public void onFinish() {
                // Ends the refresh animation that a pull-down started.
                listview.onRefreshComplete();
            }

        };

        // The house id is read when the request starts, not when the result comes back.
        String houseid = GlobalManager.getinstance().getLastHouseInfo(
                GlobalManager.getinstance().getLastLogonUser().getUserid()).getHouseid();
        selectSensorDeviceListTask.setHouseid(houseid).start();

    }

    /**
     * 存储是否已经下载的数据
     *
     * @param isupdate
     */
    private void setShareValue(String isupdate) {
        // Both the flag's reader and its writer use the same private file name and key,
        // "data_updata" and "isupdate".
        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("data_updata",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();

        editor.putString("isupdate", isupdate);
        // commit() writes to disk before it returns, so a getShareValue call right after this sees
        // the new value.
        editor.commit();
    }

    private String getShareValue() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("data_updata",
                Activity.MODE_PRIVATE);
        String share = sharedPreferences.getString("isupdate", "");
        return share;
    }

}
