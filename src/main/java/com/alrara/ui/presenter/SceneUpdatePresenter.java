/*
 * Sends an edited scene (name, house, status, image, device list, device and panel ids) to the
 * server in the background and reports start, success or failure, and finish to the view model. A
 * new update starts only when the previous task is not running, and onDestory cancels the held
 * task.
 */
package com.alrara.ui.presenter;

import com.alrara.api.json.JsonData;
import com.alrara.bean.DevicesBean;
import com.alrara.service.task.SceneUpdateTask;
import com.alrara.ui.define_interface.SceneUpdateModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

import java.util.List;

public class SceneUpdatePresenter extends BasePresenter<SceneUpdateModel> {
	
	private SceneUpdateTask sceneUpdateTask;

	public SceneUpdatePresenter(SceneUpdateModel viewModel) {
		super(viewModel);
		
	}
	
	/**
	 * The nine arguments are stored on the task unchanged, and success is decided only by a status
	 * of "0".
	 */
	public void updateUserScenes(String userid, String sceneid,	String scenename, String houseid, String scenestatus,
			String sceneimg,List<DevicesBean> devices, String deviceid, String panelid){
		if (!SafeAsyncTask.isRunning(sceneUpdateTask)) {
			sceneUpdateTask = new SceneUpdateTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onUpdateUserScenesListStarted();
				}

				@Override
				public void onSuccess(JsonData<?> result) {
					if (result.getStatus().equals("0")) {
						mViewModel.onUpdateUserScenesListSuccessed(result.getMessage());
					} else {
						mViewModel.onUpdateUserScenesListFailed(result.getMessage(), null);
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					mViewModel.onUpdateUserScenesListFailed(null, e);
				}
				
				@Override
				public void onFinish() {
					mViewModel.onUpdateUserScenesListFinished();
				}
				
			};
			// Every field is set through the chained setters before start(), so the request is
			// fully built when the background work begins.
			sceneUpdateTask.setSceneid(sceneid).setUserid(userid).setDevices(devices)
			  .setHouseid(houseid).setSceneimg(sceneimg).setScenename(scenename)
			  .setScenestatus(scenestatus).setDeviceid(deviceid).setPanelid(panelid);
			sceneUpdateTask.start();
		}
		
	}
	
	
	@Override
	public void onDestory() {
		UserTask.cancelTask(sceneUpdateTask, true);
	}

}
