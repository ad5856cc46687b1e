/*
 * Triggers a scene by id for a user; returns untyped JsonData.
 */
package com.alrara.service;

import com.alrara.api.json.JsonData;

public interface ISceneControlService extends IService {
	public JsonData<?> controlScenes(String userId, String sceneId)
			throws Exception;
}
