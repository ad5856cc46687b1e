package com.alrara.service;

import com.alrara.bean.ResultData;

/**
 * Adds a room under houseId for userid; callers handle any Exception.
 */
public interface IAddRommService extends IService {

	/*
	 * 新增房间， userid 用户id, houseId 房屋id, roomName 房屋名称,remark 房屋描述
	 */
	public ResultData<?> addRoom(String userid, String houseId, String roomName,
			String remark) throws Exception;
}
