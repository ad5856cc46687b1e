/*
 * Package-private holder for three string values of a TV (switch status, volume and program
 * number), with plain getters and setters and no checks.
 */
package com.alrara.ui.fragment;

/**
 * 电视类
 *
 */
class TVModel {
	//开关状态
	String swichStatus;
	//音量值
	String volume;
	//节目名称
	String programNumber;
	
	public String getSwichStatus() {
		return swichStatus;
	}
	public void setSwichStatus(String swichStatus) {
		this.swichStatus = swichStatus;
	}
	public String getVolume() {
		return volume;
	}
	public void setVolume(String volume) {
		this.volume = volume;
	}
	public String getProgramNumber() {
		return programNumber;
	}
	public void setProgramNumber(String programNumber) {
		this.programNumber = programNumber;
	}
	
	
}
