/*
 * Holds one room's id, name and sensor readings. The name and readings can be replaced through
 * setters, while the id has only a getter.
 */
package com.alrara.api.json;

import java.util.List;

/**
 * One room of mobileHouseAction!selectRoomAndSensorDeviceList with its sensor readings.
 */
public class RoomJsonData {
	private String roomid;
	private String roomname;
	/**
	 * Each element is a ScenesJsonData holding one sensor reading.
	 */
	private List<ScenesJsonData> sensors;

	public String getRoomid() {
		return roomid;
	}

	public String getRoomname() {
		return roomname;
	}

	public void setRoomname(String roomname) {
		this.roomname = roomname;
	}

	public List<ScenesJsonData> getSensors() {
		return sensors;
	}

	public void setSensors(List<ScenesJsonData> sensors) {
		this.sensors = sensors;
	}
}
