/*
 * Logs a user in through the user API and, on status "0", refreshes the local user, house and room
 * tables and writes the user's photo to an image file. The returned user gets the current time as
 * its last login stamp, the photo is decoded and written under a fresh file name whose path goes
 * to shared preferences, and each house's rooms are copied into new RoomModel rows tagged with the
 * user's id. Houses and rooms replace their tables wholesale. The response's code and message are
 * returned in all cases, while the user model is set as data only on status "0".
 */
package com.alrara.service.impl;

import android.util.Base64;

import com.alrara.api.ApiFactory;
import com.alrara.api.IUserApi;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.LoginJsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.HouseInfoModelDao;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.impl.HouseInfoModelImpl;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.RoomModel;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.AppFileManager;
import com.alrara.service.ILoginService;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LoginServiceImpl implements ILoginService {

    private IUserApi iUserApi = ApiFactory.build(IUserApi.class);

    @Override
    public ResultData<UserModel> login(String loginname, String password, String devicetype,String appver) throws Exception {
        ResultData<UserModel> resultData = new ResultData<>();

        // The API always receives the literal "3" as device type, whatever devicetype the caller
        // passes.
        JsonData<LoginJsonData> jsonData = iUserApi.login(loginname, password, "3" ,appver);


        if (jsonData.getStatus().equals("0")) {



            List<HouseInfoModel> houseInfoModels = jsonData.getResultData().getHouses();
            UserModel userModel = jsonData.getResultData().getUser();
            resultData.setData(userModel);

            // Milliseconds since the epoch as a decimal string, set before the insert so the
            // stored row carries it.
            userModel.setLastLoginTimeStamp(String.valueOf(System.currentTimeMillis()));


            // insertOrReplace keeps one row per user key, so a repeat login overwrites the earlier
            // row.
            DatabaseHelper.getDefault().commonDaoSession.insertOrReplace(userModel);

            resultData.setSuccess(true);

            //头像存储文件中
            String fileName = String.valueOf(System.currentTimeMillis()) + "_" + UUID.randomUUID().toString() + ".jpg";
            String path = AppFileManager.getInstance().createFile("image", fileName).getAbsolutePath();
            // The photo field is Base64-decoded, read as a UTF-8 string, and that string is handed
            // to CommonUtils.base64toFile together with the target path.
            CommonUtils.base64toFile(new String(Base64.decode(userModel.getPhoto(), Base64.DEFAULT), "utf-8"), path);
            GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference();
            globalSharedPreference.setAvatarPath(path);
            List<RoomModel> roomModelList = new ArrayList<>();


            for (int i = 0, size = houseInfoModels.size(); i < size; i++) {
                HouseInfoModel model = houseInfoModels.get(i);
                // Each house is tagged with the logged-in user's id before it is saved.
                model.setUserid(userModel.getUserid());



                List<RoomModel> roomList = houseInfoModels.get(i).getRooms();

                // A house with a null room list adds no rooms.
                if(roomList != null){
                    for (int ii=0; ii< roomList.size();ii++){
                        // Rooms are copied field by field into fresh RoomModel objects, with the
                        // user id taken from the logged-in user rather than from the room data.
                        RoomModel object = new RoomModel();
                        object.setCreateby(roomList.get(ii).getCreateby());
                        object.setCreatedate(roomList.get(ii).getCreatedate());
                        object.setHouseid(roomList.get(ii).getHouseid());
                        object.setRoomid(roomList.get(ii).getRoomid());
                        object.setRoomname(roomList.get(ii).getRoomname());
                        object.setUpdateby(roomList.get(ii).getUpdateby());
                        object.setUpdatedate(roomList.get(ii).getUpdatedate());
                        object.setUserid(userModel.getUserid());
                        object.setRoomtype(roomList.get(ii).getRoomtype());
                        roomModelList.add(object);
                    }
                }
            }

            new HouseInfoModelImpl();
            // Both tables are cleared before inserting, so houses and rooms from an earlier login
            // do not survive; with no houses both tables end up empty.
            DatabaseHelper.getDefault().getModelDao(HouseInfoModelDao.class).deleteAll();;
            DatabaseHelper.getDefault().getModelDao(HouseInfoModelDao.class).insertOrReplaceInTx(houseInfoModels);

            DatabaseHelper.getDefault().getModelDao(RoomModelDao.class).deleteAll();
            DatabaseHelper.getDefault().getModelDao(RoomModelDao.class).insertOrReplaceInTx(roomModelList);
        } else {
            resultData.setSuccess(false);
        }

        // Code and message are copied in both branches so a failed login still carries the
        // server's message.
        resultData.setCode(jsonData.getCode());
        resultData.setMessage(jsonData.getMessage());
        return resultData;
    }
}
