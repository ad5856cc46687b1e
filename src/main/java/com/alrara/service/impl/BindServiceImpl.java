/*
 * Forwards a user-to-SP binding to the user API and discards the reply.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IUserApi;
import com.alrara.bean.ResultData;
import com.alrara.service.IBindSerivce;

public class BindServiceImpl implements IBindSerivce {
    private IUserApi userApi = ApiFactory.build(IUserApi.class);
    @Override
    public ResultData<?> bind(String userid, String spmac) throws Exception {
        // The call's return value is ignored and null is returned, so callers get no success flag
        // or message.
        userApi.bind(userid,spmac);
        return null;
    }
}
