package com.alrara.api.json;

import java.util.List;

/**
 * One room of mobileHouseAction!selectRoomAndDeviceList with its device panels.
 */
public class RoomListBeanJsonData {
	private List<DevicePanelJsonData> devicePanels;

	public List<DevicePanelJsonData> getDevicePanels() {
		return devicePanels;
	}
}
