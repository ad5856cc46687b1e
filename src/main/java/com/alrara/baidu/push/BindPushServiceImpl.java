/*
 * Calls the device API's bindPush with the four arguments and hands its JsonData response back to
 * the caller.
 */
package com.alrara.baidu.push;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;

public class BindPushServiceImpl implements IBindPushService {

	/**
	 * The API proxy is built once per service instance, when the field initializes.
	 */
	private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

	public BindPushServiceImpl() {
		super();
	}

	@Override
	public JsonData<?> bindPush(String userid, String baiduchannelid, String baiduuserid, String devicetype) throws Exception {
		// call remote api to bindPush
		JsonData<?> jsonData = deviceApi.bindPush(userid, baiduchannelid, baiduuserid, devicetype);
		ResultData<JsonData<?>> resultData = new ResultData<JsonData<?>>();
		// A null response or a null status makes this line throw, and the exception leaves
		// bindPush.
		if(jsonData.getStatus().equals("0")){
			resultData.setSuccess(true);
		}else{
			resultData.setSuccess(false);
		}
		resultData.setData(jsonData);
		return jsonData;
	}
}
