/*
 * Fetches a house's security log through the remote house API and repackages the reply as a
 * ResultData, with success set only when the reply status is the string "0".
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IHouseApi;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.SecurityListJsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.ISelectSecurityLogService;

public class SelectSecurityLogServiceImpl implements ISelectSecurityLogService{
	
	private IHouseApi houseApi = ApiFactory.build(IHouseApi.class);
	
	
	/**
	 * Code and message are copied on both branches, but data only on success; a null status throws
	 * NullPointerException from the equals call.
	 */
	public ResultData<SecurityListJsonData> selectSecurityLog(String houseid,String userid,String safestatus) throws Exception {
		ResultData<SecurityListJsonData> resultData = new ResultData<SecurityListJsonData>();
		JsonData<SecurityListJsonData> jsonData = houseApi.selectSecurityLog(houseid,userid,safestatus);
		if(jsonData.getStatus().equals("0")){
			resultData.setSuccess(true); 
			resultData.setData(jsonData.getResultData());
		}else{
			resultData.setSuccess(false);
		}
		resultData.setCode(jsonData.getCode());
		resultData.setMessage(jsonData.getMessage());
		return resultData;
	}

}
