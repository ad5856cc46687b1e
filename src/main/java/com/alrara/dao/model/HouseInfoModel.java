/*
 * Describes one house owned by a user, with its name, address, remark and timestamps, plus a list
 * of its rooms. The eight column fields have getters and setters and are set together by the
 * constructor; the room list is handled separately and only exposed for reading.
 */
package com.alrara.dao.model;

import java.util.List;

/**
 * Entity mapped to table "HOUSE_INFO_MODEL".
 */
public class HouseInfoModel {

    private Long id;
    private String houseid;
    private String housename;
    private String address;
    private String remark;
    private String userid;
    /**
     * Both timestamps are plain strings, stored without parsing, so their format is whatever the
     * caller supplied.
     */
    private String createdate;
    private String lastLoginTimeStamp;

    /** Not a column: filled by Gson from the login reply, never stored by HouseInfoModelDao. */
    private List<RoomModel> rooms;

    public HouseInfoModel() {
    }

    /**
     * The constructor covers only the eight column fields and leaves rooms null; its seven String
     * parameters are assigned by position, so a misordered call still compiles.
     */
    public HouseInfoModel(Long id, String houseid, String housename, String address, String remark, String userid, String createdate, String lastLoginTimeStamp) {
        this.id = id;
        this.houseid = houseid;
        this.housename = housename;
        this.address = address;
        this.remark = remark;
        this.userid = userid;
        this.createdate = createdate;
        this.lastLoginTimeStamp = lastLoginTimeStamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public String getHousename() {
        return housename;
    }

    public void setHousename(String housename) {
        this.housename = housename;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getLastLoginTimeStamp() {
        return lastLoginTimeStamp;
    }

    public void setLastLoginTimeStamp(String lastLoginTimeStamp) {
        this.lastLoginTimeStamp = lastLoginTimeStamp;
    }

    /**
     * Returns the list object itself, not a copy, so changes a caller makes to it change this
     * house; it is null when nothing has filled the field, since there is no setter or constructor
     * parameter for it.
     */
    public List<RoomModel> getRooms() {
        return rooms;
    }
}
