/*
 * Lists rooms with their sensor devices for a house id alone, as RoomListJsonData inside
 * ResultData.
 */
package com.alrara.service;

import com.alrara.api.json.RoomListJsonData;
import com.alrara.bean.ResultData;

public interface ISelectSensorDeviceService extends IService {
	/*
	 * 传感器列表
	 * 
	 * houseid：房间id
	 */
	ResultData<RoomListJsonData> selectRoomAndSensorDeviceList(String houseId)
			throws Exception;
}
