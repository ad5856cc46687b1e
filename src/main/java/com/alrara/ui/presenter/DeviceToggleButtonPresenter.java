/*
 * Sends an operation command for one device on behalf of a user through a background task and
 * reports its progress to the view model. Success means the reply status string equals "0". Any
 * other status is a failure that carries the server's message.
 */
package com.alrara.ui.presenter;

import com.alrara.api.json.JsonData;
import com.alrara.service.task.DeviceToggleButtonTask;
import com.alrara.ui.define_interface.DeviceToggleButtonModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class DeviceToggleButtonPresenter extends BasePresenter<DeviceToggleButtonModel> {

	public DeviceToggleButtonPresenter(DeviceToggleButtonModel deviceToggleButtonModel) {
		super(deviceToggleButtonModel);
	}

	/**
	 * Holds the in-flight command task, which is checked before another one starts and is
	 * cancelled in onDestory.
	 */
	private DeviceToggleButtonTask deviceTask;

	public void sendOperCommand(String deviceid ,String oper, String userid) {
		// While a command is still running, a new one is dropped silently, so a quick second
		// toggle is not sent.
		if (!SafeAsyncTask.isRunning(this.deviceTask)) {
			deviceTask = new DeviceToggleButtonTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onDeviceToggleButtonListStarted();
				}

				@Override
				public void onSuccess(JsonData<?> result) {
					// For example, status "0" calls the success callback with the message, while
					// status "1" calls the failed callback with that message and a null exception.
					if (result.getStatus().equals("0")) {
						mViewModel.onDeviceToggleButtonListSuccessed(result.getMessage());
					} else {
						mViewModel.onDeviceToggleButtonListFailed(result.getMessage(), null);
					}
				}

				@Override
				public void onFailure(Exception e) {
					mViewModel.onDeviceToggleButtonListFailed(null, e);
				}

				@Override
				public void onFinish() {
					mViewModel.onDeviceToggleButtonListFinished();
				}

			};
			deviceTask.setDeviceid(deviceid).setOper(oper).setUserid(userid);
			deviceTask.start();
		}
	}

	@Override
	public void onDestory() {
		UserTask.cancelTask(deviceTask, true);
	}

}
