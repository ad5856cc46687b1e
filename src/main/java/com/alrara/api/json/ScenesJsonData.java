/*
 * Plain holder of three string fields: sensor id, type and value, each with a getter and a setter.
 * The value is kept as text and is not parsed to a number here.
 */
package com.alrara.api.json;

/**
 * One sensor reading of a room (despite the name).
 */
public class ScenesJsonData {
	private String sensorid;
	private String sensortype;
	private String sensorvalue;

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
}
