/*
 * Lists users by house id alone, returning a ResultData wrapping a list of UserModel; failures
 * surface as Exception.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.UserModel;

import java.util.List;

public interface ISelectUserListService extends IService {
	/**
	 * 
	 * 方法：获取用户列表
	 * @param houseId
	 * @return
	 * @throws Exception
	 */
	ResultData<List<UserModel>> selectUserList(String houseId) throws Exception;
}
