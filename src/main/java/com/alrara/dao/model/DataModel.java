/*
 * Holds one room record as a mutable bean: every column is a private field reached through a
 * getter and setter pair, and nothing is computed, checked or converted on the way in or out.
 * Objects are built either empty and filled by setters, or in one step by the ten-argument
 * constructor.
 */
package com.alrara.dao.model;

/**
 * Entity mapped to table "DATA_MODEL".
 */
public class DataModel {

    /**
     * The id is a boxed Long, so an object made with the empty constructor has a null id until
     * setId or the full constructor supplies one.
     */
    private Long id;
    private String houseid;
    private String roomid;
    private String createby;
    /**
     * Dates are kept as plain strings; no format is parsed or enforced, so any text, including
     * null, is accepted.
     */
    private String createdate;
    private String roomname;
    /**
     * Unlike RoomModel, which keeps roomtype as a String, this field is a Boolean; a caller that
     * unboxes it into a primitive boolean gets a NullPointerException when it is unset.
     */
    private Boolean roomtype;
    private String userid;
    private String updateby;
    private String updatedate;

    public DataModel() {
    }

    /**
     * Arguments are assigned strictly by position, and nine of the ten are Strings, so swapping
     * two of them, say roomid and houseid, still compiles and silently stores each value in the
     * wrong field.
     */
    public DataModel(Long id, String houseid, String roomid, String createby, String createdate, String roomname, Boolean roomtype, String userid, String updateby, String updatedate) {
        this.id = id;
        this.houseid = houseid;
        this.roomid = roomid;
        this.createby = createby;
        this.createdate = createdate;
        this.roomname = roomname;
        this.roomtype = roomtype;
        this.userid = userid;
        this.updateby = updateby;
        this.updatedate = updatedate;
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

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public Boolean getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(Boolean roomtype) {
        this.roomtype = roomtype;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUpdateby() {
        return updateby;
    }

    public void setUpdateby(String updateby) {
        this.updateby = updateby;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }
}
