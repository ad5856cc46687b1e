/*
 * Asks the device API to run a scene for a user and returns the server's raw response unchanged;
 * callers decide success from its status, and no local data changes.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.ISceneControlService;

public class SceneControlServiceImpl implements ISceneControlService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);


    @Override
    public JsonData<?> controlScenes(String userid, String sceneid) throws Exception {
        JsonData<?> jsonData = deviceApi.controlScenes(userid,sceneid);
        ResultData<JsonData<?>> resultData = new ResultData<>();
        if(jsonData.getStatus().equals("0")){
        }
        resultData.setData(jsonData);
        return jsonData;
    }
}
