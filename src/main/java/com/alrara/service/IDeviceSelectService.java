/*
 * Lists devices by house id alone, returning a ResultData wrapping a list of DeviceModel; no user
 * id is passed.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.DeviceModel;

import java.util.List;

public interface IDeviceSelectService extends IService {
	/*
	 * 设备查询
	 * 
	 * 参数：houseId 房间ID；
	 */
	ResultData<List<DeviceModel>> deviceSelectService(String houseId) throws Exception;
	
	
}
