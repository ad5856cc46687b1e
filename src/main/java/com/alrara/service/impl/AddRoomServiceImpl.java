/*
 * Creates a room through the room API and, on status "0", mirrors the returned room into the local
 * database and returns it; the server's code and message are copied either way.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IRoomApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.impl.RoomModelImpl;
import com.alrara.dao.model.RoomModel;
import com.alrara.service.IAddRommService;

/**
 * 新增房间
 * <p>
 */
public class AddRoomServiceImpl implements IAddRommService {
    private IRoomApi iRoomApi = ApiFactory.build(IRoomApi.class);

    @Override
    public ResultData<RoomModel> addRoom(String houseid, String userid, String roomname,String roomtype) throws Exception {
        ResultData<RoomModel> resultData = new ResultData<>();
        JsonData<RoomModel> jsonData = iRoomApi.addRoom(houseid, userid, roomname, roomtype);
        if(jsonData.getStatus().equals("0")){
            RoomModel roomModel = jsonData.getResultData();
            // The data is set before the database writes, but if a write throws, the exception
            // leaves the method and this result is never returned.
            resultData.setData(roomModel);
            RoomModelImpl roomModelImpl = new RoomModelImpl();
            // Clears any cached row for this user and the returned room id, so the plain insert
            // below adds the room fresh instead of next to a stale copy.
            roomModelImpl.deleteByUserid(userid, roomModel.getRoomid());
            DatabaseHelper.getDefault().commonDaoSession.insert(roomModel);
            resultData.setSuccess(true);
        }else{
            resultData.setSuccess(false);
        }
        resultData.setCode(jsonData.getCode());
        resultData.setMessage(jsonData.getMessage());
        return resultData;
    }
}
