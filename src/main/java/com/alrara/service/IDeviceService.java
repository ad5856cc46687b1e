/*
 * Fetches rooms and device panels for a user's house, wrapped twice: ResultData around JsonData
 * around RoomAndDevicePanelListJsonData.
 */
package com.alrara.service;

import com.alrara.api.json.JsonData;
import com.alrara.api.json.RoomAndDevicePanelListJsonData;
import com.alrara.bean.ResultData;

public interface IDeviceService extends IService {


	ResultData<JsonData<RoomAndDevicePanelListJsonData>> selectRoomAndDeviceList(String userId,
			String houseId) throws Exception;
}
