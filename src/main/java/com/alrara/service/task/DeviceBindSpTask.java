/*
 * Binds a device to a room for a given user through the bind-sp-device service and returns its
 * result as is. All six values are supplied together through setBindInfo, which must be called
 * before running. Nothing is read from global state.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.service.IBindSpDeviceService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class DeviceBindSpTask extends SafeAsyncTask<Object, Object, ResultData<?>> {
    private IBindSpDeviceService bindSpDeviceService = ServiceFactory.build(IBindSpDeviceService.class);
    private String userid;
    private String deviceserial;
    private String devicename;
    private String devicetype;
    private String macaddress;
    private String roomid;

    /**
     * Takes roomid first and returns void, so it cannot be chained like the setters in the other
     * tasks. The parameters are passed to the service in this same order.
     */
    public void setBindInfo(String roomid, String userid, String deviceserial, String devicename, String devicetype, String macaddress) {
        this.roomid = roomid;
        this.userid = userid;
        this.deviceserial = deviceserial;
        this.devicename = devicename;
        this.devicetype = devicetype;
        this.macaddress = macaddress;
    }

    @Override
    protected ResultData<?> run(Object... params) throws Exception {
        ResultData<?> resultData = bindSpDeviceService.bindsp(roomid,userid,deviceserial,devicename,devicetype,macaddress);
        return resultData;
    }
}
