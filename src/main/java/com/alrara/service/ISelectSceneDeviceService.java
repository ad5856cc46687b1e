package com.alrara.service;

import com.alrara.api.json.WorkFlowDetailJsonData;
import com.alrara.bean.ResultData;

import java.util.List;

/**
 * Returns the devices inside sceneId as a WorkFlowDetailJsonData list.
 */
public interface ISelectSceneDeviceService extends IService {
	/*
	 * 场景内的设备
	 * 
	 * 参数：sceneId 场景ID
	 */
	ResultData<List<WorkFlowDetailJsonData>> selectSceneDevices(String sceneId)
			throws Exception;
}
