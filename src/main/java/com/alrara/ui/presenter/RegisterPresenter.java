/*
 * Submits a new account's nickname, mobile, email and password through a background task and maps
 * the outcome onto the view model's register callbacks. A rejected result sends its message with a
 * null exception. A thrown error sends a null message with the exception.
 */
package com.alrara.ui.presenter;

import com.alrara.bean.ResultData;
import com.alrara.service.task.RegisterTask;
import com.alrara.ui.define_interface.RegisterViewModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class RegisterPresenter extends BasePresenter<RegisterViewModel> {

	public RegisterPresenter(RegisterViewModel loginViewModel) {
		super(loginViewModel);
	}

	private RegisterTask registerTask;

	public void register(String nickname, String mobile, String email, String password) {
		// While a registration is in progress, further calls are ignored, so the form cannot be
		// submitted twice.
		if (!SafeAsyncTask.isRunning(this.registerTask)) {
			registerTask = new RegisterTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onRegisterStarted();
				}

				@Override
				public void onSuccess(ResultData<?> result) {
					if (result.isSuccess()) {
						mViewModel.onRegisterSuccessed();
					} else {
						mViewModel.onRegisterFailed(result.getMessage(), null);
					}
				}

				@Override
				public void onFailure(Exception e) {
					mViewModel.onRegisterFailed(null, e);
				}

				@Override
				public void onFinish() {
					mViewModel.onRegisterFinished();
				}

			};

			// All four fields are set on the task in one chain before start is called.
			registerTask.setEmail(email).setMobile(mobile).setNickname(nickname).setPassword(password).start();
		}
	}



	@Override
	public void onDestory() {
		UserTask.cancelTask(registerTask, true);
	}

}
