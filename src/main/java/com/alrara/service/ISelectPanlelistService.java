/*
 * Panel list query by user and house ids; the payload is DeviceListJsonData inside ResultData.
 */
package com.alrara.service;

import com.alrara.api.json.DeviceListJsonData;
import com.alrara.bean.ResultData;

public interface ISelectPanlelistService extends IService {
	/*
	 * 查询互动面板列表
	 * 
	 * userId 用户Id编号,houseId 房屋Id编号
	 */
	public ResultData<DeviceListJsonData> selectPanlelist(String userId, String houseId)
			throws Exception;
}
