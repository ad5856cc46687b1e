package com.alrara.api.json;

import java.util.List;

/** 设置管理，设备列表的Data实体类
 * */
public class DevicesJsonData {
	/**
	 * Null until setDevices is called, so callers check before iterating.
	 */
	private List<DeviceJsonData> devices;

	public List<DeviceJsonData> getDevices() {
		return devices;
	}

	public void setDevices(List<DeviceJsonData> devices) {
		this.devices = devices;
	}

}
