/*
 * Carries one panel record as twelve plain String properties, read and written through matching
 * getters and setters with no checks or conversion. Values are stored exactly as passed, so null,
 * empty or non-numeric text in hour or minute is kept as it is.
 */
package com.alrara.api.json;

@SuppressWarnings("serial")
public class DevicePanelJsonData {
	private String createdate;
	private String deleteflag;
	private String deviceid;
	private String devicetype;
	private String panelid;
	private String panelname;
	private String panelstatus;
	private String roomid;
	private String updadata;
	private String oper;
	/**
	 * Hour and minute are kept as separate String fields, and nothing here parses or range-checks
	 * them.
	 */
	private String hour;
	private String minute;

	/**
	 * Leaves every field null so the properties can be filled afterwards through the setters.
	 */
	public DevicePanelJsonData() {
	}

	/**
	 * Assigns by position, and all twelve parameters are String, so swapping two arguments
	 * compiles silently; the order is createdate, deleteflag, deviceid, devicetype, panelid,
	 * panelname, panelstatus, roomid, updadata, oper, hour, minute.
	 */
	public DevicePanelJsonData(String createdate, String deleteflag,
			String deviceid, String devicetype, String panelid,
			String panelname, String panelstatus, String roomid,
			String updadata,String oper,String hour,String minute) {
		this.createdate = createdate;
		this.deleteflag = deleteflag;
		this.deviceid = deviceid;
		this.devicetype = devicetype;
		this.panelid = panelid;
		this.panelname = panelname;
		this.panelstatus = panelstatus;
		this.roomid = roomid;
		this.updadata = updadata;
		this.oper = oper;
		this.hour = hour;
		this.minute = minute;
	}

	
	public String getOper() {
		return oper;
	}


	public void setOper(String oper) {
		this.oper = oper;
	}


	public String getHour() {
		return hour;
	}


	public void setHour(String hour) {
		this.hour = hour;
	}


	public String getMinute() {
		return minute;
	}


	public void setMinute(String minute) {
		this.minute = minute;
	}


	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getDeleteflag() {
		return deleteflag;
	}

	public void setDeleteflag(String deleteflag) {
		this.deleteflag = deleteflag;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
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

	public String getPanelstatus() {
		return panelstatus;
	}

	public void setPanelstatus(String panelstatus) {
		this.panelstatus = panelstatus;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getUpdadata() {
		return updadata;
	}

	public void setUpdadata(String updadata) {
		this.updadata = updadata;
	}

}
