/*
 * Fetches a house's panel list for a user through IGjhApi and returns it in a ResultData with
 * success set from the status.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IGjhApi;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.DeviceListJsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.ISelectPanlelistService;

public class SelectPanleListServiceImpl implements ISelectPanlelistService {

    private IGjhApi gjhapi = ApiFactory.build(IGjhApi.class);

    @Override
    public ResultData<DeviceListJsonData> selectPanlelist(String userid, String houseid) throws Exception {

        ResultData<DeviceListJsonData> resultData = new ResultData<>();
        JsonData<DeviceListJsonData> jsonData = gjhapi.selectPanlelist(userid, houseid);


        if(jsonData.getStatus().equals("0")){
            resultData.setSuccess(true);
        } else {
            resultData.setSuccess(false);
        }
        // The result data is attached whatever the status, so on failure callers get whatever the
        // server sent; the server's code and message are not copied.
        resultData.setData(jsonData.getResultData());

        return resultData;
    }
}
