/*
 * Shows the logged-in user's scenes as a list and keeps a per-scene count table in the local
 * database in step with them. Each onResume loads the user's saved counts and asks
 * SceneSelectPresenter to fetch scenes for the user and house. When that finishes, it rebuilds the
 * count rows from all locally stored scenes, carries over each scene's old Num, rewrites the table
 * and binds the rows, ordered by Num, to a WorkflowListActivityAdapter. Row taps open
 * WorkflowDetailActivity with the scene's id, image and name, and delete taps go through
 * SceneDeletePresenter. Both add controls open SceneAddActivity, and coming back runs onResume
 * again, which reloads everything.
 */
package com.alrara.setting.install.smart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.api.json.ScenesSelectListJsonData;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.ScenesCountModelDao;
import com.alrara.dao.impl.ScenesCountModelImpl;
import com.alrara.dao.impl.ScenesModelImpl;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.ScenesCountModel;
import com.alrara.dao.model.ScenesModel;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.activity.SceneAddActivity;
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

public class WorkflowListActivity extends BaseActivity
{
    private ListView lv_listView;
    private TextView tv_addscene;
    /**
     * These four fields are set when the instance is constructed, before onCreate.
     * getLastLogonUser and getLastHouseInfo must return non-null here, or the getter calls throw a
     * NullPointerException and the activity cannot be created.
     */
    private UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
    private String userid = userModel.getUserid();
    private HouseInfoModel houseInfoModel = GlobalManager.getinstance().getLastHouseInfo(userid);
    private String houseid = houseInfoModel.getHouseid();
    private SceneSelectPresenter sceneSelectPresenter;
    private List<ScenesModel> scenesModelsList;
    /**
     * Starts empty and is replaced twice per onResume: first by the stored counts, then by the
     * rebuilt, re-sorted list that the adapter shares.
     */
    private List<ScenesCountModel> scenesCountModelsList = new ArrayList<ScenesCountModel>();
    private LinearLayout ll_add;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId()
    {
        return R.layout.activity_workflow_list;
    }

