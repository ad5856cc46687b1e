/*
 * Sends a device update, carrying name, serial, room and user for a device id, through IDeviceApi
 * and reports the outcome as a ResultData with no data.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.IUpdateDeviceService;

public class UpdateDeviceServiceImpl implements IUpdateDeviceService {
	private IDeviceApi iDeviceApi = ApiFactory.build(IDeviceApi.class);

	/**
	 * Only the flag, code and message are filled, and no payload is read from the reply; success
	 * means the reply status is "0".
	 */
	@Override
	public ResultData<?> updateDevice(String deviceid, String devicename,
			String deviceserial,String roomid,String userid) throws Exception {
		ResultData<?> resultData = new ResultData<Object>();
		JsonData<?> jsonData = iDeviceApi.update(deviceid, devicename, deviceserial,roomid,userid);
		if (jsonData.getStatus().equals("0")) {
			resultData.setSuccess(true);
		} else {
			resultData.setSuccess(false);
		}
		resultData.setCode(jsonData.getCode());
		resultData.setMessage(jsonData.getMessage());
		return resultData;
	}
}
