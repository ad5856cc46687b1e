package com.alrara.service;

import com.alrara.api.json.JsonData;

/**
 * Returns JsonData directly rather than ResultData; action is sent as given.
 */
public interface IDeviceToggleButtonService extends IService {
	/*
	 * 操作设备
	 * 
	 * userId 用户id；
	 * 
	 * deviceid 设备id；
	 * 
	 * action 操作内容；
	 */
	JsonData<?> sendOperCommand(String userId, String deviceId, String action) throws Exception;
}
