/*
 * Fetches the rooms of a house together with their sensor devices through IDeviceApi and maps the
 * reply into a ResultData.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.RoomListJsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.ISelectSensorDeviceService;

public class SelectSensorDeviceServiceImpl implements ISelectSensorDeviceService {

	private IDeviceApi iDeviceApi = ApiFactory.build(IDeviceApi.class);

	/**
	 * Success means the reply status equals "0", and only then is the room list attached; code and
	 * message are copied either way, so the server's message is still available on failure.
	 */
	@Override
	public ResultData<RoomListJsonData> selectRoomAndSensorDeviceList(String houseid) throws Exception {
		ResultData<RoomListJsonData> resultData = new ResultData<RoomListJsonData>();
		JsonData<RoomListJsonData> jsonData = iDeviceApi.selectRoomAndSensorDeviceList(houseid);
		if(jsonData.getStatus().equals("0")){
			resultData.setSuccess(true);
			resultData.setData(jsonData.getResultData()) ;
		}else{
			resultData.setSuccess(false);
		}
		resultData.setCode(jsonData.getCode());
		resultData.setMessage(jsonData.getMessage());
		return resultData;
	}
}
