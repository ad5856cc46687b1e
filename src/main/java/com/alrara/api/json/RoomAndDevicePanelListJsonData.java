/*
 * Wraps a list of RoomListBeanJsonData entries, set by the constructor or the setter.
 */
package com.alrara.api.json;

import java.util.List;

/**
 * 获取房间列表和设备的Data实体类
 * */
@SuppressWarnings("serial")
public class RoomAndDevicePanelListJsonData {
	/**
	 * The field has package access, so other classes in this package can read it without the
	 * getter.
	 */
	List<RoomListBeanJsonData> roomList;

	public RoomAndDevicePanelListJsonData() {
		super();
	}

	public RoomAndDevicePanelListJsonData(List<RoomListBeanJsonData> roomList) {
		super();
		this.roomList = roomList;
	}

	public List<RoomListBeanJsonData> getRoomList() {
		return roomList;
	}

	public void setRoomList(List<RoomListBeanJsonData> roomList) {
		this.roomList = roomList;
	}

	
	

}
