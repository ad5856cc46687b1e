/*
 * Deletes a device on the server and, when that succeeds, removes the matching cached device for
 * the user from the local database.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.impl.DeviceModelImpl;
import com.alrara.service.IDeleteDeviceService;

public class DeleteDeviceImpl implements IDeleteDeviceService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public ResultData<?> delete(String deviceid, String userid, String devicetype) throws Exception {
        ResultData<?> resultData = new ResultData<>();
        JsonData<?>    jsonData = deviceApi.delete(deviceid, userid, devicetype);
        if (jsonData.getStatus().equals("0")) {
            resultData.setSuccess(true);
            DeviceModelImpl  deviceModelImpl = new DeviceModelImpl();
            // The local removal runs only after status "0", so a failed server delete leaves the
            // cache untouched. Success is already set, but if this call throws, the exception
            // escapes and the result is not returned.
            deviceModelImpl.deleteByUserid(userid ,deviceid);
        } else {
            resultData.setSuccess(false);
        }
        resultData.setCode(jsonData.getCode());
        resultData.setMessage(jsonData.getMessage());
        return resultData;
    }
}
