/*
 * Wraps the room list of that reply; the getter returns the stored list, or null.
 */
package com.alrara.api.json;

import com.alrara.gjh.bean.Rooms;

import java.util.List;

/**
 * resultData of mobileRoomAction!selectSensorRoomListByHouseid.
 */
public class SensitiveRoomJsonData {
	private List<Rooms> rooms;

	public List<Rooms> getRooms() {
		return rooms;
	}
}
