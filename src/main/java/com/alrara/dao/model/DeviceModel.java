/*
 * Describes one device and links it to a room and a user through roomid and userid. It is a plain
 * mutable bean: values go in through the nine-argument constructor or the setters and come back
 * unchanged through the getters, with no validation or derived state.
 */
package com.alrara.dao.model;

/**
 * Entity mapped to table "DEVICE_MODEL".
 */
public class DeviceModel {

    private Long id;
    private String deviceid;
    private String devicename;
    private String deviceserial;
    /**
     * Status is free text; no set of allowed values is enforced, so interpreting it is left to
     * callers.
     */
    private String devicestatus;
    private String devicetype;
    /**
     * Stored exactly as given; no normalisation of case or separators happens here, so two
     * spellings of the same address compare as different strings.
     */
    private String macaddress;
    private String roomid;
    private String userid;

    public DeviceModel() {
    }

    /**
     * Eight of the nine parameters are Strings assigned by position, so a call that swaps deviceid
     * and deviceserial compiles and silently stores each in the other's field.
     */
    public DeviceModel(Long id, String deviceid, String devicename, String deviceserial, String devicestatus, String devicetype, String macaddress, String roomid, String userid) {
        this.id = id;
        this.deviceid = deviceid;
        this.devicename = devicename;
        this.deviceserial = deviceserial;
        this.devicestatus = devicestatus;
        this.devicetype = devicetype;
        this.macaddress = macaddress;
        this.roomid = roomid;
        this.userid = userid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getDeviceserial() {
        return deviceserial;
    }

    public void setDeviceserial(String deviceserial) {
        this.deviceserial = deviceserial;
    }

    public String getDevicestatus() {
        return devicestatus;
    }

    public void setDevicestatus(String devicestatus) {
        this.devicestatus = devicestatus;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