    @Override
    protected void findView()
    {
        lv_listView = (ListView) findViewById(R.id.lv_listview);
        tv_addscene = (TextView) findViewById(R.id.tv_addscene);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        tv_toolbar_title.setText(getString(R.string.workflow));
        tv_toolbar_sub_title.setText(getString(R.string.back));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ScenesCountModelImpl scenesCountModelImpl = new ScenesCountModelImpl();
        // Loads only this user's stored count rows, ordered on Num. They are used later just as a
        // sceneid-to-Num lookup.
        scenesCountModelsList = scenesCountModelImpl.query(new Property[] { ScenesCountModelDao.Properties.Userid },
                new String[] { userid }, ScenesCountModelDao.Properties.Num, true);
        // The guard covers a first run with no stored rows. Otherwise the last row of the ordered
        // result is dropped before it feeds the lookup.
        if (!scenesCountModelsList.isEmpty())
        {
            scenesCountModelsList.remove(scenesCountModelsList.size() - 1);
        }
        // The callbacks drive the screen. Started shows the loading dialog, finished rebuilds and
        // binds the list, and failed only closes the dialog, leaving whatever adapter was bound
        // before.
        sceneSelectPresenter = new SceneSelectPresenter(new SceneSelectModel()
        {

            @Override
            public void onScenesListSuccessed(ScenesSelectListJsonData message)
            {

            }

            @Override
            public void onScenesListStarted()
            {
                mDialog = ViewUtils.createLoadingDialog(WorkflowListActivity.this, R.string.devicefragment_loading);
            }

            @Override
            public void onScenesListFinished()
            {
                dismissDialog();
                ScenesModelImpl scenesModelImpl = new ScenesModelImpl();
                // Reads every locally stored scene with no filter and no ordering. The presenter
                // call is expected to have refreshed this data by the time the finish callback
                // runs.
                scenesModelsList = scenesModelImpl.query(new Property[] {}, new String[] {}, null, false);

                // An extra scene with a fixed name, the current user id, no scene id and the image
                // value "888" is appended. It goes through the same count rebuild as the real
                // scenes.
                ScenesModel scenesModel = new ScenesModel();
                scenesModel.setScenename("添加按钮");
                scenesModel.setUserid(userModel.getUserid());
                scenesModel.setSceneimg("888");
                scenesModelsList.add(scenesModel);

                // Builds the sceneid-to-Num lookup from the old rows. If a sceneid repeats, the
                // later row's Num wins.
                Map<String, Integer> map = new HashMap<String, Integer>();
                for (int i = 0; scenesCountModelsList != null && i < scenesCountModelsList.size(); i++)
                {
                    map.put(scenesCountModelsList.get(i).getSceneid(), scenesCountModelsList.get(i).getNum());
                }

                // Clearing has to wait until the lookup is built, because the old counts are read
                // from this same list.
                scenesCountModelsList.clear();

                // Each scene is copied field by field into a new count row. Example: old counts
                // {A: 3, B: 1} and scenes A and C give rows A with Num 3 and C with Num 0, while
                // B's count is dropped.
                for (int i = 0; i < scenesModelsList.size(); i++)
                {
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
                    if (map.containsKey(scenesModelsList.get(i).getSceneid()))
                    {
                        scenesCountModel.setNum(map.get(scenesModelsList.get(i).getSceneid()));
                    }
                    else
                    {
                        scenesCountModel.setNum(0);
                    }
                    scenesCountModelsList.add(scenesCountModel);
                }

                // deleteAll empties the whole count table, including rows of other users, before
                // the rebuilt rows are written back.
                DatabaseHelper.getDefault().getModelDao(ScenesCountModelDao.class).deleteAll();
                DatabaseHelper.getDefault().getModelDao(ScenesCountModelDao.class)
                        .insertOrReplaceInTx(scenesCountModelsList);

                ScenesCountModelImpl scenesCountModelImpl = new ScenesCountModelImpl();
                // Re-reads the table unfiltered, ordered on Num, so the bound list comes from the
                // database rather than the in-memory rebuild. The last row of that order is then
                // removed without an empty check.
                scenesCountModelsList = scenesCountModelImpl.query(new Property[] {}, new String[] {},
                        ScenesCountModelDao.Properties.Num, true);
                scenesCountModelsList.remove(scenesCountModelsList.size() - 1);

                // The adapter keeps this same list object, so its remove calls also shrink
                // scenesCountModelsList.
                final WorkflowListActivityAdapter adapter = new WorkflowListActivityAdapter(getApplication(),
                        scenesCountModelsList);
                lv_listView.setAdapter(adapter);
                adapter.setDeleteListener(new WorkflowListActivityAdapter.OnDeleteListener()
                {

                    @Override
                    public void onDelete(final ScenesCountModel scenesCountModel)
                    {
                        // Only a successful delete removes the row from the adapter, and that
                        // removal happens in memory only. The count table row stays until the next
                        // onResume rewrites the table.
                        SceneDeletePresenter sceneDeletePresenter = new SceneDeletePresenter(new SceneDeleteModel()
                        {

                            @Override
                            public void onDeleteUserScenesListStarted()
                            {

                            }

                            @Override
                            public void onDeleteUserScenesListSuccessed(String message)
                            {
                                adapter.remove(scenesCountModel);
                                Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDeleteUserScenesListFailed(String message, Exception e)
                            {
                                Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDeleteUserScenesListFinished()
                            {

                            }
                        });
                        // The user is read again at tap time instead of from the field set at
                        // construction.
                        UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
                        String userid = userModel.getUserid();
                        String sceneid = scenesCountModel.getSceneid();
                        sceneDeletePresenter.deleteUserScenes(userid, sceneid);
                    }
                });

                lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // position is an index into the adapter's list, and getItemId is that same
                        // position.
                        ScenesCountModel model = (ScenesCountModel) adapter.getItem(position);

                        String sceneid = model.getSceneid();
                        String sceneimg = model.getSceneimg();
                        String scenename = model.getScenename();
                        Intent intent = new Intent(mContext, WorkflowDetailActivity.class);
                        intent.putExtra("sceneid", sceneid);
                        intent.putExtra("sceneimg", sceneimg);
                        intent.putExtra("scenename", scenename);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });

            }

            @Override
            public void onScenesListFailed(String message, Exception e)
            {
                dismissDialog();
            }


        });
        sceneSelectPresenter.selectUserScenes(userid, houseid);
    }

    @Override
    protected void setListener()
    {
        tv_addscene.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(WorkflowListActivity.this, SceneAddActivity.class);
                // Request code 100 has no handling in onActivityResult, which only calls super.
                // The list refresh comes from onResume when this activity returns to the front.
                startActivityForResult(intent, 100);
            }
        });

        ll_add.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(WorkflowListActivity.this, SceneAddActivity.class);
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
