/*
 * Shows the current user's scenes as a reorderable grid backed by a local count table, in which
 * each scene row carries a Num count used to order it, plus a trailing item that opens
 * SceneAddActivity. Every load goes through sceneSelectPresenter. Its finished callback, also kept
 * in sceneSelectModel, reads the scenes, carries the old counts over by scene id, rewrites the
 * whole count table and rebuilds the adapter from it ordered by Num. A click on a scene raises its
 * count in memory and in the table, then runs the scene through SceneControlPresenter. A
 * long-click turns on an edit mode that btn_finish or stopEditMode turns off, and pull-to-refresh
 * swaps in a presenter that reports through handler.
 */
package com.alrara.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import com.alrara.device.refresh.RefreshableView;
import com.alrara.manager.GlobalManager;
import com.alrara.scene.move.widget.util.DynamicGridView;
import com.alrara.ui.BaseFragment;
import com.alrara.ui.activity.SceneAddActivity;
import com.alrara.ui.define_interface.SceneControlModel;
import com.alrara.ui.define_interface.SceneSelectModel;
import com.alrara.ui.fragment.adapter.SceneFragmentOrderAdapter;
import com.alrara.ui.presenter.SceneControlPresenter;
import com.alrara.ui.presenter.SceneSelectPresenter;
import com.alrara.utils.ViewUtils;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneFragmentv4 extends BaseFragment implements RefreshableView.RefreshListener{

	private DynamicGridView gridView;
	private TextView btn_finish;
	/**
	 * These four initializers run once, when the instance is created, so userid and houseid stay
	 * fixed for this fragment even if GlobalManager later reports another user or house.
	 */
	private UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
	private String userid = userModel.getUserid();
	private HouseInfoModel houseInfoModel = GlobalManager.getinstance().getLastHouseInfo(GlobalManager.getinstance().getLastLogonUser().getUserid());
	private String houseid = houseInfoModel.getHouseid();
	/**
	 * Edit-mode flag passed to every adapter built here, so each rebuild keeps or drops edit mode
	 * according to it.
	 */
	private boolean isShowDeleteIcon = false;
	private SceneFragmentOrderAdapter adapter2;
	/**
	 * Backing list for the grid, with one row per scene plus the add item; each query replaces it,
	 * each new adapter is handed this list directly, and the click handler changes counts in it in
	 * place.
	 */
	private List<ScenesCountModel> scenesCountModelsList = new ArrayList<ScenesCountModel>();
	private List<ScenesModel> scenesModelsList;
	private SceneControlPresenter sceneControlPresenter;

	private RefreshableView mRefreshableView;//手动刷新组件

	@Override
	public void onResumePresenters() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_scene_grid;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		gridView = (DynamicGridView)mRootView.findViewById(R.id.dynamic_grid);
		btn_finish = (TextView) mRootView.findViewById(R.id.btn_finish);

		//初始化刷新组件
		mRefreshableView = (RefreshableView) mRootView.findViewById(R.id.refresh_root);
		mRefreshableView.setRefreshListener(this);

		//1.先获取数据，同步到本地数据库
		//然后组装数据，同步到本地数据库，此时要考虑该本地情景中是否有新增的情景
		ScenesCountModelImpl scenesCountModelImpl = new ScenesCountModelImpl();
		// This first read is limited to this user's rows and ordered by Num; it only seeds the old
		// counts that the finished callback carries over, because the grid is first built in that
		// callback.
		scenesCountModelsList = scenesCountModelImpl.query(new Property[]{ScenesCountModelDao.Properties.Userid},new String[]{userid},ScenesCountModelDao.Properties.Num,true);//得到最新快速排序后的列表
		System.out.println(scenesCountModelsList.toString());
		// The callbacks are also saved in sceneSelectModel so that onRefresh can reuse this
		// finished handler.
		sceneSelectPresenter = new SceneSelectPresenter(sceneSelectModel = new SceneSelectModel() {

			@Override
			public void onScenesListSuccessed(ScenesSelectListJsonData result) {
			}

			@Override
			public void onScenesListStarted() {
			}

			@Override
			public void onScenesListFinished() {
				dismissDialog();
				// 每次返回列表应该重新排序
				ScenesModelImpl scenesModelImpl = new ScenesModelImpl();
				// No filter and no order are passed here, unlike the userid filter used for the
				// first count read.
				scenesModelsList = scenesModelImpl.query(new Property[0], new String[0], null, false);// 得到最新的情景列表

				// 末尾追加"添加"按钮项
				ScenesModel addModel = new ScenesModel();
				addModel.setScenename("");
				addModel.setUserid(userModel.getUserid());
				addModel.setSceneimg("888");
				scenesModelsList.add(addModel);
				// Old counts are indexed by scene id before the shared list is cleared below,
				// because clearing first would lose them.
				Map<String,Integer> map = new HashMap<String ,Integer>();
				for(int i=0;scenesCountModelsList!=null&&i<scenesCountModelsList.size();i++){//每次获取数据后应现将它们组装到一个数组，然后同步到本地数据库，然后从数据库获取
					map.put(scenesCountModelsList.get(i).getSceneid(), scenesCountModelsList.get(i).getNum());
				}
				scenesCountModelsList.clear();
				// Each scene becomes a count row with the same fields; for example, old counts {A:
				// 3, B: 1} and new scenes A and C give A with 3, C with 0 and a row for the add
				// item, and B's count is dropped.
				for (int i = 0; i < scenesModelsList.size(); i++) {
					ScenesCountModel tempModel = new ScenesCountModel();
					tempModel.setCreateby(scenesModelsList.get(i).getCreateby());
					tempModel.setCreatedate(scenesModelsList.get(i).getCreatedate());
					tempModel.setDeleteflag(scenesModelsList.get(i).getDeleteflag());
					tempModel.setSceneid(scenesModelsList.get(i).getSceneid()); 
					tempModel.setSceneimg(scenesModelsList.get(i).getSceneimg());
					tempModel.setScenename(scenesModelsList.get(i).getScenename());
					tempModel.setScenestatus(scenesModelsList.get(i).getScenestatus());
					tempModel.setUpdateby(scenesModelsList.get(i).getUpdateby());
					tempModel.setUpdatedate(scenesModelsList.get(i).getUpdatedate());
					tempModel.setUserid(scenesModelsList.get(i).getUserid());
					if(map.containsKey(scenesModelsList.get(i).getSceneid())){
						tempModel.setNum(map.get(scenesModelsList.get(i).getSceneid()));
					}else{
						tempModel.setNum(0);
					}
					scenesCountModelsList.add(tempModel);
				}

				// The table is emptied and refilled rather than merged, so rows for scenes that
				// are no longer returned disappear.
				DatabaseHelper.getDefault().getModelDao(ScenesCountModelDao.class).deleteAll();// 删除数据库中所有数据
				DatabaseHelper.getDefault().getModelDao(ScenesCountModelDao.class).insertOrReplaceInTx(scenesCountModelsList);// 将最新的数据更新到数据库
				ScenesCountModelImpl scenesCountModelImpl = new ScenesCountModelImpl();
				// Reading back from the table, with no userid filter, gives the list ordered by
				// Num that the new adapter shows.
				scenesCountModelsList = scenesCountModelImpl.query(new Property[0], new String[0], ScenesCountModelDao.Properties.Num,true);//得到最新快速排序后的列表
				adapter2 = new SceneFragmentOrderAdapter(getActivity(), scenesCountModelsList, getResources().getInteger(R.integer.column_count),isShowDeleteIcon);
				gridView.setAdapter(adapter2);
			}

			@Override
			public void onScenesListFailed(String msg, Exception e) {
			}

		});
		// The request is sent only after the callbacks above exist, since its finished callback is
		// what builds the grid.
		sceneSelectPresenter.selectUserScenes(userid, houseid);//发送获取情景列表的请求
	}

	@Override
	protected void setListener() {
		gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
			@Override
			public void onDragStarted(int position) {
			}
			@Override
			public void onDragPositionsChanged(int oldPosition, int newPosition) {
			}
		});

		// A long-click rebuilds the adapter with the edit flag set, shows btn_finish and starts
		// edit mode at the pressed item; returning true consumes the event, so no plain click
		// follows it.
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				isShowDeleteIcon = true;
				adapter2 = new SceneFragmentOrderAdapter(getActivity(), scenesCountModelsList, getResources().getInteger(R.integer.column_count),isShowDeleteIcon);
				gridView.setAdapter(adapter2);
				adapter2.notifyDataSetChanged();

				btn_finish.setVisibility(View.VISIBLE);
				gridView.startEditMode(position);
				return true;
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//1.数量加一，同步到本地数据库
				List<ScenesCountModel> scenesCountModelsList2 = new ArrayList<ScenesCountModel>();
				// Every row is copied and written back, with only the clicked row changed: a
				// scene's count rises by one in both the live list and the copy (2 becomes 3),
				// while the add item's copy gets -1 and its live row is left as it was.
				for (int i = 0; i < scenesCountModelsList.size(); i++) {
					ScenesCountModel tempModel = new ScenesCountModel();
					tempModel.setCreateby(scenesCountModelsList.get(i).getCreateby());
					tempModel.setCreatedate(scenesCountModelsList.get(i).getCreatedate());
					tempModel.setDeleteflag(scenesCountModelsList.get(i).getDeleteflag());
					if(i==position){
						if(scenesCountModelsList.get(i).getSceneimg().equals("888")){
							tempModel.setNum(-1);
						}else{
							scenesCountModelsList.get(i).setNum(scenesCountModelsList.get(i).getNum()+1);
							tempModel.setNum(scenesCountModelsList.get(i).getNum());
						}
					}else{
						tempModel.setNum(scenesCountModelsList.get(i).getNum());
					}
					tempModel.setSceneid(scenesCountModelsList.get(i).getSceneid()); 
					tempModel.setSceneimg(scenesCountModelsList.get(i).getSceneimg());
					tempModel.setScenename(scenesCountModelsList.get(i).getScenename());
					tempModel.setScenestatus(scenesCountModelsList.get(i).getScenestatus());
					tempModel.setUpdateby(scenesCountModelsList.get(i).getUpdateby());
					tempModel.setUpdatedate(scenesCountModelsList.get(i).getUpdatedate());
					tempModel.setUserid(scenesCountModelsList.get(i).getUserid());
					scenesCountModelsList2.add(tempModel);
				}
				// The table is replaced wholesale, as on load, but the adapter is not rebuilt
				// here, so the new order shows only at the next rebuild.
				DatabaseHelper.getDefault().getModelDao(ScenesCountModelDao.class).deleteAll();// 删除数据库中所有数据
				DatabaseHelper.getDefault().getModelDao(ScenesCountModelDao.class).insertOrReplaceInTx(scenesCountModelsList2);// 将最新的数据更新到数据库
				// 2.更新界面
				Toast.makeText(getActivity(), scenesCountModelsList.get(position).getScenename().toString(), Toast.LENGTH_SHORT).show();
				//3.调接口，应该在接口返回成功后再提示
				//4.判断是添加按钮还是查询按钮
				if(scenesCountModelsList.get(position).getSceneimg().equals("888")){//点击的是添加按钮
					// Request code 100 is matched in onActivityResult, which reloads the scenes
					// when SceneAddActivity returns.
					Intent intent= new Intent(getActivity(), SceneAddActivity.class);
					startActivityForResult(intent,100);
				}else{
					// A new presenter is made on each click; its started and finished callbacks
					// open and close the loading dialog held in mDialog.
					sceneControlPresenter = new SceneControlPresenter(new SceneControlModel() {

						@Override
						public void onControlUserScenesListSuccessed(String result) {
							Toast.makeText(getActivity(), result+"", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onControlUserScenesListStarted() {
							mDialog = ViewUtils.createLoadingDialog(getActivity(), R.string.devicefragment_loading);
						}

						@Override
						public void onControlUserScenesListFinished() {
							dismissDialog();
						}

						@Override
						public void onControlUserScenesListFailed(String msg, Exception e) {
							Toast.makeText(getActivity(), msg+"", Toast.LENGTH_SHORT).show();
						}
					});
					// The scene is run by the clicked row's scene id, together with this
					// fragment's user id.
					sceneControlPresenter.controlScenes(userid,scenesCountModelsList.get(position).getSceneid());//执行情景
				}
			}
		});

		btn_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same steps as stopEditMode: leave edit mode, clear the flag, reload, rebuild the
				// adapter without the flag and hide this button.
				gridView.stopEditMode();
				isShowDeleteIcon = false;
				// The adapter built next uses the current list; it is replaced when the reload's
				// finished callback runs.
				sceneSelectPresenter.selectUserScenes(userid, houseid);
				adapter2 = new SceneFragmentOrderAdapter(getActivity(), scenesCountModelsList, getResources().getInteger(R.integer.column_count),isShowDeleteIcon);
				gridView.setAdapter(adapter2);

				btn_finish.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 is handled, and resultCode is not checked, so the scenes reload
		// even when SceneAddActivity returns without adding one.
		if (requestCode == 100) {
			sceneSelectPresenter.selectUserScenes(userid, houseid);
			adapter2 = new SceneFragmentOrderAdapter(getActivity(), scenesCountModelsList, getResources().getInteger(R.integer.column_count),isShowDeleteIcon);
			gridView.setAdapter(adapter2);
		}
	}

	/**
	 * Replaces sceneSelectPresenter with one that posts message 0 to handler on success and
	 * message 1 on failure, and rebuilds the grid as the first load does.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		//1.先获取数据，同步到本地数据库
		//然后组装数据，同步到本地数据库
		sceneSelectPresenter = new SceneSelectPresenter(new SceneSelectModel() {

			@Override
			public void onScenesListSuccessed(ScenesSelectListJsonData result) {
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onScenesListStarted() {
			}

			@Override
			public void onScenesListFinished() {
				// Delegates to the first load's callbacks, so this relies on initView having set
				// sceneSelectModel; the table and grid are rebuilt the same way, and the dialog is
				// dismissed there.
				sceneSelectModel.onScenesListFinished();
			}

			@Override
			public void onScenesListFailed(String msg, Exception e) {
				handler.sendEmptyMessage(1);
			}

		});
		// Because the field is replaced, later reloads from btn_finish, stopEditMode and
		// onActivityResult also go through this presenter and post messages to handler.
		sceneSelectPresenter.selectUserScenes(userid, houseid);
	}

	/**
	 * Bound to the looper of the thread that creates the fragment instance; messages 0 and 1 come
	 * from the refresh callbacks, and both end the refresh.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(getActivity(),R.string.toast_text, Toast.LENGTH_SHORT).show();
				mRefreshableView.finishRefresh();//必须调用这个，以告知refreshableView的状态，以投入下一次使用
				// Message 0 also rebuilds the grid from the stored count table.
				update();
				break;

			case 1:
				Toast.makeText(getActivity(), 
						getString(R.string.device_refresh), Toast.LENGTH_SHORT).show();
				mRefreshableView.finishRefresh();//必须调用这个，以告知refreshableView的状态，以投入下一次使用
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Replaced by onRefresh; btn_finish, stopEditMode and onActivityResult call whichever
	 * presenter is current at that moment.
	 */
	private SceneSelectPresenter sceneSelectPresenter;
	/** The first load's callbacks, which rebuild the count table and the grid. */
	private SceneSelectModel sceneSelectModel;

	/**
	 * True from a long-click until btn_finish or stopEditMode clears it.
	 */
	public boolean isEditModel() {
		return isShowDeleteIcon;
	}

	/**
	 * Public form of the btn_finish steps, for callers outside this fragment.
	 */
	public void stopEditMode() {
		gridView.stopEditMode();
		isShowDeleteIcon = false;
		sceneSelectPresenter.selectUserScenes(userid, houseid);
		adapter2 = new SceneFragmentOrderAdapter(getActivity(), scenesCountModelsList, getResources().getInteger(R.integer.column_count),isShowDeleteIcon);
		gridView.setAdapter(adapter2);

		btn_finish.setVisibility(View.GONE);
	}

	/**
	 * Reads back every count row ordered by Num and rebuilds the adapter with the current
	 * edit-mode flag; unlike the finished callback, it does not rewrite the table.
	 */
	private void update() {
		ScenesCountModelImpl scenesCountModelImpl = new ScenesCountModelImpl();
		scenesCountModelsList = scenesCountModelImpl.query(new Property[0], new String[0], ScenesCountModelDao.Properties.Num,true);//得到最新快速排序后的列表
		adapter2 = new SceneFragmentOrderAdapter(getActivity(), scenesCountModelsList, getResources().getInteger(R.integer.column_count),isShowDeleteIcon);
		gridView.setAdapter(adapter2);
	}
}
