/*
 * Runs a login request with the credentials, device type and app version on a background task and
 * passes its stages to the view model. A successful result calls only onLoginSuccessed, with no
 * data. A rejected result passes its message, and an exception passes the exception with a null
 * message.
 */
package com.alrara.ui.presenter;

import com.alrara.bean.ResultData;
import com.alrara.service.task.LoginTask;
import com.alrara.ui.define_interface.LoginViewModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class LoginPresenter extends BasePresenter<LoginViewModel> {

	public LoginPresenter(LoginViewModel loginViewModel) {
		super(loginViewModel);
	}

	private LoginTask loginTask;

	public void login(String loginname, String password, String devicetype, String appver) {
		// A second login while one is in flight is ignored, which prevents duplicate submissions.
		if (!SafeAsyncTask.isRunning(this.loginTask)) {
			loginTask = new LoginTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onLoginStarted();
				}

				@Override
				public void onSuccess(ResultData<?> result) {
					if (result.isSuccess()) {
						mViewModel.onLoginSuccessed();
					} else {
						mViewModel.onLoginFailed(result.getMessage(), null);
					}
				}

				@Override
				public void onFailure(Exception e) {
					mViewModel.onLoginFailed(null, e);
				}

				@Override
				public void onFinish() {
					mViewModel.onLoginFinished();
				}

			};

			// The parameters are set before start; the setters can be chained because each one
			// returns the task.
			loginTask.setLoginname(loginname).setPassword(password).setDevicetype(devicetype).setAppver(appver);
			loginTask.start();
		}
	}



	@Override
	public void onDestory() {
		UserTask.cancelTask(loginTask, true);
	}

}
