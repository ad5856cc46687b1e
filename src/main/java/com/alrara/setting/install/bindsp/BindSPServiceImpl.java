/*
 * Implements the bind service by calling the device API with the seven bind fields and returning
 * its JsonData unchanged, leaving the caller to judge success from the status.
 */
package com.alrara.setting.install.bindsp;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;

public class BindSPServiceImpl implements IBindSPService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public JsonData<?> bindSP(String userid, String roomid, String deviceserial, String devcicename, String devicetype, String macaddress, String houseid) throws Exception {
        // The argument order (userid, roomid, serial, name, type, mac, houseid) must match the
        // API's parameter order; all are Strings, so a swap would not be caught at compile time.
        JsonData<?> jsonData = deviceApi.bindSP(userid, roomid, deviceserial, devcicename, devicetype, macaddress, houseid);
        ResultData<JsonData<?>> resultData = new ResultData<>();
        if (jsonData.getStatus().equals("0")) {
            resultData.setSuccess(true);
        } else {
            resultData.setSuccess(false);
        }
        resultData.setData(jsonData);
        return jsonData;
    }
}
