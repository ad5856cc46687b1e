/*
 * Wraps the user endpoints for login, registration, binding to a device address, and listing a
 * house's users. Each method copies its string arguments into a map, encodes it with
 * DataConvertor, posts it through the shared HttpClient instance to a URLHelper address, and
 * parses the reply with Gson. login, register and selectUserList get typed payloads through
 * TypeToken; bind gets an untyped one.
 */
package com.alrara.api.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrara.api.DataConvertor;
import com.alrara.api.HttpClient;
import com.alrara.api.URLHelper;
import com.alrara.api.IUserApi;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.LoginJsonData;
import com.alrara.api.json.UserListJsonData;
import com.alrara.api.json.UserModelJsonData;

import java.util.HashMap;
import java.util.Map;

public class UserApiImpl implements IUserApi {

	@Override
	public JsonData<LoginJsonData> login(String loginname, String password, String devicetype, String appver)
			throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_LOGIN;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		// All four values, including the password, go into the map unchanged; any transformation
		// happens only in DataConvertor.encode.
		params.put("loginname", loginname);
		params.put("password", password);
		params.put("devicetype", devicetype);
		params.put("appver", appver);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		// The TypeToken subclass carries LoginJsonData so Gson builds the login payload as that
		// type; a null body gives null.
		JsonData<LoginJsonData> jsonData =  (JsonData<LoginJsonData>) gson.fromJson(result, new TypeToken<JsonData<LoginJsonData>>(){}.getType());
		return jsonData;
	}

	@Override
	public JsonData<UserModelJsonData> register(String nickname, String mobile, String email, String password, String photo) throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_REGISTER;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		// Every field is put in as given, so an empty email or photo is still sent as an entry.
		params.put("nickname", nickname);
		params.put("mobile", mobile);
		params.put("email", email);
		params.put("password", password);
		params.put("photo", photo);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		JsonData<UserModelJsonData> jsonData = (JsonData<UserModelJsonData>) gson
				.fromJson(result,
						new TypeToken<JsonData<UserModelJsonData>>() {
						}.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> bind(String userid, String spmac) throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_BIND;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		// spmac is passed through as the caller's string; nothing here checks its format.
		params.put("spmac", spmac);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		// The bind reply has a wildcard payload, so Gson parses it into plain maps and lists.
		JsonData<?> json = gson.fromJson(result, new TypeToken<JsonData<?>>(){}.getType());
		return json;
	}

	@Override
	public JsonData<UserListJsonData> selectUserList(String houseid) throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_SELECTUSERLIST;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		// The user list is selected by house alone, and no user id is sent.
		params.put("houseid", houseid);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		// Typing the TypeToken as UserListJsonData makes Gson build the list payload as that class
		// instead of raw maps.
		JsonData<UserListJsonData> json = (JsonData<UserListJsonData>) gson.fromJson(result, new TypeToken<JsonData<UserListJsonData>>(){}.getType());
		return json;
	}

}
