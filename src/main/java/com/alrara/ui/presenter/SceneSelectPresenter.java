/*
 * Fetches a user's scenes for one house in the background and hands the parsed list to the view
 * model through start, success or failure, and finish callbacks. The single task field stops
 * overlapping requests, and onDestory cancels the task it holds.
 */
package com.alrara.ui.presenter;

import com.alrara.api.json.JsonData;
import com.alrara.api.json.ScenesSelectListJsonData;
import com.alrara.service.task.SceneSelectTask;
import com.alrara.ui.define_interface.SceneSelectModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class SceneSelectPresenter extends BasePresenter<SceneSelectModel> {
	
	private SceneSelectTask  sceneTask;
	
	public SceneSelectPresenter(SceneSelectModel viewModel) {
		super(viewModel);
		
	}
	
	public void selectUserScenes(String userid,String houseid){
		// Repeated taps while a fetch is in flight are ignored rather than queued.
		if (!SafeAsyncTask.isRunning(sceneTask)) {
			sceneTask = new SceneSelectTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onScenesListStarted();
				}

				@Override
				public void onSuccess(JsonData<?> result) {
					if (result.getStatus().equals("0")) {
						// With status "0" the result data is cast to ScenesSelectListJsonData, so
						// the task has to produce that payload type; any other status sends the
						// server message to the failure callback.
						mViewModel.onScenesListSuccessed((ScenesSelectListJsonData)result.getResultData());
					} else {
						mViewModel.onScenesListFailed(result.getMessage(), null);
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					mViewModel.onScenesListFailed(null, e);
				}
				
				@Override
				public void onFinish() {
					mViewModel.onScenesListFinished();
				}
				
			};
			sceneTask.setUserid(userid).setHouseid(houseid);
			sceneTask.start();
		}
		
	}
	
	
	@Override
	public void onDestory() {
		UserTask.cancelTask(sceneTask, true);
	}

}
