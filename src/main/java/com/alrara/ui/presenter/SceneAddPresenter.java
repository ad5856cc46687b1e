/*
 * Creates a user scene from a name, an image, a device list, and house, panel and device ids
 * through a background task, and reports its stages to the view model. Success hands the view the
 * ScenesModel from the reply data rather than the message. Status "0" is success; other statuses
 * pass the server message, and exceptions pass the exception.
 */
package com.alrara.ui.presenter;

import com.alrara.api.json.JsonData;
import com.alrara.bean.DevicesBean;
import com.alrara.dao.model.ScenesModel;
import com.alrara.service.task.SceneAddTask;
import com.alrara.ui.define_interface.SceneAddModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

import java.util.List;

public class SceneAddPresenter extends BasePresenter<SceneAddModel> {

	public SceneAddPresenter(SceneAddModel sceneAddModel) {
		super(sceneAddModel);
	}

	private SceneAddTask sceneAddTask;

	public void addUserScenes(String userid, String scenename, List<DevicesBean> devices, String sceneimg,String houseid,String panelid,String deviceid) {
		// A second add while one is running is ignored.
		if (!SafeAsyncTask.isRunning(this.sceneAddTask)) {
			sceneAddTask = new SceneAddTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onAddUserScenesListStarted();
				}

				@Override
				public void onSuccess(JsonData<ScenesModel> result) {
					if (result.getStatus().equals("0")) {
						mViewModel.onAddUserScenesListSuccessed(result.getResultData());
					} else {
						mViewModel.onAddUserScenesListFailed(result.getMessage(), null);
					}
				}

				@Override
				public void onFailure(Exception e) {
					mViewModel.onAddUserScenesListFailed(null, e);
				}

				@Override
				public void onFinish() {
					mViewModel.onAddUserScenesListFinished();
				}

			};
			// All seven inputs are set on the task before start is called.
			sceneAddTask.setSceneName(scenename).setUserid(userid).setDevices(devices).setSceneImg(sceneimg).setHouseid(houseid).setPanelid(panelid).setDeviceid(deviceid);
			sceneAddTask.start();
		}
	}

	@Override
	public void onDestory() {
		UserTask.cancelTask(sceneAddTask, true);
	}

}
