package com.alrara.service;

import com.alrara.api.json.DeviceJsonData;
import com.alrara.bean.ResultData;

import java.util.List;

/**
 * Returns the devices inside sceneId as a DeviceJsonData list.
 */
public interface ISelectSceneDeviceService extends IService {
	/*
	 * 场景内的设备
	 * 
	 * 参数：sceneId 场景ID
	 */
	ResultData<List<DeviceJsonData>> selectSceneDevices(String sceneId)
			throws Exception;
}
