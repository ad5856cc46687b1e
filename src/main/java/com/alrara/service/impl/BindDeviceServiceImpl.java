/*
 * Binds a device by passing room, user, parent device, serial, name, type, network and SP MAC
 * details to the device API, and reports the server's status as success or failure along with its
 * code and message.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.IBindDeviceService;

/**
 * 绑定设备
 * <p>
 */
public class BindDeviceServiceImpl implements IBindDeviceService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public ResultData<?> bind(String roomid, String userid, String parentdeviceid, String deviceserial, String devicename, String devicetype,
                           String macaddress,  String ssid, String wifipassword, String spmacaddress) throws Exception {
        ResultData<?> resultData = new ResultData<>();
        // The SSID and password are forwarded exactly as given; exceptions from the API call are
        // not caught here and reach the caller.
        JsonData<?> jsonData = deviceApi.bind(roomid, userid, parentdeviceid, deviceserial, devicename, devicetype, macaddress, ssid, wifipassword, spmacaddress);
        // Only status "0" counts as success; nothing from the response body is copied into the
        // result.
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
