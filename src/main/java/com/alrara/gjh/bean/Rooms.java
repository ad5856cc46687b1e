package com.alrara.gjh.bean;

/**
 * A room offered for a sensitive rule.
 */
public class Rooms {
	private String roomname;

	public String getRoomname() {
		return roomname;
	}
}
