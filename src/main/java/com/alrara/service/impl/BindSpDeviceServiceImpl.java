/*
 * Passes an SP device binding request to the device API without inspecting the reply.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.bean.ResultData;
import com.alrara.service.IBindSpDeviceService;

/**
 * 绑定Sp设备
 * <p>
 */
public class BindSpDeviceServiceImpl implements IBindSpDeviceService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public ResultData<?> bindsp(String roomid, String userid, String deviceserial, String devicename, String devicetype,String macaddress) throws Exception {
        // Whatever the API returns is dropped and null is returned, so the caller learns of
        // failure only through a thrown exception.
        deviceApi.bindsp(roomid, userid, deviceserial, devicename, devicetype, macaddress);
        return null;
    }

}
