/*
 * Lists the devices of the last house of the last logged-on user and opens the device editing
 * screen for a tapped entry. The user and house ids are resolved from GlobalManager when the
 * activity object is constructed. initView then starts a SelectPanlelistTask with those ids, and
 * its onSuccess callback stores the returned device list and binds it to the ListView. The
 * item-click handler reads from that same stored list, so a clicked position lines up with the
 * adapter's rows.
 */
package com.alrara.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrara.R;
import com.alrara.api.json.DeviceListJsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.model.DeviceModel;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.UserModel;
import com.alrara.gjh.adapter.PanleAdapter;
import com.alrara.manager.GlobalManager;
import com.alrara.service.task.SelectPanlelistTask;
import com.alrara.ui.BaseActivity;
import com.alrara.utils.CommonUtils;

import java.util.List;

public class PanelActivity extends BaseActivity {

    private ListView listview;
    private PanleAdapter pannAdapter;

    private SelectPanlelistTask selectPanlelistTask;
    /**
     * These initializers run in order at construction, each one using the result of the one before
     * it. They need a last logged-on user and a last house for that user, because a null from
     * either getter throws a NullPointerException before onCreate runs.
     */
    private UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
    private String userid = userModel.getUserid();
    private HouseInfoModel houseInfoModel = GlobalManager.getinstance().getLastHouseInfo(userid);
    private String houseid = houseInfoModel.getHouseid();
    /**
     * Stays null until a successful response carries a list; the click handler indexes into it.
     */
    private List<DeviceModel> deviceList = null;


    @Override
    protected int layoutId() {
        return R.layout.activity_panel;
    }


    @Override
    protected void findView() {
        listview = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.panel));
        setSubTitle(getString(R.string.back));

        selectPanlelistTask = new SelectPanlelistTask() {

            @Override
            public void onSuccess(ResultData<DeviceListJsonData> result) {
                // A null result is ignored. Otherwise deviceList is replaced even when the
                // response holds no list, and the adapter is built and attached only for a
                // non-null list.
                if (result != null) {
                    DeviceListJsonData sData = result.getData();
                    deviceList = sData.getDeviceList();

                    if (deviceList != null) {
                        pannAdapter = new PanleAdapter(deviceList, PanelActivity.this);
                        listview.setAdapter(pannAdapter);
                    }

                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        };

        // The ids fixed at construction decide which panel list is requested; start is called only
        // after both have been set.
        selectPanlelistTask.setUserid(userid).setHouseid(houseid);
        selectPanlelistTask.start();


    }

    @Override
    protected void setListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the adapter built on deviceList, so it indexes the same
                // list.
                DeviceModel deviceModel = deviceList.get(position);
                // devicetype must be a decimal integer string; anything else throws a
                // NumberFormatException here.
                int type = Integer.valueOf(deviceModel.getDevicetype());
                String macaddress = deviceModel.getDeviceserial();
                String deviceid = deviceModel.getDeviceid();
                String roomid = deviceModel.getRoomid();

                // Each type from 1 to 11 launches AddDeviceActivity with the same arguments, with
                // the type passed as a one-element short array through
                // CommonUtils.bytesToHexString; any other type is ignored. For example, a
                // devicetype of "4" opens the screen, while "12" does nothing.
                switch (type) {
                    case 1:
                        AddDeviceActivity.launch(mContext, AddDeviceActivity.class, macaddress, CommonUtils.bytesToHexString(new short[]{(short) type}), deviceid, roomid);
                        break;
                    case 2:
                        AddDeviceActivity.launch(mContext, AddDeviceActivity.class, macaddress, CommonUtils.bytesToHexString(new short[]{(short) type}), deviceid, roomid);
                        break;
                    case 3:
                        AddDeviceActivity.launch(mContext, AddDeviceActivity.class, macaddress, CommonUtils.bytesToHexString(new short[]{(short) type}), deviceid, roomid);
                        break;
                    case 4:
                        AddDeviceActivity.launch(mContext, AddDeviceActivity.class, macaddress, CommonUtils.bytesToHexString(new short[]{(short) type}), deviceid, roomid);
                        break;
                    case 5:
                        AddDeviceActivity.launch(mContext, AddDeviceActivity.class, macaddress, CommonUtils.bytesToHexString(new short[]{(short) type}), deviceid, roomid);
                        break;
                    case 6:
                        AddDeviceActivity.launch(mContext, AddDeviceActivity.class, macaddress, CommonUtils.bytesToHexString(new short[]{(short) type}), deviceid, roomid);
                        break;
                    case 7:
                        AddDeviceActivity.launch(mContext, AddDeviceActivity.class, macaddress, CommonUtils.bytesToHexString(new short[]{(short) type}), deviceid, roomid);
                        break;
                    case 8:
                        AddDeviceActivity.launch(mContext, AddDeviceActivity.class, macaddress, CommonUtils.bytesToHexString(new short[]{(short) type}), deviceid, roomid);
                        break;
                    case 9:
                        AddDeviceActivity.launch(mContext, AddDeviceActivity.class, macaddress, CommonUtils.bytesToHexString(new short[]{(short) type}), deviceid, roomid);
                        break;
                    case 10:
                        AddDeviceActivity.launch(mContext, AddDeviceActivity.class, macaddress, CommonUtils.bytesToHexString(new short[]{(short) type}), deviceid, roomid);
                        break;
                    case 11:
                        AddDeviceActivity.launch(mContext, AddDeviceActivity.class, macaddress, CommonUtils.bytesToHexString(new short[]{(short) type}), deviceid, roomid);
                        break;
                }
            }
        });
    }
}
