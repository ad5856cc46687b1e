/*
 * Registers a new user through the user API and, on status "0", saves the returned user locally.
 * The ResultData carries success plus the server's code and message; its data is not set.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IUserApi;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.UserModelJsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.model.UserModel;
import com.alrara.service.IRegisterService;

public class RegisterServiceImpl implements IRegisterService {

    private IUserApi iUserApi = ApiFactory.build(IUserApi.class);

    @Override
    public ResultData<UserModel> register(String nickname, String mobile, String email, String password, String photo) throws Exception {
        ResultData<UserModel> resultData = new ResultData<>();

        JsonData<UserModelJsonData> jsonData = iUserApi.register(nickname, mobile, email, password, photo);

        if (jsonData.getStatus().equals("0")) {

            UserModel userModel = jsonData.getResultData().getUser();
            // Stamping before the insert stores the registration time as the last login, in
            // milliseconds as a string.
            userModel.setLastLoginTimeStamp(String.valueOf(System.currentTimeMillis()));
            // insertOrReplace overwrites any stored user with the same key.
            DatabaseHelper.getDefault().commonDaoSession.insertOrReplace(userModel);

            resultData.setSuccess(true);


        } else {
            resultData.setSuccess(false);
        }

        resultData.setCode(jsonData.getCode());
        resultData.setMessage(jsonData.getMessage());
        return resultData;
    }
}
