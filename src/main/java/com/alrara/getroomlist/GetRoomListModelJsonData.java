package com.alrara.getroomlist;

import com.alrara.dao.model.RoomModel;

import java.util.List;

/**
 * resultData of mobileHouseAction!selectRoomList.
 */
public class GetRoomListModelJsonData {
	private List<RoomModel> roomList;

	public List<RoomModel> getRoomList() {
		return roomList;
	}
}
