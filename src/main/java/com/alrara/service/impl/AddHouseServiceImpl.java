/*
 * Creates a house through the house API and, when the server reports status "0", caches the
 * returned house in the local database before returning it; the server's code and message are
 * copied into the result in every case.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IHouseApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.impl.HouseInfoModelImpl;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.service.IAddHouseService;

/**
 * Adds a house on the server and, on success, caches the returned house locally and returns it.
 */
public class AddHouseServiceImpl implements IAddHouseService {
    private IHouseApi houseApi = ApiFactory.build(IHouseApi.class);

    @Override
    public ResultData<HouseInfoModel> addhouse(String housename, String address, String note, String userid) throws Exception {
        ResultData<HouseInfoModel> resultData = new ResultData<>();
        JsonData<HouseInfoModel> jsonData = houseApi.addHouse(housename, address, note, userid);
        // Only status "0" counts as success; any other status gives success false and no data.
        if(jsonData.getStatus().equals("0")){
            HouseInfoModel houseInfoModel = jsonData.getResultData();
            // Stamps the returned record with the requested name and with the current time as a
            // decimal string of epoch milliseconds before caching it.
            houseInfoModel.setHousename(housename);
            houseInfoModel.setLastLoginTimeStamp(String.valueOf(System.currentTimeMillis()));
            HouseInfoModelImpl houseInfoModelImpl = new HouseInfoModelImpl();
            // Removes any cached rows with this house id first, so the insertOrReplace below
            // leaves one row for the house.
            houseInfoModelImpl.deleteByHouseid(houseInfoModel.getHouseid());
            DatabaseHelper.getDefault().commonDaoSession.insertOrReplace(houseInfoModel);
            resultData.setData(houseInfoModel);
            resultData.setSuccess(true);
        }else{
            resultData.setSuccess(false);
        }
        resultData.setCode(jsonData.getCode());
        resultData.setMessage(jsonData.getMessage());
        return resultData;
    }
}
