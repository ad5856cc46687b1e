/*
 * Shows the user's scenes in a list ordered by a per-scene count and returns the tapped scene with
 * result code 101. Each onResume first reads the stored counts, then asks SceneSelectPresenter to
 * load the scenes for the user and house. When loading finishes, the handler reads the scenes from
 * the local database and appends an add-button placeholder. It then carries each scene's old count
 * over by sceneid and rewrites this user's count rows. The rows are read again sorted by count,
 * bound to WorkflowListActivityAdapter, and wired for deleting through SceneDeletePresenter and
 * for selection.
 */
package com.alrara.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.api.json.ScenesSelectListJsonData;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.ScenesCountModelDao;
import com.alrara.dao.ScenesModelDao;
import com.alrara.dao.impl.ScenesCountModelImpl;
import com.alrara.dao.impl.ScenesModelImpl;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.ScenesCountModel;
import com.alrara.dao.model.ScenesModel;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.setting.install.smart.activity.WorkflowListActivityAdapter;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.define_interface.SceneDeleteModel;
import com.alrara.ui.define_interface.SceneSelectModel;
import com.alrara.ui.presenter.SceneDeletePresenter;
import com.alrara.ui.presenter.SceneSelectPresenter;
import com.alrara.utils.ViewUtils;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScenesListActivity extends BaseActivity {
    /**
     * These run when the activity object is created, before onCreate, and in this order because
     * each uses the one above it. The user and house stay fixed for the life of this instance.
     */
    private UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
    private String userid = userModel.getUserid();
    private HouseInfoModel houseInfoModel = GlobalManager.getinstance().getLastHouseInfo(userid);
    private String houseid = houseInfoModel.getHouseid();

    private List<ScenesModel> scenesModelsList;
    /**
     * Holds the old counts between onResume and the finish callback, is then reused for the
     * rebuilt rows, and finally holds the list that is shown.
     */
    private List<ScenesCountModel> scenesCountModelsList = new ArrayList<ScenesCountModel>();
    private ListView lv_listView;
    private SceneSelectPresenter sceneSelectPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_workflow_scenes_list;
    }

    @Override
    protected void findView() {
        lv_listView = (ListView) findViewById(R.id.lv_listview);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_toolbar_title.setText(getString(R.string.workflow));
        tv_toolbar_sub_title.setText(getString(R.string.back));
    }

    @Override
    protected void setListener() {
    }

    //更新列表UI信息
    @Override
    protected void onResume() {
        super.onResume();
        ScenesCountModelImpl scenesCountModelImpl = new ScenesCountModelImpl();
        scenesCountModelsList = scenesCountModelImpl.query(new Property[]{ScenesCountModelDao.Properties.Userid}, new String[]{userid}, ScenesCountModelDao.Properties.Num, true);
        // This drops the last row of the sorted result. An empty result is left as it is.
        if (!scenesCountModelsList.isEmpty()) {
            scenesCountModelsList.remove(scenesCountModelsList.size() - 1);
        }
        // A new presenter and callback are made on each resume, so coming back to this screen
        // reloads and rebinds the list.
        sceneSelectPresenter = new SceneSelectPresenter(new SceneSelectModel() {
            // The message is not read here; the list is rebuilt in onScenesListFinished from the
            // local database.
            @Override
            public void onScenesListSuccessed(ScenesSelectListJsonData message) {
            }

            @Override
            public void onScenesListStarted() {
                // The loading dialog is created here and closed in both the finished and the
                // failed callbacks.
                mDialog = ViewUtils.createLoadingDialog(ScenesListActivity.this, R.string.devicefragment_loading);
            }

            @Override
            public void onScenesListFinished() {
                dismissDialog();
                ScenesModelImpl scenesModelImpl = new ScenesModelImpl();

                scenesModelsList = scenesModelImpl.query(new Property[]{ScenesModelDao.Properties.Userid}, new String[]{userid}, null, false);
                // The placeholder has a name, a user id and sceneimg "888" but no sceneid. It
                // therefore gets count 0 unless a stored count row has a null sceneid.
                ScenesModel object = new ScenesModel();
                object.setScenename("添加按钮");
                object.setUserid(userModel.getUserid());
                object.setSceneimg("888");
                scenesModelsList.add(object);
                // Maps each sceneid to its stored count, and when two rows share a sceneid the
                // later row wins. For example, rows (A, 3) and (B, 1) let A keep 3 and B keep 1,
                // while a new scene C gets 0.
                Map<String, Integer> map = new HashMap<String, Integer>();
                for (int i = 0; scenesCountModelsList != null && i < scenesCountModelsList.size(); i++) {
                    map.put(scenesCountModelsList.get(i).getSceneid(), scenesCountModelsList.get(i).getNum());
                }

                // The old rows are cleared only after their counts have been copied into the map,
                // so reusing the list loses no count.
                scenesCountModelsList.clear();
                for (int i = 0; i < scenesModelsList.size(); i++) {
                    ScenesCountModel scenesCountModel = new ScenesCountModel();
                    scenesCountModel.setCreateby(scenesModelsList.get(i).getCreateby());
                    scenesCountModel.setCreatedate(scenesModelsList.get(i).getCreatedate());
                    scenesCountModel.setDeleteflag(scenesModelsList.get(i).getDeleteflag());
                    scenesCountModel.setSceneid(scenesModelsList.get(i).getSceneid());
                    scenesCountModel.setSceneimg(scenesModelsList.get(i).getSceneimg());
                    scenesCountModel.setScenename(scenesModelsList.get(i).getScenename());
                    scenesCountModel.setScenestatus(scenesModelsList.get(i).getScenestatus());
                    scenesCountModel.setUpdateby(scenesModelsList.get(i).getUpdateby());
                    scenesCountModel.setUpdatedate(scenesModelsList.get(i).getUpdatedate());
                    scenesCountModel.setUserid(scenesModelsList.get(i).getUserid());
                    if (map.containsKey(scenesModelsList.get(i).getSceneid())) {
                        scenesCountModel.setNum(map.get(scenesModelsList.get(i).getSceneid()));
                    } else {
                        scenesCountModel.setNum(0);
                    }
                    scenesCountModelsList.add(scenesCountModel);
                }

                // Only this user's rows of the count table are cleared. The rebuilt rows are then
                // inserted in one transaction.
                DatabaseHelper.getDefault().getModelDao(ScenesCountModelDao.class).deleteInTx(new ScenesCountModelImpl().query(new Property[]{ScenesCountModelDao.Properties.Userid}, new String[]{userid}, null, false));
                DatabaseHelper.getDefault().getModelDao(ScenesCountModelDao.class).insertOrReplaceInTx(scenesCountModelsList);

                ScenesCountModelImpl scenesCountModelImpl = new ScenesCountModelImpl();
                // Reading again after the write gives the rows in the database's Num order rather
                // than the order they were built in.
                scenesCountModelsList = scenesCountModelImpl.query(new Property[]{ScenesCountModelDao.Properties.Userid}, new String[]{userid}, ScenesCountModelDao.Properties.Num, true);
                // As with the first query, the last row of this sorted result is dropped before
                // the list is bound.
                scenesCountModelsList.remove(scenesCountModelsList.size() - 1);
                final WorkflowListActivityAdapter adapter = new WorkflowListActivityAdapter(getApplication(), scenesCountModelsList);
                lv_listView.setAdapter(adapter);

                adapter.setDeleteListener(new WorkflowListActivityAdapter.OnDeleteListener() {

                    @Override
                    public void onDelete(final ScenesCountModel scenesCountModel) {
                        //删除情景
                        SceneDeletePresenter sceneDeletePresenter = new SceneDeletePresenter(new SceneDeleteModel() {
                            @Override
                            public void onDeleteUserScenesListStarted() {
                            }

                            @Override
                            public void onDeleteUserScenesListSuccessed(String message) {
                                adapter.remove(scenesCountModel);
                                // Prefixing "" makes a null message show as the text "null".
                                Toast.makeText(mContext, ""+message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDeleteUserScenesListFailed(String message, Exception e) {
                                Toast.makeText(mContext, ""+message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDeleteUserScenesListFinished() {
                            }
                        });
                        // The logged-on user is read again at delete time rather than taken from
                        // the field.
                        UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
                        String userid = userModel.getUserid();
                        String sceneid = scenesCountModel.getSceneid();
                        sceneDeletePresenter.deleteUserScenes(userid, sceneid);
                    }

                });

                /**
                 * 点击情景列表回传的值
                 */
                lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped scene's id, image and name go back under the keys sceneid,
                        // sceneimg and scenename with result code 101, and the screen then closes.
                        ScenesCountModel model = (ScenesCountModel) adapter.getItem(position);
                        String sceneid = model.getSceneid();
                        String sceneimg = model.getSceneimg();
                        String scenename = model.getScenename();
                        Intent data = new Intent();
                        data.putExtra("sceneid",sceneid);
                        data.putExtra("sceneimg",sceneimg);
                        data.putExtra("scenename",scenename);
                        setResult(101,data);
                        finish();
                    }
                });

            }

            @Override
            public void onScenesListFailed(String message, Exception e) {
                // On failure only the dialog is closed and the list is not rebuilt. It keeps the
                // rows of the last successful load, or stays empty on the first load.
                dismissDialog();
            }
        });

        // The request starts only after the callback is in place.
        sceneSelectPresenter.selectUserScenes(userid, houseid);
    }
}
