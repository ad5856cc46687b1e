package com.alrara.bean;

/**
 * One key of a panel bound to a room (roomid) or to a scene (sceneid, sceneimg). Sent as an
 * element of the JSON array of mobilePanelAction!bind and read from mobileDeviceAction!detail.
 */
public class PanelSettingBean {
	private String deviceid;
	private String houseid;
	private String panelid;
	private String panelname;
	private String roomid;
	private String sceneid;
	private String sceneimg;

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}

	public String getPanelid() {
		return panelid;
	}

	public void setPanelid(String panelid) {
		this.panelid = panelid;
	}

	public String getPanelname() {
		return panelname;
	}

	public void setPanelname(String panelname) {
		this.panelname = panelname;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getSceneid() {
		return sceneid;
	}

	public void setSceneid(String sceneid) {
		this.sceneid = sceneid;
	}

	public void setSceneimg(String sceneimg) {
		this.sceneimg = sceneimg;
	}
}
