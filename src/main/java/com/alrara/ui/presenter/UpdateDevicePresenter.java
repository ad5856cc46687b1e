/*
 * Updates a device's name, serial and room in the background and reports start, success or
 * failure, and finish to the view model. Unlike the scene presenters, success is judged by
 * ResultData.isSuccess() rather than by a status string. onDestory runs the base cleanup first and
 * then cancels the held task.
 */
package com.alrara.ui.presenter;

import com.alrara.bean.ResultData;
import com.alrara.service.task.UpdateDeviceTask;
import com.alrara.ui.define_interface.UpdateDeviceViewModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class UpdateDevicePresenter extends BasePresenter<UpdateDeviceViewModel> {
	
	private UpdateDeviceTask updateDeviceTask;

	public UpdateDevicePresenter(UpdateDeviceViewModel viewModel) {
		super(viewModel);
	}
	
	/**
	 * Calls made while an update is running are ignored.
	 */
	public void updateDevice(String deviceid,String devicename,String deviceserial,String roomid) {
		if (!SafeAsyncTask.isRunning(updateDeviceTask)) {
			updateDeviceTask = new UpdateDeviceTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onUpdateDeviceStarted();
				}

				@Override
				public void onSuccess(ResultData<?> result) {
					if (result.isSuccess()) {
						mViewModel.onUpdateDeviceSuccessed();
					} else {
						// A response that is not a success passes the server message and a null
						// exception, while a thrown exception passes a null message.
						mViewModel.onUpdateDeviceFailed(result.getMessage(), null);
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					mViewModel.onUpdateDeviceFailed(null, e);
				}
				
				@Override
				public void onFinish() {
					mViewModel.onUpdateDeviceFinished();
				}
				
			};
			
			// The chained setters return the task, so start() can end the same chain after all
			// four values are set.
			updateDeviceTask.setDeviceid(deviceid).setDevicename(devicename)
			                .setDeviceserial(deviceserial).setRoomid(roomid).start();
		}
	}

	@Override
	public void onDestory() {
		super.onDestory();
		// The second argument is false here, while the scene presenters pass true.
		UserTask.cancelTask(updateDeviceTask, false);
	}
	
}
