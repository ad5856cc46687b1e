/*
 * Same shape as the device query: house id in, ResultData of a DeviceModel list out.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.DeviceModel;

import java.util.List;

public interface ISpSelectService extends IService {
	/*
	 * 床垫查询
	 * 
	 * 参数：houseId 房间ID；
	 */
	ResultData<List<DeviceModel>> spSelectService(String houseId) throws Exception;
	
	
}
