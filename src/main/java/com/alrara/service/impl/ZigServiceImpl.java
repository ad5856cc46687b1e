/*
 * Fetches the device list tied to a device id through IDeviceApi.selectZigList and hands the inner
 * DeviceModel list back in a ResultData.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.DeviceListJsonData;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.model.DeviceModel;
import com.alrara.service.IZigSelectService;

import java.util.List;

public class ZigServiceImpl implements IZigSelectService {

	private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);
	
	/**
	 * This lookup is keyed by deviceid rather than houseid; on status "0" success is set and the
	 * device list unwrapped, otherwise data stays unset, and code and message are copied either
	 * way.
	 */
	@Override
	public ResultData<List<DeviceModel>> selectZigList(String deviceid) throws Exception {
		ResultData<List<DeviceModel>> resultData = new ResultData<List<DeviceModel>>();
		JsonData<DeviceListJsonData> jsonData = deviceApi.selectZigList(deviceid);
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
