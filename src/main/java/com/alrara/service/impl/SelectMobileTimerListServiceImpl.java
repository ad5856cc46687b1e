/*
 * Loads a house's mobile timers for a user through IGjhApi and wraps the response in a ResultData.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IGjhApi;
import com.alrara.bean.ResultData;
import com.alrara.gjh.bean.MobileTimerJsonBeanData;
import com.alrara.service.ISelectMobileTimerService;

public class SelectMobileTimerListServiceImpl implements ISelectMobileTimerService {
    private IGjhApi mobileTimerApi = ApiFactory.build(IGjhApi.class);


    @Override
    public ResultData<MobileTimerJsonBeanData> selectMobileTimers(String userid, String houseid) throws Exception {
        ResultData<MobileTimerJsonBeanData> resultData = new ResultData<>();
        // The API returns MobileTimerJsonBeanData directly rather than a JsonData wrapper, yet it
        // carries the same status, code and message fields.
        MobileTimerJsonBeanData jsonData = mobileTimerApi.selectMobileTimers(userid,houseid);


        if(jsonData.getStatus().equals("0")){
            // The whole response is attached as data only on status "0", so on failure the data
            // stays unset while code and message are still copied.
            resultData.setData(jsonData);
            resultData.setSuccess(true);
        } else {
            resultData.setSuccess(false);
        }
        resultData.setCode(jsonData.getCode());
        resultData.setMessage(jsonData.getMessage());
        return resultData;
    }
}
