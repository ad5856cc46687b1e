/*
 * Background task that sends a login name, password, device type and app version to the login
 * service and returns its result. Each value is stored by a chaining setter and read once when run
 * executes, and any value left unset is passed as null.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.service.ILoginService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class LoginTask extends SafeAsyncTask<Object, Object, ResultData<?>> {

	private String loginname;
	private String password;
	private String devicetype;
	private String appver;

	private ILoginService iLoginService;

	public LoginTask() {
		iLoginService = ServiceFactory.build(ILoginService.class);
	}

	@Override
	protected ResultData<?> run(Object... params) throws Exception {
		ResultData<?> result = iLoginService.login(loginname, password, devicetype, appver);
		return result;
	}

	public LoginTask setLoginname(String loginname) {
		this.loginname = loginname;
		return this;
	}

	public LoginTask setPassword(String password) {
		this.password = password;
		return this;
	}

	public LoginTask setDevicetype(String devicetype) {
		this.devicetype = devicetype;
		return this;
	}

	public LoginTask setAppver(String appver) {
		this.appver = appver;
		return this;
	}

}
