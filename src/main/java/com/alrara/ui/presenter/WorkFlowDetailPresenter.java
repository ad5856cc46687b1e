/*
 * Loads workflow details for one scene in the background and reports start, success or failure,
 * and finish to the view model. Only one request can run at a time, and onDestory cancels the held
 * task through SafeAsyncTask.
 */
package com.alrara.ui.presenter;

import com.alrara.api.json.JsonData;
import com.alrara.service.task.WorkFlowDetailTask;
import com.alrara.ui.define_interface.WorkFlowDetailModel;
import com.alrara.utils.SafeAsyncTask;

public class WorkFlowDetailPresenter extends BasePresenter<WorkFlowDetailModel> {
	
	private WorkFlowDetailTask workFlowDetailTask;

	public WorkFlowDetailPresenter(WorkFlowDetailModel viewModel) {
		super(viewModel);
		
	}
	
	/**
	 * Only the scene id is sent, and a call made while a request is in flight is dropped.
	 */
	public void selectSceneDevices(String sceneid){
		if (!SafeAsyncTask.isRunning(workFlowDetailTask)) {
			workFlowDetailTask = new WorkFlowDetailTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onWorkFlowDetailListStarted();
				}

				@Override
				public void onSuccess(JsonData<?> result) {
					if (result.getStatus().equals("0")) {
						// On status "0" the view receives the server message string, not the
						// result data.
						mViewModel.onWorkFlowDetailListSuccessed(result.getMessage());
					} else {
						mViewModel.onWorkFlowDetailListFailed(result.getMessage(), null);
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					mViewModel.onWorkFlowDetailListFailed(null, e);
				}
				
				@Override
				public void onFinish() {
					mViewModel.onWorkFlowDetailListFinished();
				}
				
			};
			workFlowDetailTask.setSceneid(sceneid);
			workFlowDetailTask.start();
		}
		
	}
	
	
	@Override
	public void onDestory() {
		// Cancellation goes through SafeAsyncTask.cancelTask here instead of UserTask.cancelTask.
		SafeAsyncTask.cancelTask(workFlowDetailTask, true);
	}
	
}
