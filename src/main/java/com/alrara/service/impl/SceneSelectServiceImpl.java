package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.ScenesSelectListJsonData;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.ScenesModelDao;
import com.alrara.dao.model.ScenesModel;
import com.alrara.service.ISceneSelectService;

import java.util.ArrayList;

public class SceneSelectServiceImpl implements ISceneSelectService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    /**
     * Returns the server's scene list unchecked, so callers must test for status "0" before
     * reading the result data. On status "0" the scenes replace the local scene table, which the
     * scene lists read.
     */
    @Override
    public JsonData<ScenesSelectListJsonData> selectUserScenes(String userid, String houoseid) throws Exception {
        JsonData<ScenesSelectListJsonData> jsonData = deviceApi.selectUserScenes(userid,houoseid);
        if (jsonData.getStatus().equals("0")) {
            DatabaseHelper.getDefault().getModelDao(ScenesModelDao.class).deleteAll();
            DatabaseHelper.getDefault().getModelDao(ScenesModelDao.class).insertInTx(new ArrayList<ScenesModel>(jsonData.getResultData().getScenes()));
        }

        return jsonData;
    }
}
