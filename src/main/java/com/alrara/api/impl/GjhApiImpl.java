/*
 * Wraps the timer, sensitive and panel endpoints. Each method fills a parameter map keyed by the
 * server's field names, passes it through DataConvertor.encode, posts it to a URLHelper address
 * through the shared HttpClient instance, and parses the reply body with Gson. No state is shared
 * between calls: each method builds its own map and its own Gson, so the methods can be called in
 * any order. The query methods send only userid and houseid as strings. The add-or-bind methods
 * take numbers plus device and scene lists; they turn the numbers into text and put the lists into
 * the map as objects.
 */
package com.alrara.api.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrara.api.DataConvertor;
import com.alrara.api.HttpClient;
import com.alrara.api.URLHelper;
import com.alrara.api.IGjhApi;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.DeviceListJsonData;
import com.alrara.api.json.SensiticeJsonData;
import com.alrara.api.json.SensitiveRoomJsonData;
import com.alrara.gjh.bean.AddTimeDeviceOrSceneBean;
import com.alrara.gjh.bean.MobileTimerJsonBeanData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GjhApiImpl implements IGjhApi{

	/**
	 * The reply is parsed straight into MobileTimerJsonBeanData rather than a JsonData wrapper, so
	 * the body's top-level fields must match that class; Gson returns null for a null body.
	 */
	@Override
	public MobileTimerJsonBeanData selectMobileTimers(String userid,
			String houseid) throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_TIMER_SELECTLIST;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("houseid", houseid);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		MobileTimerJsonBeanData jsonData = gson.fromJson(result, MobileTimerJsonBeanData.class);
		return jsonData;
	}


	/**
	 * Serves both creating and updating a timer; the timerid rule below decides which, and the
	 * same endpoint receives the full field set either way.
	 */
	@Override
	public JsonData<?> addOrbindMobileTimer(String name, int hour, int minute,
			int repeattime, int timertype, String deleteflag, List<AddTimeDeviceOrSceneBean> add_devices_list, List<AddTimeDeviceOrSceneBean> add_scenes_list, int userid,
			int houseid, int timerid) throws Exception {
		// 定义即将访问的链接
		Gson gson = new Gson();
		String url = URLHelper.URL_ADDTIME_BIND;
		// 组装发送请求参数信息
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("name", name);
		params.put("hour", hour + "");
		params.put("minute", minute + "");
		params.put("repeattime", repeattime + "");
		params.put("timertype", timertype + "");
		params.put("deleteflag", deleteflag);
		params.put("devices", add_devices_list);
		params.put("scenes", add_scenes_list);
		params.put("userid", userid + "");
		params.put("houseid", houseid + "");
		// Zero and -1 both mean no existing timer and are sent as "-1"; any other id, e.g. 12, is
		// sent as "12", and other negatives such as -3 pass through as "-3".
		if (timerid == -1 || timerid == 0) {
			params.put("timerid", "-1");
		}else{
			params.put("timerid", timerid + "");
		}

		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		// The anonymous TypeToken subclass keeps the generic type for Gson; with a wildcard
		// payload, Gson builds the payload from plain maps and lists rather than a typed model.
		JsonData<?> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<?>>() {
				}.getType());
		return jsonData;
	}


	@Override
	public JsonData<SensiticeJsonData> selectSensitivesList(String userid,
			String houseid) throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_SENSITIVE_SELECTLIST;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("houseid", houseid);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		// The TypeToken lets Gson build the payload as SensiticeJsonData; passing JsonData.class
		// alone would lose that type argument.
		JsonData<SensiticeJsonData> jsonData = (JsonData<SensiticeJsonData>) gson
				.fromJson(result, new TypeToken<JsonData<SensiticeJsonData>>() {
				}.getType());
		return jsonData;
	}

	/**
	 * Follows the same create-or-update pattern as the timer call, sending area bounds, a room
	 * name and an image alongside the device and scene lists.
	 */
	@Override
	public JsonData<?> addOrbindSensitive(String name, String sensitiveimage, int arealow, int areahigh, int sensitivetype, String deleteflag,
			List<AddTimeDeviceOrSceneBean> add_devices_list, List<AddTimeDeviceOrSceneBean> add_scenes_list, int userid, int houseid, String roomname, int sensitiveid)
					throws Exception {
		// 定义即将访问的链接
		Gson gson = new Gson();
		String url = URLHelper.URL_ADDSENSITIVE_BIND;
		// 组装发送请求参数信息
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("name", name);
		// Appending "" turns a null image into the text "null" instead of leaving a null entry in
		// the map.
		params.put("sensitiveimage", sensitiveimage+"");
		params.put("arealow", arealow + "");
		params.put("areahigh", areahigh + "");
		params.put("sensitivetype", sensitivetype + "");
		params.put("deleteflag", deleteflag);
		params.put("devices", add_devices_list);
		params.put("scenes", add_scenes_list);
		params.put("userid", userid + "");
		params.put("houseid", houseid + "");
		params.put("roomname", roomname);
		params.put("sensitiveid", sensitiveid + "");
		// As with timerid, 0 and -1 are both sent as "-1"; this branch sets the final value and
		// replaces the entry put just above.
		if (sensitiveid == -1 || sensitiveid == 0) {
			params.put("sensitiveid", "-1");
		}else {
			params.put("sensitiveid", sensitiveid + "");
		}

		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		JsonData<?> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<?>>() {
				}.getType());
		return jsonData;
	}

	@Override
	public JsonData<SensitiveRoomJsonData> selectSensitiveRoomlist(String userid, String houseid)
			throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_SENSITIVE_ROOMLIST;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("houseid", houseid);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		JsonData<SensitiveRoomJsonData> jsonData = (JsonData<SensitiveRoomJsonData>) gson
				.fromJson(result,
						new TypeToken<JsonData<SensitiveRoomJsonData>>() {
						}.getType());
		return jsonData;
	}

	/**
	 * Sends the same userid and houseid pair as the other list queries, to the panel URL, and
	 * types the payload as DeviceListJsonData.
	 */
	@Override
	public JsonData<DeviceListJsonData> selectPanlelist(String userid,
			String houseid) throws Exception {
		// 定义即将访问的链接
		String url = URLHelper.URL_PANLE_SELECTLIST;
		// 组装发送请求参数信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("houseid", houseid);
		// 编码参数(如需)
		Map<String, String> dataMap = DataConvertor.encode(params);
		// 执行HTTP请求
		String result = HttpClient.getInstance().execHttpPost(url, dataMap);
		Gson gson = new Gson();
		JsonData<DeviceListJsonData> jsonData = (JsonData<DeviceListJsonData>) gson
				.fromJson(result,
						new TypeToken<JsonData<DeviceListJsonData>>() {
						}.getType());
		return jsonData;
	}

}
