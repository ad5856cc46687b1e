/*
 * Sends a security sensor add-or-bind request, with its lists of linked devices and scenes, to the
 * API and turns the reply into a ResultData carrying only success, code and message.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IGjhApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.gjh.bean.AddTimeDeviceOrSceneBean;
import com.alrara.service.IAddSensitiveService;

import java.util.List;

public class AddSensitiveServiceImpl implements IAddSensitiveService {


    /**
     * The API object is obtained once per service instance, when ServiceFactory.build creates that
     * instance.
     */
    private IGjhApi iGjhApi = ApiFactory.build(IGjhApi.class);
    @Override
    public ResultData<?> addOrbindSensitive(String name, String sensitiveimage, int arealow, int areahigh, int sensitivetype, String deleteflag, List<AddTimeDeviceOrSceneBean> add_devices_list, List<AddTimeDeviceOrSceneBean> add_scenes_list, int userid, int houseid, String roomname, int sensitiveid) throws Exception {

        ResultData<?> resultData = new ResultData<>();
        JsonData<?> jsonData =  iGjhApi.addOrbindSensitive(name, sensitiveimage, arealow, areahigh, sensitivetype, deleteflag, add_devices_list, add_scenes_list, userid, houseid, roomname, sensitiveid);
        // Status "0" marks success. The reply body is never read, so the result carries no data,
        // and this method passes every argument on unchanged, including both lists.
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
