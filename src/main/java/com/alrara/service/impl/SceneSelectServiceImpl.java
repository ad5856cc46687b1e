package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.ScenesSelectListJsonData;
import com.alrara.service.ISceneSelectService;

public class SceneSelectServiceImpl implements ISceneSelectService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    /**
     * Returns the server's scene list unchecked, so callers must test for status "0" before
     * reading the result data.
     */
    @Override
    public JsonData<ScenesSelectListJsonData> selectUserScenes(String userid, String houoseid) throws Exception {
        JsonData<ScenesSelectListJsonData> jsonData = deviceApi.selectUserScenes(userid,houoseid);

        return jsonData;
    }
}
