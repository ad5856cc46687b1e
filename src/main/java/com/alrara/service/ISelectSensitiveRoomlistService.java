/*
 * Takes only user and house ids and returns ResultData holding one SensitiveRoomJsonData; failures
 * surface as Exception.
 */
package com.alrara.service;

import com.alrara.api.json.SensitiveRoomJsonData;
import com.alrara.bean.ResultData;

public interface ISelectSensitiveRoomlistService extends IService {

	/*
	 * 查询敏感房间列表
	 * 
	 * userId 用户Id编号,houseId 房屋Id编号,RoomBeanData房间需要的信息类
	 */
	ResultData<SensitiveRoomJsonData> selectSensitiveRoomlist(String userId,
			String houseId) throws Exception;
}
