/*
 * Queries by house id alone, returning ResultData wrapping a DeviceModel list; failures surface as
 * Exception.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.DeviceModel;

import java.util.List;

public interface IZigSelectService extends IService {
	
	/**
	 * 
	 * 方法：查询Zigbee列表
	 * @param houseId
	 * @return
	 * @throws Exception
	 */
	ResultData<List<DeviceModel>> selectZigList(String houseId) throws Exception;
	
}
