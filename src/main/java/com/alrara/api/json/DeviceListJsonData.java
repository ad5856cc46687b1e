package com.alrara.api.json;

import com.alrara.dao.model.DeviceModel;

import java.util.List;

/**
 * resultData of the device list calls (selectSpList, selectZigList, selectDeviceList,
 * selectDeviceListByHouseid).
 */
public class DeviceListJsonData {
	private List<DeviceModel> deviceList;

	public List<DeviceModel> getDeviceList() {
		return deviceList;
	}
}
