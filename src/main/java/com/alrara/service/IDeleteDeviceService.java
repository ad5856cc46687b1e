/*
 * Removes a device for a user in a house; the result payload is untyped.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;

public interface IDeleteDeviceService extends IService {
	/*
	 * 方法作用描述 删除设备
	 */
	ResultData<?> delete(String userId, String device,String houseId) throws Exception;
}
