package com.alrara.gjh.bean;

/**
 * One device key (timertype 0) or scene (timertype 1 for timers, 2 for sensitive rules) of a timer
 * or sensitive rule. A scene's id goes into deviceid.
 */
public class AddTimeDeviceOrSceneBean {
	private int deviceid;
	private int panelid;
	private int timertype;
	private String oper;
	private String devicetype;
	private String sceneimg;

	public void setDeviceid(int deviceid) {
		this.deviceid = deviceid;
	}

	public void setPanelid(int panelid) {
		this.panelid = panelid;
	}

	public void setTimertype(int timertype) {
		this.timertype = timertype;
	}

	public void setOper(String oper) {
		this.oper = oper;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public String getSceneimg() {
		return sceneimg;
	}

	public void setSceneimg(String sceneimg) {
		this.sceneimg = sceneimg;
	}
}
