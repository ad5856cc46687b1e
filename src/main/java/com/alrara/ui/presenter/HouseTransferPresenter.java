/*
 * Runs a house transfer request with a house id, user id and login id on a background task and
 * reports its stages to the view model. Status "0" means success, and the server message is passed
 * on. Other statuses and exceptions go to the failed callback, with either the message or the
 * exception set and the other argument null.
 */
package com.alrara.ui.presenter;

import com.alrara.api.json.JsonData;
import com.alrara.service.task.HouseTransferTask;
import com.alrara.ui.define_interface.HouseTransferModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class HouseTransferPresenter extends BasePresenter<HouseTransferModel> {

	public HouseTransferPresenter(HouseTransferModel houseTransferModel) {
		super(houseTransferModel);
	}

	/**
	 * Tracks the transfer task so that the running check and onDestory act on the same instance.
	 */
	private HouseTransferTask sceneDeleteTask;

	public void houseTransfer(String houseid, String userid, String Loginid) {
		if (!SafeAsyncTask.isRunning(this.sceneDeleteTask)) {
			sceneDeleteTask = new HouseTransferTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onHouseTransferListStarted();
				}

				@Override
				public void onSuccess(JsonData<?> result) {
					if (result.getStatus().equals("0")) {
						mViewModel.onHouseTransferListSuccessed(result.getMessage());
					} else {
						mViewModel.onHouseTransferListFailed(result.getMessage(), null);
					}
				}

				@Override
				public void onFailure(Exception e) {
					mViewModel.onHouseTransferListFailed(null, e);
				}

				@Override
				public void onFinish() {
					mViewModel.onHouseTransferListFinished();
				}

			};
			// All three ids are set on the task before start is called.
			sceneDeleteTask.setHouseid(houseid).setUserid(userid).setLoginid(Loginid);
			sceneDeleteTask.start();
		}
	}

	@Override
	public void onDestory() {
		UserTask.cancelTask(sceneDeleteTask, true);
	}

}
