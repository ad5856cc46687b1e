/*
 * Deletes a user's scene by scene id; returns untyped JsonData.
 */
package com.alrara.service;

import com.alrara.api.json.JsonData;

public interface ISceneDeleteService extends IService {
	public JsonData<?> deleteUserScenes(String userId, String sceneId)
			throws Exception;
}
