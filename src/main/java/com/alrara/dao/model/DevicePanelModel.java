/*
 * Records one panel of a device, tied to a room, house and user, together with an operation and an
 * hour and minute pair. It is a plain mutable bean of fifteen fields with one getter and setter
 * each and no logic between them, so every value round-trips exactly as set, nulls included.
 */
package com.alrara.dao.model;

/**
 * Entity mapped to table "DEVICE_PANEL_MODEL".
 */
public class DevicePanelModel {

    /**
     * Boxed Long: null until assigned, which is the state an object made through the empty
     * constructor starts in.
     */
    private Long id;
    private String createdate;
    /**
     * The delete marker is a String, not a boolean, so what counts as deleted depends on the text
     * readers compare against; no value is enforced here.
     */
    private String deleteflag;
    private String deviceid;
    private String devicetype;
    private String panelid;
    private String panelname;
    private String panelstatus;
    private String roomid;
    private String updatedate;
    private String oper;
    /**
     * Hour and minute are strings with no range check, so values such as "25", or "7" versus "07",
     * are stored as given, and any numeric conversion, with its failure on non-digit text, happens
     * in the caller.
     */
    private String hour;
    private String min;
    private String userid;
    private String houseid;

    public DevicePanelModel() {
    }

    /**
     * All fourteen arguments after id are Strings taken by position, so swapping neighbours such
     * as hour and min, or roomid and updatedate, compiles cleanly and stores the values in the
     * wrong fields.
     */
    public DevicePanelModel(Long id, String createdate, String deleteflag, String deviceid, String devicetype, String panelid, String panelname, String panelstatus, String roomid, String updatedate, String oper, String hour, String min, String userid, String houseid) {
        this.id = id;
        this.createdate = createdate;
        this.deleteflag = deleteflag;
        this.deviceid = deviceid;
        this.devicetype = devicetype;
        this.panelid = panelid;
        this.panelname = panelname;
        this.panelstatus = panelstatus;
        this.roomid = roomid;
        this.updatedate = updatedate;
        this.oper = oper;
        this.hour = hour;
        this.min = min;
        this.userid = userid;
        this.houseid = houseid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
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

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }
}
