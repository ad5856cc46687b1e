/*
 * Asks the device API for a device's latest state on behalf of a user.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.bean.ResultData;
import com.alrara.service.IDeviceGetlasteststateService;

/**
 * 查询设备最新状态
 */
public class DeviceGetlasteststateServiceImpl implements IDeviceGetlasteststateService {
    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public ResultData<?> getlateststate(String deviceid, String userid) throws Exception {
        // The reply is discarded and null is returned, so this method hands no state back itself.
        deviceApi.getlateststate(deviceid, userid);
        return null;
    }
}
