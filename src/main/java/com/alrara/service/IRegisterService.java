/*
 * Registers from account, password, mobile, email and verify strings, returning a UserModel inside
 * ResultData.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.UserModel;

public interface IRegisterService extends IService {
	public ResultData<UserModel> register(String account, String password,
			String mobile, String email, String verify) throws Exception;
}
