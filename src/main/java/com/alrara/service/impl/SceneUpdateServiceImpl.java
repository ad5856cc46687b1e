/*
 * Sends a scene's new name, status, image, house, device list and the related device and panel ids
 * to the device API in one update call, and returns the server's raw response unchanged. Callers
 * check its status; the local scene table is not updated here.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.DevicesBean;
import com.alrara.bean.ResultData;
import com.alrara.service.ISceneUpdateService;

import java.util.List;

public class SceneUpdateServiceImpl implements ISceneUpdateService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public JsonData<?> updateUserScenes(String userid, String sceneid, String scenename, String houseid, String scenestatus, String sceneimg, List<DevicesBean> devices, String deviceid, String panelid) throws Exception {
        JsonData<?> jsonData = deviceApi.updateUserScenes(userid,sceneid,scenename,houseid,scenestatus,sceneimg,devices,deviceid,panelid);
        ResultData<JsonData<?>> resultData = new ResultData<>();
        if(jsonData.getStatus().equals("0")){
        }
        resultData.setData(jsonData);
        return jsonData;

    }
}
