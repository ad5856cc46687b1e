/*
 * Deletes a room through the room API and, on status "0", removes the user's cached copy of that
 * room from the local database; code and message are always copied from the reply.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IRoomApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.impl.RoomModelImpl;
import com.alrara.service.IDeleteRommService;

/**
 * 删除房间
 * <p>
 */
public class DeleteRoomServiceImpl implements IDeleteRommService {
    private IRoomApi iRoomApi = ApiFactory.build(IRoomApi.class);


    @Override
    public ResultData<?> deleteRoom(String roomid, String userid) throws Exception {
        ResultData<?> resultData = new ResultData<>();
        JsonData<?> jsonData = iRoomApi.deleteRoom(roomid, userid);
        if (jsonData.getStatus().equals("0")) {
            RoomModelImpl roomModelImpl = new RoomModelImpl();
            // Runs before success is set, and any exception here leaves the method, so a true
            // result means the server accepted the delete and the local delete returned normally.
            roomModelImpl.deleteByUserid(userid ,roomid);
            resultData.setSuccess(true);
        } else {
            resultData.setSuccess(false);
        }
        resultData.setCode(jsonData.getCode());
        resultData.setMessage(jsonData.getMessage());
        return resultData;
    }
}
