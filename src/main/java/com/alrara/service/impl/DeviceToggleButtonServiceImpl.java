/*
 * Sends an operation command for a device on behalf of a user through the device API and hands the
 * raw response back to the caller, who must check its status itself; no local data is changed.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.IDeviceToggleButtonService;

public class DeviceToggleButtonServiceImpl implements IDeviceToggleButtonService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public JsonData<?> sendOperCommand(String deviceid, String oper,String userid) throws Exception {
        JsonData<?> jsonData = deviceApi.sendOperCommand(deviceid,oper,userid);
        ResultData<JsonData<?>> resultData = new ResultData<>();
        if(jsonData.getStatus().equals("0")){
        }
        resultData.setData(jsonData);
        return jsonData;
    }
}
