/*
 * One bind call whose ResultData payload type is left open as a wildcard.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;

public interface IBindSerivce extends IService {

	/*
	 * 设备绑定
	 * 
	 * userId 用户编号，deviceid 设备编号
	 */
	ResultData<?> bind(String userId, String deviceid) throws Exception;
}
