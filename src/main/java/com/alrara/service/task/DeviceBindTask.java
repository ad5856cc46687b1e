/*
 * Binds a device through the bind-device service and returns its result as is. The call carries
 * the room, user, parent device, serial, name, type and MAC address, the Wi-Fi network name and
 * password, and a second MAC address. Every value is set through a chained setter on a subclass
 * before running. Any value not set is sent as null, and nothing is taken from global state.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.service.IBindDeviceService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class DeviceBindTask extends SafeAsyncTask<Object, Object, ResultData<?>> {
    private IBindDeviceService bindDeviceService = ServiceFactory.build(IBindDeviceService.class);
    private String roomid;
    private String userid;
    /**
     * The parent device id is sent third, right after the room and user ids.
     */
    private String parentdeviceid;
    private String deviceserial;
    private String devicename;
    private String devicetype;
    private String macaddress;
    private String ssid;//wifi ssid
    /**
     * The Wi-Fi password is held as plain text and passed to the service as is.
     */
    private String wifipassword;//wifi password
    /**
     * This second MAC address is sent last in the service call, after the Wi-Fi settings.
     */
    private String spmacaddress;

    @Override
    protected ResultData<?> run(Object... params) throws Exception {
        // The argument order is room, user, parent device, serial, name, type, MAC address, Wi-Fi
        // name, Wi-Fi password, then the second MAC address. This follows the field order, not the
        // order of the setters below.
        ResultData<?> resultData = bindDeviceService.bind(roomid, userid, parentdeviceid, deviceserial, devicename, devicetype, macaddress, ssid, wifipassword, spmacaddress);
        return resultData;
    }

    public DeviceBindTask setParentdeviceid(String parentdeviceid) {
        this.parentdeviceid = parentdeviceid;
        return this;
    }

    public DeviceBindTask setRoomid(String roomid) {
        this.roomid = roomid;
        return this;
    }

    public DeviceBindTask setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public DeviceBindTask setDeviceserial(String deviceserial) {
        this.deviceserial = deviceserial;
        return this;
    }

    public DeviceBindTask setDevicename(String devicename) {
        this.devicename = devicename;
        return this;
    }

    public DeviceBindTask setDevicetype(String devicetype) {
        this.devicetype = devicetype;
        return this;
    }

    public DeviceBindTask setMacaddress(String macaddress) {
        this.macaddress = macaddress;
        return this;
    }

    public DeviceBindTask setSpmacaddress(String spmacaddress) {
        this.spmacaddress = spmacaddress;
        return this;
    }

    public DeviceBindTask setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public DeviceBindTask setWifipassword(String wifipassword) {
        this.wifipassword = wifipassword;
        return this;
    }
}
