/*
 * Logs in with name, password, client id and client type, giving a UserModel inside ResultData.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.UserModel;

public interface ILoginService  extends IService{
	public ResultData<UserModel> login(String name,String password,String clientId,String clientType) throws Exception;
}
