/*
 * Requests the rooms and device list for a house and user on a background task and maps the
 * outcome to view model callbacks. On success the view is only told that the request succeeded;
 * the result object is not passed on.
 */
package com.alrara.ui.presenter;

import com.alrara.bean.ResultData;
import com.alrara.service.task.DeviceTask;
import com.alrara.ui.define_interface.DeviceViewModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class DevicePresenter extends BasePresenter<DeviceViewModel> {

	public DevicePresenter(DeviceViewModel deviceViewModel) {
		super(deviceViewModel);
	}

	private DeviceTask deviceTask;

	public void selectRoomAndDeviceList(String houseid,String userid) {
		// Ignores the call while an earlier request is still running.
		if (!SafeAsyncTask.isRunning(this.deviceTask)) {
			deviceTask = new DeviceTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onSelectRoomAndDeviceListStarted();
				}

				@Override
				public void onSuccess(ResultData<?> result) {
					// A result that is not successful is reported with its message and a null
					// exception, while onFailure reports a null message with the exception.
					if (result.isSuccess()) {
						mViewModel.onSelectRoomAndDeviceListSuccessed();
					} else {
						mViewModel.onSelectRoomAndDeviceListFailed(result.getMessage(), null);
					}
				}

				@Override
				public void onFailure(Exception e) {
					mViewModel.onSelectRoomAndDeviceListFailed(null, e);
				}

				@Override
				public void onFinish() {
					mViewModel.onSelectRoomAndDeviceListFinished();
				}

			};
			deviceTask.setHouseId(houseid).setUserId(userid);
			deviceTask.start();
		}
	}

	@Override
	public void onDestory() {
		UserTask.cancelTask(deviceTask, true);
	}

}
