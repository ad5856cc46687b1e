/*
 * Read-only holder for one device's detail reply. There are no setters; each getter hands back its
 * field as stored, so the list getters return the same list object, or null when none was set.
 */
package com.alrara.api.json;

import com.alrara.bean.PanelSettingBean;
import com.alrara.dao.model.ScenesModel;

import java.util.List;

/**
 * resultData of mobileDeviceAction!detail: the device, its room, its panels and their scenes.
 */
public class DeviceDetailJsonData {
	private String roomid;
	private String roomname;
	private String devicename;
	private List<PanelSettingBean> panelList;
	private List<ScenesModel> sceneList;

	public String getRoomid() {
		return roomid;
	}

	public String getRoomname() {
		return roomname;
	}

	public String getDevicename() {
		return devicename;
	}

	public List<PanelSettingBean> getPanelList() {
		return panelList;
	}

	public List<ScenesModel> getSceneList() {
		return sceneList;
	}
}
