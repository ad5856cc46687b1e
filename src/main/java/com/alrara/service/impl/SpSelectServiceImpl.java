/*
 * Fetches a house's device list through IDeviceApi's selectSpList call and passes the inner
 * DeviceModel list out in a ResultData.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.DeviceListJsonData;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.model.DeviceModel;
import com.alrara.service.ISpSelectService;

import java.util.List;

public class SpSelectServiceImpl implements ISpSelectService {

	private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);
	
	/**
	 * Status "0" sets success and unwraps getDeviceList(), throwing NullPointerException if the
	 * reply has no result data; any other status leaves data unset, and code and message are
	 * copied in both cases.
	 */
	@Override
	public ResultData<List<DeviceModel>> spSelectService(String houseid) throws Exception {
		ResultData<List<DeviceModel>> resultData = new ResultData<List<DeviceModel>>();
		JsonData<DeviceListJsonData> jsonData = deviceApi.selectSpList(houseid);
		if(jsonData.getStatus().equals("0")){
			resultData.setSuccess(true);
			resultData.setData(jsonData.getResultData().getDeviceList()) ;
		}else{
			resultData.setSuccess(false);
		}
		resultData.setCode(jsonData.getCode());
		resultData.setMessage(jsonData.getMessage());
		return resultData;
	}
}
