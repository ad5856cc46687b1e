package com.alrara.service;

import com.alrara.bean.ResultData;

/**
 * Renames a room and sets its remark; callers handle any Exception.
 */
public interface IUpdateRommService extends IService {
	/*
	 * 修改房间操作

userId 用户id；

roomId 房间id；

roomName 房间名称；

remark 房间描述信息；
	 */

	public ResultData<?> updateRoom(String userid, String roomID, String roomName,
			String remark) throws Exception;
}
