/*
 * Declares room calls for updating, deleting, reading detail by house and creating.
 */
package com.alrara.api;

import com.alrara.api.json.JsonData;
import com.alrara.dao.model.RoomModel;

public interface IRoomApi extends IApi {

	public JsonData<?> updateRoom(String roomId, String houseId, String name,
			String sort) throws Exception;

	/**
	 * Takes houseId before roomId, the reverse of updateRoom's order.
	 */
	public JsonData<?> deleteRoom(String houseId, String roomId)
			throws Exception;

	public JsonData<?> getRoomDetail(String houseId) throws Exception;

	/**
	 * sort is passed as a string; creation returns a RoomModel payload.
	 */
	public JsonData<RoomModel> addRoom(String houseId, String name, String sort,
			String userId) throws Exception;

}
