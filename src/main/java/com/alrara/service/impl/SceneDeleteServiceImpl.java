package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.impl.ScenesModelImpl;
import com.alrara.service.ISceneDeleteService;

public class SceneDeleteServiceImpl implements ISceneDeleteService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);


    /**
     * Deletes the scene on the server and, on success, its local scene row. The raw response is
     * returned.
     */
    @Override
    public JsonData<?> deleteUserScenes(String userid, String sceneid) throws Exception {
        JsonData<?> jsonData = deviceApi.deleteUserScenes(userid,sceneid);
        ResultData<JsonData<?>> resultData = new ResultData<>();
        if(jsonData.getStatus().equals("0")){
            new ScenesModelImpl().deleteBySceneId(sceneid);
        }
        resultData.setData(jsonData);
        return jsonData;
    }

}
