/*
 * Sends a password retrieval request for an email address through the device API and returns the
 * server's raw response unchanged; callers check its status, and nothing is stored locally.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.IRetrievePassword;

public class RetrievePasswordServiceImpl implements IRetrievePassword {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public JsonData<?> retrievePassword(String email) throws Exception {
        JsonData<?> jsonData = deviceApi.retrievePassword(email);
        ResultData<JsonData<?>> resultData = new ResultData<>();
        if(jsonData.getStatus().equals("0")){
        }

        resultData.setData(jsonData);

        return jsonData;
    }

}
