/*
 * Wraps the room endpoints for adding, renaming, deleting and reading one room. Each method puts
 * its string arguments into a map under the server's key names, encodes it with DataConvertor,
 * posts it through the shared HttpClient instance to a URLHelper address, and parses the reply
 * with Gson. Only addRoom gets a typed payload; the other methods return JsonData with a wildcard
 * payload.
 */
package com.alrara.api.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrara.api.DataConvertor;
import com.alrara.api.HttpClient;
import com.alrara.api.URLHelper;
import com.alrara.api.IRoomApi;
import com.alrara.api.json.JsonData;
import com.alrara.dao.model.RoomModel;

import java.util.HashMap;
import java.util.Map;

public class RoomApiImpl implements IRoomApi {

	@Override
	public JsonData<RoomModel> addRoom(String houseid, String userid,
			String roomname, String roomtype) throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_ADDROOM;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("houseid", houseid);
		params.put("userid", userid);
		params.put("roomname", roomname);
		// roomtype is sent as the caller's string here and in updateRoom, with no conversion.
		params.put("roomtype", roomtype);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		// The TypeToken subclass tells Gson to build the payload as RoomModel; a null body yields
		// null.
		JsonData<RoomModel> jsonData = (JsonData<RoomModel>) gson.fromJson(result, new TypeToken<JsonData<RoomModel>>(){}.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> updateRoom(String roomname, String roomid, String userid, String roomtype)
			throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_UPDATEROOM;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("roomname", roomname);
		params.put("roomid", roomid);
		params.put("userid", userid);
		params.put("roomtype", roomtype);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		// With the wildcard type, the payload is parsed into plain maps and lists, so nothing
		// typed comes back for the updated room.
		JsonData<?> jsonData = (JsonData<?>) gson.fromJson(result, new TypeToken<JsonData<?>>(){}.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> deleteRoom(String roomid, String userid)
			throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_DELETEROOM;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("roomid", roomid);
		params.put("userid", userid);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		JsonData<?> jsonData = gson.fromJson(result, new TypeToken<JsonData<?>>(){}.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> getRoomDetail(String roomid) throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_DETAILROOM;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		// Only the room id is sent; unlike the other room calls, no user id goes with this
		// request.
		params.put("roomid", roomid);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		// Although this is a detail call, the payload comes back untyped, so readers get maps and
		// lists rather than a RoomModel.
		JsonData<?> jsonData = gson.fromJson(result, new TypeToken<JsonData<?>>(){}.getType());
		return jsonData;
	}



}
