/*
 * Requests password retrieval for an email address on a background task and reports each stage to
 * the view model. Status "0" counts as success and forwards the server message. Any other status
 * forwards that message as a failure, and exceptions are forwarded with a null message.
 */
package com.alrara.ui.presenter;

import com.alrara.api.json.JsonData;
import com.alrara.service.task.RetrievePasswordTask;
import com.alrara.ui.define_interface.RetrievePasswordModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class RetrievePasswordPresenter extends BasePresenter<RetrievePasswordModel> {

	public RetrievePasswordPresenter(RetrievePasswordModel retrievePasswordModel) {
		super(retrievePasswordModel);
	}

	private RetrievePasswordTask retrievePasswordTask;

	public void retrievePassword(String email) {
		// Ignores the request if an earlier one, for any email, is still running.
		if (!SafeAsyncTask.isRunning(this.retrievePasswordTask)) {
			retrievePasswordTask = new RetrievePasswordTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onRetrievePasswordStarted();
				}

				@Override
				public void onSuccess(JsonData<?> result) {
					if (result.getStatus().equals("0")) {
						mViewModel.onRetrievePasswordSuccessed(result.getMessage());
					} else {
						mViewModel.onRetrievePasswordFailed(result.getMessage(), null);
					}
				}

				@Override
				public void onFailure(Exception e) {
					mViewModel.onRetrievePasswordFailed(null, e);
				}

				@Override
				public void onFinish() {
					mViewModel.onRetrievePasswordFinished();
				}

			};
			retrievePasswordTask.setEmail(email);
			retrievePasswordTask.start();
		}
	}

	@Override
	public void onDestory() {
		// Cancels the current retrieval task with true when the presenter is destroyed.
		UserTask.cancelTask(retrievePasswordTask, true);
	}

}
