/*
 * Creates a scene on the server through the device API and, on status "0", stores the returned
 * scene locally with the caller's device id; the raw response is returned either way.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.DevicesBean;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.impl.ScenesModelImpl;
import com.alrara.dao.model.ScenesModel;
import com.alrara.service.ISceneAddService;

import java.util.List;

public class SceneAddServiceImpl implements ISceneAddService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);


    @Override
    public JsonData<ScenesModel> addUserScenes(String userid, String scenename, List<DevicesBean> devices, String sceneimg, String houseid, String panelid, String deviceid) throws Exception {
        JsonData<ScenesModel> jsonData = deviceApi.addUserScenes(userid,scenename,devices,sceneimg,houseid,panelid,deviceid);
        if(jsonData.getStatus().equals("0")){

            // Any local row with the returned scene id is deleted first, so the plain insert below
            // does not collide with an earlier copy of the scene.
            ScenesModel scenesModel = jsonData.getResultData();
            ScenesModelImpl scenesModelImpl = new ScenesModelImpl();
            scenesModelImpl.deleteBySceneId(scenesModel.getSceneid());
            scenesModel.setDeviceid(deviceid);
            DatabaseHelper.getDefault().commonDaoSession.insert(scenesModel);
        }
        return jsonData;
    }
}
