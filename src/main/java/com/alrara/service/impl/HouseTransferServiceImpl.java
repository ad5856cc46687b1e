/*
 * Forwards a house transfer request, with the house id, the user id and the Loginid argument, to
 * the device API and returns the server's raw response unchanged; the caller reads its status to
 * decide success, and nothing is stored locally.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.IHouseTransferService;

public class HouseTransferServiceImpl implements IHouseTransferService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public JsonData<?> houseTransfer(String houseid, String userid,String Loginid) throws Exception {
        JsonData<?> jsonData = deviceApi.houseTransfer(houseid,userid,Loginid);
        ResultData<JsonData<?>> resultData = new ResultData<>();
        if(jsonData.getStatus().equals("0")){
        }
        resultData.setData(jsonData);
        return jsonData;

    }
}
