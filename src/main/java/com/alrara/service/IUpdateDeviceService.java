package com.alrara.service;

import com.alrara.bean.ResultData;

/**
 * The name is sent as deviceName; roomId places the device in a room.
 */
public interface IUpdateDeviceService extends IService {
	/**
	 * 更新设备
	 * userId 用户id；

deviceid 设备id；

name 设备名称；

roomId 房间id；

remark 设备描述信息；
	 */
	public ResultData<?> updateDevice(String userId, String deviceId,
			String deviceName, String roomId, String remark) throws Exception;
}
