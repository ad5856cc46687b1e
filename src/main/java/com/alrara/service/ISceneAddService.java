/*
 * Creates a scene in a user's house from a DevicesBean list plus name, icon, type and remark;
 * JsonData returns a ScenesModel.
 */
package com.alrara.service;

import com.alrara.api.json.JsonData;
import com.alrara.bean.DevicesBean;
import com.alrara.dao.model.ScenesModel;

import java.util.List;

public interface ISceneAddService extends IService {
	public JsonData<ScenesModel> addUserScenes(String userId, String houseId,
			List<DevicesBean> devices, String name, String icon, String type,
			String remark) throws Exception;
}
