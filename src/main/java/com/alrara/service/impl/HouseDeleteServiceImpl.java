/*
 * Asks the device API to delete a house for a user and returns the server's raw response
 * unchanged, so callers decide success from its status; no local tables are touched.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.IHouseDeleteService;

public class HouseDeleteServiceImpl implements IHouseDeleteService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public JsonData<?> deleteUserHouse(String houseid, String userid) throws Exception {
        JsonData<?> jsonData = deviceApi.deleteUserHouse(houseid,userid);
        ResultData<JsonData<?>> resultData = new ResultData<>();
        // Status "0" is the success code here, as in the other services.
        if(jsonData.getStatus().equals("0")){
            resultData.setSuccess(true);
        }else{
            resultData.setSuccess(false);
        }
        resultData.setData(jsonData);
        return jsonData;
    }
}
