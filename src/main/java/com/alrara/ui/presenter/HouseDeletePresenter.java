/*
 * Deletes a house for a user with a background task and forwards the started, success, failure and
 * finished events to the view model. The outcome comes from the reply status: "0" is success and
 * any other value is a failure with the server message. Thrown errors arrive with a null message
 * and the exception.
 */
package com.alrara.ui.presenter;

import com.alrara.api.json.JsonData;
import com.alrara.service.task.HouseDeleteTask;
import com.alrara.ui.define_interface.HouseDeleteModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class HouseDeletePresenter extends BasePresenter<HouseDeleteModel> {

	public HouseDeletePresenter(HouseDeleteModel houseDeleteModel) {
		super(houseDeleteModel);
	}

	private HouseDeleteTask houseDeleteTask;

	public void deleteUserScenes(String houseid, String userid) {
		// Skips starting a new deletion while the previous one is still running.
		if (!SafeAsyncTask.isRunning(this.houseDeleteTask)) {
			houseDeleteTask = new HouseDeleteTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onDeleteUserHouseListStarted();
				}

				@Override
				public void onSuccess(JsonData<?> result) {
					if (result.getStatus().equals("0")) {
						mViewModel.onDeleteUserHouseListSuccessed(result.getMessage());
					} else {
						mViewModel.onDeleteUserHouseListFailed(result.getMessage(), null);
					}
				}

				@Override
				public void onFailure(Exception e) {
					mViewModel.onDeleteUserHouseListFailed(null, e);
				}

				@Override
				public void onFinish() {
					mViewModel.onDeleteUserHouseListFinished();
				}

			};
			houseDeleteTask.setHouseid(houseid).setUserid(userid);
			houseDeleteTask.start();
		}
	}

	@Override
	public void onDestory() {
		// Passes the current field to cancelTask with true; the field is null if no deletion was
		// ever requested.
		UserTask.cancelTask(houseDeleteTask, true);
	}

}
