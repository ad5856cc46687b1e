/*
 * Updates the scene named by the last argument, sceneId, taking all scene fields plus room id and
 * device list; returns untyped JsonData.
 */
package com.alrara.service;

import com.alrara.api.json.JsonData;
import com.alrara.bean.DevicesBean;

import java.util.List;

public interface ISceneUpdateService extends IService {
	public JsonData<?> updateUserScenes(String userId, String houseId,
			String name, String icon, String type, String roomId,
			List<DevicesBean> devices, String remark, String sceneId)
			throws Exception;
}
