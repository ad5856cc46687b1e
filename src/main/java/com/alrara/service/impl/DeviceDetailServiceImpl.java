/*
 * Fetches one device's detail record from the device API and returns it as the result data when
 * the status is "0", with code and message copied in every case.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.DeviceDetailJsonData;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.IDeviceDetailService;

/**
 * 设备详细情况
 * <p>
 */
public class DeviceDetailServiceImpl implements IDeviceDetailService {
    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public ResultData<DeviceDetailJsonData> deviceDetail(String deviceid) throws Exception {
        ResultData<DeviceDetailJsonData> resultData = new ResultData<>();
        // The device id is the only input; any exception from the API call propagates to the
        // caller.
        JsonData<DeviceDetailJsonData> jsonData = deviceApi.deviceDetail(deviceid);
        if(jsonData.getStatus().equals("0")){
            resultData.setSuccess(true);
            // Data is set only on success; on any other status this method never sets it.
            resultData.setData(jsonData.getResultData());
        }else{
            resultData.setSuccess(false);
        }
        resultData.setCode(jsonData.getCode());
        resultData.setMessage(jsonData.getMessage());
        return resultData;
    }
}
