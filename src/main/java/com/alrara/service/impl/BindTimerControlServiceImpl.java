/*
 * Sends a timed control setting for a device and panel to the device API, with its operation,
 * hour, minute and delete flag, and maps the reply's status to a success flag plus code and
 * message.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.IBindTimerControlService;

public class BindTimerControlServiceImpl implements IBindTimerControlService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public ResultData<?> bindtimerControl(String deviceid, String panelid, String oper, String userid, String hour, String minute, String deleteflag) throws Exception {
        ResultData<?> resultData = new ResultData<>();
        // Hour and minute are sent as strings exactly as passed; this method checks no range.
        JsonData<?> jsonData = deviceApi.bindtimerControl(deviceid, panelid, oper, userid, hour, minute, deleteflag);
        // Only status "0" gives success; the reply body is not read.
        if(jsonData.getStatus().equals("0")){
            resultData.setSuccess(true);
        }else{
            resultData.setSuccess(false);
        }
        resultData.setCode(jsonData.getCode());
        resultData.setMessage(jsonData.getMessage());
        return resultData;
    }

}
