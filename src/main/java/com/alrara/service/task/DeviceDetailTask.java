/*
 * Fetches the details of one device by id from the device-detail service and returns the typed
 * result as is. setDeviceid is chained before running; if it is skipped, a null id is sent.
 */
package com.alrara.service.task;

import com.alrara.api.json.DeviceDetailJsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.IDeviceDetailService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class DeviceDetailTask extends SafeAsyncTask<Object, Object, ResultData<DeviceDetailJsonData>> {
    private IDeviceDetailService deviceDetailService = ServiceFactory.build(IDeviceDetailService.class);
    private String deviceid;
    @Override
    protected ResultData<DeviceDetailJsonData> run(Object... params) throws Exception {
        ResultData<DeviceDetailJsonData> resultData = deviceDetailService.deviceDetail(deviceid);
        return resultData;
    }

    public DeviceDetailTask setDeviceid(String deviceid) {
        this.deviceid = deviceid;
        return this;
    }
}
