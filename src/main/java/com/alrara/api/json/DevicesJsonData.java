/*
 * Holds a list of WorkFlowDetailJsonData device entries, null until setDevices is called.
 */
package com.alrara.api.json;

import java.util.List;

/** 设置管理，设备列表的Data实体类
 * */
public class DevicesJsonData {
	private List<WorkFlowDetailJsonData> devices;

	public List<WorkFlowDetailJsonData> getDevices() {
		return devices;
	}

	public void setDevices(List<WorkFlowDetailJsonData> devices) {
		this.devices = devices;
	}

}
