/*
 * Sends a mobile timer, with its time, repeat and type settings and the devices and scenes bound
 * to it, to IGjhApi in one call, and wraps the outcome in a ResultData.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IGjhApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.gjh.bean.AddTimeDeviceOrSceneBean;
import com.alrara.service.IAddMobileTimerService;

import java.util.List;

public class MobileTimerAddServiceImpl implements IAddMobileTimerService{

    private IGjhApi iGjhApi = ApiFactory.build(IGjhApi.class);

    @Override
    public ResultData<?> addOrbindMobileTimer(String name, int hour, int minute, int repeattime, int timertype, String deleteflag, List<AddTimeDeviceOrSceneBean> add_devices_list, List<AddTimeDeviceOrSceneBean> add_scenes_list, int userid, int houseid, int timerid) throws Exception {
        ResultData<?> resultData = new ResultData<>();
        JsonData<?> jsonData = iGjhApi.addOrbindMobileTimer(name,hour,minute,repeattime,timertype,deleteflag,add_devices_list,add_scenes_list,userid,houseid,timerid);


        // Success is true only for status "0"; code and message are copied either way, and no data
        // payload is set.
        if(jsonData.getStatus().equals("0")){
            resultData.setSuccess(true);
        }else {
            resultData.setSuccess(false);
        }
        resultData.setCode(jsonData.getCode());
        resultData.setMessage(jsonData.getMessage());
        return resultData;
    }
}
