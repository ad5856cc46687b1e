/*
 * Sends a room update, carrying name, type and user for a room id, through IRoomApi and turns the
 * reply into a ResultData with no data.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IRoomApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.IUpdateRommService;

public class UpdateRoomServiceImpl implements IUpdateRommService {
	private IRoomApi iRoomApi = ApiFactory.build(IRoomApi.class);
	/**
	 * The parameter order puts roomname before roomid, and the same order is passed on to the API;
	 * success means a status of "0".
	 */
	@Override
	public ResultData<?> updateRoom(String roomname, String roomid,String userid,String roomtype)
			throws Exception {
		ResultData<?> resultData = new ResultData<Object>();
		JsonData<?> jsonData = iRoomApi.updateRoom(roomname, roomid,userid,roomtype);
		if(jsonData.getStatus().equals("0")){
			resultData.setSuccess(true);
		}else{
			resultData.setSuccess(false);
		}
		resultData.setCode(jsonData.getCode());
		resultData.setMessage(jsonData.getMessage());
		return resultData;
	}

}
