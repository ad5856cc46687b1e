/*
 * Fetches the devices bound to a scene through the device API and returns them as a list in a
 * ResultData, with the server's code and message copied for both outcomes.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.WorkFlowDetailJsonData;
import com.alrara.api.json.DevicesJsonData;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.ISelectSceneDeviceService;

import java.util.List;

public class SelectSceneDeviceServiceImpl implements ISelectSceneDeviceService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public ResultData<List<WorkFlowDetailJsonData>> selectSceneDevices(String sceneid) throws Exception {
        ResultData<List<WorkFlowDetailJsonData>> resultData = new ResultData<>();
        JsonData<DevicesJsonData> jsonData = deviceApi.selectSceneDevices(sceneid);
        if(jsonData.getStatus().equals("0")){
            resultData.setSuccess(true);
            // Only the devices list inside the result is passed on; on any other status the data
            // stays unset and success is false.
            resultData.setData(jsonData.getResultData().getDevices());
        }else{
            resultData.setSuccess(false);
        }
        resultData.setCode(jsonData.getCode());
        resultData.setMessage(jsonData.getMessage());
        return resultData;
    }


}
