/*
 * Queries the device API for a device list and, on status "0", unwraps the list from the reply
 * body into the result; code and message are copied from the reply either way.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.DeviceListJsonData;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.model.DeviceModel;
import com.alrara.service.IDeviceSelectService;

import java.util.List;

public class DeviceSelectServiceImpl implements IDeviceSelectService {
    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public ResultData<List<DeviceModel>> deviceSelectService(String deviceid) throws Exception {
        ResultData<List<DeviceModel>> resultData =new ResultData<>();
        // The single deviceid argument is passed straight to selectDeviceList.
        JsonData<DeviceListJsonData> jsonData = deviceApi.selectDeviceList(deviceid);
        if(jsonData.getStatus().equals("0")){
            resultData.setSuccess(true);
            // The result carries only the list returned by getDeviceList on the reply body, not
            // the body itself.
            resultData.setData(jsonData.getResultData().getDeviceList());
        }else{
            resultData.setSuccess(false);
        }
        resultData.setCode(jsonData.getCode());
        resultData.setMessage(jsonData.getMessage());
        return resultData;
    }
}
