/*
 * Runs a scene deletion request in the background and reports each stage to the view model:
 * started, then success or failure, then finished. The single task field lets only one deletion
 * run at a time, and onDestory cancels whatever task it holds.
 */
package com.alrara.ui.presenter;

import com.alrara.api.json.JsonData;
import com.alrara.service.task.SceneDeleteTask;
import com.alrara.ui.define_interface.SceneDeleteModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class SceneDeletePresenter extends BasePresenter<SceneDeleteModel> {
	
	private SceneDeleteTask sceneDeleteTask;

	public SceneDeletePresenter(SceneDeleteModel viewModel) {
		super(viewModel);
		
	}
	
	/**
	 * A call made while the previous deletion is still running does nothing, because there is no
	 * else branch. A server status of "0" counts as success, and the server message is passed to
	 * the view either way.
	 */
	public void deleteUserScenes(String userid,String sceneid){
		if (!SafeAsyncTask.isRunning(sceneDeleteTask)) {
			sceneDeleteTask = new SceneDeleteTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onDeleteUserScenesListStarted();
				}

				@Override
				public void onSuccess(JsonData<?> result) {
					if (result.getStatus().equals("0")) {
						mViewModel.onDeleteUserScenesListSuccessed(result.getMessage());
					} else {
						mViewModel.onDeleteUserScenesListFailed(result.getMessage(), null);
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					mViewModel.onDeleteUserScenesListFailed(null, e);
				}
				
				@Override
				public void onFinish() {
					mViewModel.onDeleteUserScenesListFinished();
				}
				
			};
			// The setters return the task, so they chain; both ids must be set before start()
			// begins the request.
			sceneDeleteTask.setSceneid(sceneid).setUserid(userid);
			sceneDeleteTask.start();
		}
		
	}
	
	
	@Override
	public void onDestory() {
		UserTask.cancelTask(sceneDeleteTask, true);
	}

}
