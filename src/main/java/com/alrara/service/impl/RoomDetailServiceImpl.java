/*
 * Calls the room API's getRoomDetail with the room id and returns null in every case, so nothing
 * from the response reaches the caller.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IRoomApi;
import com.alrara.bean.ResultData;
import com.alrara.service.IRoomDetailService;

public class RoomDetailServiceImpl implements IRoomDetailService {

    private IRoomApi iRoomApi = ApiFactory.build(IRoomApi.class);

    @Override
    public ResultData<?> getRoomDetail(String roomid) throws Exception {

        iRoomApi.getRoomDetail(roomid);

        return null;
    }
}
