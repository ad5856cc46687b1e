/*
 * Triggers a scene for a user through a background task and reports the start, success, failure
 * and finish stages to the view model. Status "0" counts as success and forwards the server
 * message. Other statuses and exceptions both use the failed callback, with the message or the
 * exception set and the other argument null.
 */
package com.alrara.ui.presenter;

import com.alrara.api.json.JsonData;
import com.alrara.service.task.SceneControlTask;
import com.alrara.ui.define_interface.SceneControlModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class SceneControlPresenter extends BasePresenter<SceneControlModel> {

	public SceneControlPresenter(SceneControlModel sceneControlModel) {
		super(sceneControlModel);
	}

	private SceneControlTask sceneControlTask;

	public void controlScenes(String userid,String sceneid) {
		// Triggering again while a control request is still running does nothing.
		if (!SafeAsyncTask.isRunning(this.sceneControlTask)) {
			sceneControlTask = new SceneControlTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onControlUserScenesListStarted();
				}

				@Override
				public void onSuccess(JsonData<?> result) {
					if (result.getStatus().equals("0")) {
						mViewModel.onControlUserScenesListSuccessed(result.getMessage());
					} else {
						mViewModel.onControlUserScenesListFailed(result.getMessage(), null);
					}
				}

				@Override
				public void onFailure(Exception e) {
					mViewModel.onControlUserScenesListFailed(null, e);
				}

				@Override
				public void onFinish() {
					mViewModel.onControlUserScenesListFinished();
				}

			};
			// The scene and user ids are set on the task before start is called.
			sceneControlTask.setSceneid(sceneid).setUserid(userid);
			sceneControlTask.start();
		}
	}

	@Override
	public void onDestory() {
		UserTask.cancelTask(sceneControlTask, true);
	}

}
