/*
 * Binds a device into a house, passing position bounds and name as strings.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;

public interface IBindSpDeviceService extends IService {
	public ResultData<?> bindsp(String userid, String deviceid, String houseid,
			String minPos, String maxPos, String name) throws Exception;
}
