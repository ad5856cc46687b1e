/*
 * Fetches the sensitive list for a user and house through the IGjhApi proxy and wraps it in a
 * ResultData in which a status of "0" marks success.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IGjhApi;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.SensiticeJsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.ISelectSensitiveService;

public class SelectSensitiveListServiceImpl implements ISelectSensitiveService {
	
	private IGjhApi sensitiveApi = ApiFactory.build(IGjhApi.class);

	/**
	 * Arguments go to the API in the same userid, houseid order; on failure data stays unset,
	 * while code and message are still copied from the reply.
	 */
	public ResultData<SensiticeJsonData> selectSensitivesList(String userid,String houseid) throws Exception {
		ResultData<SensiticeJsonData> resultData = new ResultData<SensiticeJsonData>();
		JsonData<SensiticeJsonData> jsonData = sensitiveApi.selectSensitivesList(userid,houseid);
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
