/*
 * Calls the device API's count check with the MAC address and count and returns its JsonData
 * unchanged, so callers must inspect the status themselves.
 */
package com.alrara.checkdevicecount;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;

public class CheckDeviceCountServiceImpl implements ICheckDeviceCountService
{

	/**
	 * The API object is built once for each service instance by ApiFactory.
	 */
	private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);
	
	@Override
	public JsonData<?> checkDeviceCount(String macaddress,String devicecount) throws Exception
	{
		JsonData<?> jsonData = deviceApi.checkDeviceCount(macaddress,devicecount);
		ResultData<JsonData<?>> resultData = new  ResultData<JsonData<?>>();
		if(jsonData.getStatus().equals("0"))
		{
			resultData.setSuccess(true);
		}
		else
		{
			resultData.setSuccess(false);
		}
		
		resultData.setData(jsonData);
		return jsonData;
	}

	

}
