package com.alrara.baidu.push;

import com.alrara.api.json.JsonData;
import com.alrara.ui.presenter.BasePresenter;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

/**
 * 
 * BindPush action processor class, here is a callback listener this class
 * correspond to the entire class Process
 * 
 */
public class BindPushPresenter extends BasePresenter<BindPushModel> {

	public BindPushPresenter(BindPushModel viewModel) {
		super(viewModel);
	}

	/**
	 * bind the Baidu push channel to the user, unless a bind task is already running
	 * 
	 * @param userid
	 * @param baiduchannelid
	 * @param baiduuserid
	 * @param devicetype
	 */
	public void bindPush(String userid, String baiduchannelid, String baiduuserid, String devicetype) {
		// Skips the call while an earlier bind is still running, so the new arguments are dropped,
		// not queued.
		if (!SafeAsyncTask.isRunning(checkDeviceCountTask)) {
			checkDeviceCountTask = new BindPushTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onBindPushStarted();
				}

				@Override
				public void onSuccess(JsonData<?> result) {
					// Status "0" means success. Any other status is reported as a failure with the
					// server message and no exception.
					if (result.getStatus().equals("0")) {
						mViewModel.onBindPushSuccessed(result.getMessage());
					} else {
						mViewModel.onBindPushFailed(result.getMessage(), null);
					}

				}

				@Override
				public void onFailure(Exception e) {
					mViewModel.onBindPushFailed(null, e);
				}

				@Override
				public void onFinish() {
					mViewModel.onBindPushFinished();
				}
			};
			// The parameters must be set before start, because run reads them when the task
			// executes.
			checkDeviceCountTask.setBaiduChannelid(baiduchannelid).setBaiduUserid(baiduuserid).setDeviceType(devicetype).setUserid(userid);
			
			checkDeviceCountTask.start();
		}
	}

	/**
	 * the running bind push task
	 */
	private BindPushTask checkDeviceCountTask;

	/**
	 * destroy this presenter
	 */
	@Override
	public void onDestory() {
		// Cancels the most recently created bind task.
		UserTask.cancelTask(checkDeviceCountTask, true);
	}
}
