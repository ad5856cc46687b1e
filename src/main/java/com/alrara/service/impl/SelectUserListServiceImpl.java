/*
 * Fetches the users of a house through IUserApi and unwraps the user list from the reply into a
 * ResultData of UserModel items.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IUserApi;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.UserListJsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.model.UserModel;
import com.alrara.service.ISelectUserListService;

import java.util.List;

public class SelectUserListServiceImpl implements ISelectUserListService {

	private IUserApi userApi = ApiFactory.build(IUserApi.class);

	/**
	 * The API call comes before the ResultData is built; on status "0" the list is pulled out of
	 * the result data, which throws NullPointerException if the reply carries no result data.
	 */
	@Override
	public ResultData<List<UserModel>> selectUserList(String houseid) throws Exception {
		JsonData<UserListJsonData> jsonData = userApi.selectUserList(houseid);
		ResultData<List<UserModel>> resultData = new ResultData<List<UserModel>>();
		if(jsonData.getStatus().equals("0")){
			resultData.setSuccess(true);
			resultData.setData(jsonData.getResultData().getUserList());
		}else{
			resultData.setSuccess(false);
		}
		resultData.setCode(jsonData.getCode());
		resultData.setMessage(jsonData.getMessage());
		return resultData;
	}
}
