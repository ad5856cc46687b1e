/*
 * Wraps the house endpoints. Each method builds a string parameter map, encodes it with
 * DataConvertor, posts it through the shared HttpClient instance to a URLHelper address, and
 * parses the reply with Gson into JsonData. No state is kept between calls. Arguments are stored
 * as given, so a null argument becomes a null value in the map.
 */
package com.alrara.api.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrara.api.DataConvertor;
import com.alrara.api.HttpClient;
import com.alrara.api.URLHelper;
import com.alrara.api.IHouseApi;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.SecurityListJsonData;
import com.alrara.dao.model.HouseInfoModel;

import java.util.HashMap;
import java.util.Map;

public class HouseApiImpl implements IHouseApi {

	@Override
	public JsonData<HouseInfoModel> addHouse(String housename, String address,
			String note, String userid) throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_ADDHOUSE;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("housename", housename);
		params.put("userid", userid);
		params.put("address", address);
		// The note argument is sent under the key remark, not note.
		params.put("remark", note);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		// The TypeToken subclass carries HouseInfoModel to Gson, so the payload is built as that
		// model; a null body gives a null result.
		JsonData<HouseInfoModel> jsonData = (JsonData<HouseInfoModel>) gson.fromJson(result, new TypeToken<JsonData<HouseInfoModel>>(){}.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> updateHouse(String housename, String houseid,
			String userid) throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_UPDATEHOUSE;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("housename", housename);
		params.put("userid", userid);
		params.put("houseid", houseid);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		// Because of the wildcard type, any payload arrives as plain Gson maps and lists, and
		// callers must read it as untyped values.
		JsonData<?> jsonData = gson.fromJson(result, new TypeToken<JsonData<?>>(){}.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> selectList(String userid) throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_SELECTLIST;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		// The house list also comes back untyped, in the same way as updateHouse.
		JsonData<?> jsonData = gson.fromJson(result, new TypeToken<JsonData<?>>(){}.getType());
		return jsonData;
	}

	@Override
	public JsonData<SecurityListJsonData> selectSecurityLog(String houseid, String userid, String safestatus) throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_SELECTSECURITYLOG;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("houseid", houseid);
		params.put("userid", userid);
		// safestatus is forwarded exactly as the caller passes it, with no check of its value.
		params.put("safestatus", safestatus);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		JsonData<SecurityListJsonData> jsonData = (JsonData<SecurityListJsonData>) gson.fromJson(result, new TypeToken<JsonData<SecurityListJsonData>>() {
		}.getType());
		return jsonData;
	}
}
