/*
 * Lists a user's scenes in a house, wrapped as JsonData of ScenesSelectListJsonData.
 */
package com.alrara.service;

import com.alrara.api.json.JsonData;
import com.alrara.api.json.ScenesSelectListJsonData;

public interface ISceneSelectService extends IService {
	public JsonData<ScenesSelectListJsonData> selectUserScenes(String userId,
			String houseId) throws Exception;
}
