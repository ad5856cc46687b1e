/*
 * Calls the house API's selectList with the user id and returns null in every case, so nothing
 * from the response reaches the caller.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IHouseApi;
import com.alrara.bean.ResultData;
import com.alrara.service.IHouseSelectService;

public class HouseSelectServiceImpl implements IHouseSelectService {

    private IHouseApi houseApi = ApiFactory.build(IHouseApi.class);

    @Override
    public ResultData<?> selectList(String userid) throws Exception {


        houseApi.selectList(userid);

        return null;
    }
}
