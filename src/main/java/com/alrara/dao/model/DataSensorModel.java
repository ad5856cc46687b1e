/*
 * Carries a single sensor reading tied to a room through roomid, as a plain bean of five fields
 * with matching getters and setters and no logic between them.
 */
package com.alrara.dao.model;

/**
 * Entity mapped to table "DATA_SENSOR_MODEL".
 */
public class DataSensorModel {

    private Long id;
    private String sensorid;
    private String sensortype;
    /**
     * The reading is kept as text rather than a number, so any conversion or range check falls to
     * whoever reads it; null stays null.
     */
    private String sensorvalue;
    private String roomid;

    public DataSensorModel() {
    }

    /**
     * The four String parameters are assigned by position, so a misordered call compiles and
     * stores values in the wrong fields.
     */
    public DataSensorModel(Long id, String sensorid, String sensortype, String sensorvalue, String roomid) {
        this.id = id;
        this.sensorid = sensorid;
        this.sensortype = sensortype;
        this.sensorvalue = sensorvalue;
        this.roomid = roomid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSensorid() {
        return sensorid;
    }

    public void setSensorid(String sensorid) {
        this.sensorid = sensorid;
    }

    public String getSensortype() {
        return sensortype;
    }

    public void setSensortype(String sensortype) {
        this.sensortype = sensortype;
    }

    public String getSensorvalue() {
        return sensorvalue;
    }

    public void setSensorvalue(String sensorvalue) {
        this.sensorvalue = sensorvalue;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }
}
