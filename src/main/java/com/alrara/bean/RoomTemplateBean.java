package com.alrara.bean;

/**
 * A room to create or edit: its name, its type code and, once created, its server id.
 */
public class RoomTemplateBean {
	private String name;
	private int type;
	private String roomid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}
}
