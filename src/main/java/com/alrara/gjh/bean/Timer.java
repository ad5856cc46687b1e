package com.alrara.gjh.bean;

import java.util.List;

/**
 * One phone timer of mobileTimerAction!selectList. Numbers arrive as strings.
 */
public class Timer {
	private String timerid;
	private String name;
	private String hour;
	private String minute;
	private String repeattime;
	private String timertype;
	private String deleteflag;
	private String userid;
	private String houseid;
	private List<AddTimeDeviceOrSceneBean> devices;
	private List<AddTimeDeviceOrSceneBean> scenes;

	public String getTimerid() {
		return timerid;
	}

	public String getName() {
		return name;
	}

	public String getHour() {
		return hour;
	}

	public String getMinute() {
		return minute;
	}

	public String getRepeattime() {
		return repeattime;
	}

	public String getTimertype() {
		return timertype;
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

	public List<AddTimeDeviceOrSceneBean> getDevices() {
		return devices;
	}

	public List<AddTimeDeviceOrSceneBean> getScenes() {
		return scenes;
	}
}
