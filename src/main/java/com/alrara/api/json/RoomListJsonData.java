/*
 * Holds a list of RoomJsonData entries, which stays null until setRoomList is called.
 */
package com.alrara.api.json;

import java.util.List;

public class RoomListJsonData {

	private List<RoomJsonData> roomList;

	public List<RoomJsonData> getRoomList() {
		return roomList;
	}

	public void setRoomList(List<RoomJsonData> roomList) {
		this.roomList = roomList;
	}
}
