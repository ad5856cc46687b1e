/*
 * deleteRoom takes a user id and a houseId; its result payload is untyped.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;

public interface IDeleteRommService extends IService {

	/*
	 * 删除房间，userid 用户id
	 */
	public ResultData<?> deleteRoom(String userid, String houseId)
			throws Exception;
}
