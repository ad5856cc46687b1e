package com.alrara.gjh.bean;

import java.util.List;

/**
 * One sensitive (security) rule of mobileSensitiveAction!selectList. Numbers arrive as strings.
 */
public class Sensitivebean {
	private String sensitiveid;
	private String name;
	private String sensitiveimage;
	private String arealow;
	private String areahigh;
	private String deleteflag;
	private String userid;
	private String houseid;
	private String roomname;
	private String sensitivetype;
	private List<AddTimeDeviceOrSceneBean> devices;
	private List<AddTimeDeviceOrSceneBean> scenes;

	public String getSensitiveid() {
		return sensitiveid;
	}

	public String getName() {
		return name;
	}

	public String getSensitiveimage() {
		return sensitiveimage;
	}

	public String getArealow() {
		return arealow;
	}

	public String getAreahigh() {
		return areahigh;
	}

	public String getDeleteflag() {
		return deleteflag;
	}

	public String getUserid() {
		return userid;
	}

	public String getHouseid() {
		return houseid;
	}

	public String getRoomname() {
		return roomname;
	}

	public String getSensitivetype() {
		return sensitivetype;
	}

	public List<AddTimeDeviceOrSceneBean> getDevices() {
		return devices;
	}

	public List<AddTimeDeviceOrSceneBean> getScenes() {
		return scenes;
	}
}
