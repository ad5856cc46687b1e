/*
 * Background task that registers an account with a nickname, mobile number, email, password and
 * avatar photo through the register service. The text fields come from chaining setters. The photo
 * sent is the file at the avatar path held in GlobalSharedPreference, encoded by
 * CommonUtils.encodeBase64File just before the call.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.service.IRegisterService;
import com.alrara.service.ServiceFactory;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.utils.CommonUtils;
import com.alrara.utils.SafeAsyncTask;

public abstract class RegisterTask extends SafeAsyncTask<Object, Object, ResultData<?>>{
	
	private IRegisterService iRegisterService;
	private String nickname;
	private String mobile;
	private String email;
	private String password;
	private String photo;
	
	public RegisterTask() {
		iRegisterService=ServiceFactory.build(IRegisterService.class);
	}

	
	@Override
	protected ResultData<?> run(Object... params) throws Exception {
		// Because the preference is read inside run, the avatar path stored most recently before
		// execution decides which file is encoded and sent.
		GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference();
		String path = globalSharedPreference.getAvatarPath();
		photo = CommonUtils.encodeBase64File(path);
		ResultData<?> result= iRegisterService.register(nickname, mobile, email, password, photo);
		return result;
	}
	
	public RegisterTask setNickname(String nickname) {
		this.nickname=nickname;
		return this;
	}
	
	public RegisterTask setMobile(String mobile){
		this.mobile=mobile;
		return this;
	}
	
	public RegisterTask setEmail(String email){
		this.email=email;
		return this;
	}
	
	public RegisterTask setPassword(String password){
		this.password=password;
		return this;
	}
	
	public RegisterTask setPhoto(String photo){
		this.photo=photo;
		return this;
	}

}
