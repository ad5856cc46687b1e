package com.alrara.service;

import com.alrara.bean.ResultData;

/**
 * Binds a device (a kit under a smart panel) to a room, passing the panel's Wi-Fi credentials
 * and MAC address.
 */
public interface IBindDeviceService extends IService {
	ResultData<?> bind(String roomid, String userid, String parentdeviceid,
			String deviceserial, String devicename, String devicetype,
			String macaddress, String ssid, String wifipassword,
			String spmacaddress) throws Exception;
}
