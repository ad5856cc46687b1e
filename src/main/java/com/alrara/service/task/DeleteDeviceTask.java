/*
 * Deletes a device, given its id and type, on behalf of the logged-on user through the
 * delete-device service, and returns the service's result as is. setDeviceid and setDevicetype are
 * chained before running.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.service.IDeleteDeviceService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class DeleteDeviceTask extends SafeAsyncTask<Object, Object, ResultData<?>> {
    private IDeleteDeviceService deleteDeviceService = ServiceFactory.build(IDeleteDeviceService.class);
    private String deviceid;
    private String devicetype;

    @Override
    protected ResultData<?> run(Object... params) throws Exception {
        // The user is taken from global state at run time, so someone must be logged on then.
        UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
        // The user id sits between the device id and the device type in the service call.
        ResultData<?> resultData = deleteDeviceService.delete(deviceid, userModel.getUserid(), devicetype);
        return resultData;
    }

    public DeleteDeviceTask setDeviceid(String deviceid) {
        this.deviceid = deviceid;
        return this;
    }

    public DeleteDeviceTask setDevicetype(String devicetype) {
        this.devicetype = devicetype;
        return this;
    }
}
