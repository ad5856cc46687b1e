/*
 * Fetches a device's latest state for a user; the ResultData payload type is left open.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;

public interface IDeviceGetlasteststateService extends IService {
	/*
	 * userId 用户编号
	 * 
	 * deviceid 设备编号
	 * 
	 * 获取设备最新的状态
	 */
	ResultData<?> getlateststate(String userId, String deviceId) throws Exception;
}
