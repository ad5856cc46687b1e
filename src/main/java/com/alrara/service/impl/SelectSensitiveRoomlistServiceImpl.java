/*
 * Fetches the sensitive room list for a user and house from IGjhApi and wraps it in a ResultData
 * whose success flag follows a status of "0".
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IGjhApi;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.SensitiveRoomJsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.ISelectSensitiveRoomlistService;

public class SelectSensitiveRoomlistServiceImpl implements ISelectSensitiveRoomlistService{
	private IGjhApi gjhapi = ApiFactory.build(IGjhApi.class) ;

	/**
	 * The reply's result data is copied on both branches, even on failure, and code and message
	 * are never copied here, so they stay unset.
	 */
	@Override
	public ResultData<SensitiveRoomJsonData> selectSensitiveRoomlist(String userid,String houseid)
			throws Exception {
		ResultData<SensitiveRoomJsonData> resultData = new ResultData<SensitiveRoomJsonData>();
		JsonData<SensitiveRoomJsonData> jsonData = gjhapi.selectSensitiveRoomlist(userid, houseid);
		if(jsonData.getStatus().equals("0")){
			resultData.setSuccess(true);
		}else{
			resultData.setSuccess(false);
		}
		resultData.setData(jsonData.getResultData());
		return resultData;
	}
}
