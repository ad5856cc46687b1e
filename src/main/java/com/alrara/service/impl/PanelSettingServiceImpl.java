/*
 * Sends a list of panel settings to the device API in one update call and returns the server's raw
 * response, so the caller checks its status; no local tables are updated here.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.PanelSettingBean;
import com.alrara.bean.ResultData;
import com.alrara.service.IPanelSettingService;

import java.util.List;

public class PanelSettingServiceImpl implements IPanelSettingService {

    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

    @Override
    public JsonData<?> updatePanel(List<PanelSettingBean> panelSettingBean) throws Exception {
        JsonData<?> jsonData = deviceApi.updatePanel(panelSettingBean);
        ResultData<JsonData<?>> resultData = new ResultData<>();
        if(jsonData.getStatus().equals("0")){

        }
        resultData.setData(jsonData);

        return jsonData;
    }
}
