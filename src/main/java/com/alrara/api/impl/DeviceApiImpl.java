/*
 * Wraps the device, room, scene, house and push-registration server calls behind one client API,
 * each method turning its arguments into a form-style map of named fields. Each method follows the
 * same fixed sequence: fill a HashMap, pass it through DataConvertor.encode (every method except
 * updatePanel), post the encoded map with the shared HttpClient instance, then parse the reply
 * string with a fresh Gson into a JsonData envelope. The class keeps no fields, so no state is
 * shared between calls and the methods can be called in any order. Failures from encoding, the
 * network layer or JSON parsing are not caught here but propagate through each method's throws
 * Exception.
 */
package com.alrara.api.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrara.api.DataConvertor;
import com.alrara.api.HttpClient;
import com.alrara.api.URLHelper;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.DeviceDetailJsonData;
import com.alrara.api.json.DeviceListJsonData;
import com.alrara.api.json.DevicesJsonData;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.RoomAndDevicePanelListJsonData;
import com.alrara.api.json.RoomListJsonData;
import com.alrara.api.json.ScenesSelectListJsonData;
import com.alrara.api.json.WorkFlowDetailListJsonData;
import com.alrara.bean.DevicesBean;
import com.alrara.bean.PanelSettingBean;
import com.alrara.dao.model.ScenesModel;
import com.alrara.getroomlist.GetRoomListModelJsonData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields and builds a new Gson per call, so instances are interchangeable; the only
 * shared object is the one returned by HttpClient.getInstance().
 */
public class DeviceApiImpl implements IDeviceApi {

	/**
	 * Binds a device with up to ten optional fields; unlike most methods here, each field is sent
	 * only when it has content, so the server sees a missing key rather than an empty value.
	 */
	@Override
	public JsonData<?> bind(String roomid, String userid,
			String parentdeviceid, String deviceserial, String devicename,
			String devicetype, String macaddress, String ssid,
			String wifipassword, String spmacaddress) throws Exception {
		String url = URLHelper.URL_DEVICEBIND;
		HashMap<String, String> params = new HashMap<String, String>();
		// TextUtils.isEmpty is true for both null and "", so either one drops the key; for example
		// roomid "12", userid "" and ssid null yield a map holding only roomid=12 among those
		// three.
		if(!TextUtils.isEmpty(roomid))
			params.put("roomid", roomid);
		if(!TextUtils.isEmpty(userid))
			params.put("userid", userid);
		if(!TextUtils.isEmpty(parentdeviceid))
			params.put("parentdeviceid", parentdeviceid);
		if(!TextUtils.isEmpty(deviceserial))
			params.put("deviceserial", deviceserial);
		if(!TextUtils.isEmpty(devicename))
			params.put("devicename", devicename);
		if(!TextUtils.isEmpty(devicetype))
			params.put("devicetype", devicetype);
		if(!TextUtils.isEmpty(macaddress))
			params.put("macaddress", macaddress);
		if(!TextUtils.isEmpty(spmacaddress))
			params.put("spmacaddress", spmacaddress);
		if(!TextUtils.isEmpty(ssid))
			params.put("ssid", ssid);
		if(!TextUtils.isEmpty(wifipassword))
			params.put("wifipassword", wifipassword);
		// The map is encoded before posting; the raw params map is not sent, so anything added to
		// params after this line would not reach the server.
		Map<String, String> dataMap = DataConvertor.encode(params);
		// Blocks until the server replies, so callers are expected to invoke this off the main
		// thread; a network failure surfaces as the exception thrown from execHttpPost.
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic type at runtime; with the wildcard,
		// Gson fills the payload with generic maps, lists, strings and Double numbers, so a server
		// value 5 arrives as 5.0.
		JsonData<?> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<?>>() {
		        }.getType());
		
		// Gson returns null when result is null, so callers must handle a null envelope as well as
		// a thrown parse exception.
		return jsonData;
	}
	
	/**
	 * Same shape as bind, but targets URL_DEVICEBINDSP, takes fewer fields and sends none of the
	 * Wi-Fi fields.
	 */
	@Override
	public JsonData<?> bindsp(String roomid, String userid,
			String deviceserial, String devicename, String devicetype,
			String macaddress) throws Exception {
		String url = URLHelper.URL_DEVICEBINDSP;
		HashMap<String, String> params = new HashMap<String, String>();
		// These puts are unconditional, so a null argument is still stored under its key; how a
		// null value is encoded is left to DataConvertor.
		params.put("roomid",roomid);
		params.put("userid",userid);
		params.put("deviceserial",deviceserial);
		params.put("devicename",devicename);
		params.put("devicetype",devicetype);
		params.put("macaddress",macaddress);
		Map<String, String> dataMap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		JsonData<?> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<?>>() {
		        }.getType());
		return jsonData;
	}
	
	
	/**
	 * Sends the device id, user id and device type together; the payload is parsed only into the
	 * untyped envelope.
	 */
	@Override
	public JsonData<?> delete(String deviceid,String userid,String devicetype) throws Exception {
		String url = URLHelper.URL_DELETE;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deviceid",deviceid);
		params.put("userid",userid);
		params.put("devicetype", devicetype);
		Map<String, String> datamap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,datamap);
		Gson gson = new Gson();
		JsonData<?> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<?>>() {
		        }.getType());
		return jsonData;
	}
	
	/**
	 * The reply's payload is left untyped, so callers read the state from the generic map Gson
	 * builds.
	 */
	@Override
	public JsonData<?> getlateststate(String deviceid, String userid)
			throws Exception {
		String url = URLHelper.URL_GETLATESTSTATE;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deviceid", deviceid);
		params.put("userid", userid);
		Map<String, String> datamap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,datamap);
		Gson gson = new Gson();
		JsonData<?> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<?>>() {
		        }.getType());
		return jsonData;
	}

	/**
	 * One of the typed calls: the TypeToken names RoomAndDevicePanelListJsonData, so Gson builds
	 * that object for the payload instead of a generic map.
	 */
	@Override
	public JsonData<RoomAndDevicePanelListJsonData> selectRoomAndDeviceList(
			String houseid, String userid) throws Exception {
		
		String url = URLHelper.URL_SELECTROOMADDDEVICELIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("houseid", houseid);
		params.put("userid", userid);
		Map<String, String> dataMap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		JsonData<RoomAndDevicePanelListJsonData> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<RoomAndDevicePanelListJsonData>>() {
		        }.getType());
		return jsonData;
	}
	
	/**
	 * Only deviceid is guarded; devicename, deviceserial, roomid and userid are always put, even
	 * when null or empty.
	 */
	@Override
	public JsonData<?> update(String deviceid, String devicename,
			String deviceserial, String roomid, String userid)
			throws Exception {
		
		String url = URLHelper.URL_UPDATE;
		HashMap<String, String> params = new HashMap<String, String>();
		// An empty deviceid omits the key entirely rather than sending it blank.
		if(!TextUtils.isEmpty(deviceid))
			params.put("deviceid",deviceid);
		params.put("devicename", devicename);
		params.put("deviceserial", deviceserial);
		params.put("roomid", roomid);
		params.put("userid", userid);
		
		Map<String, String> dataMap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		JsonData<?> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<?>>() {
		        }.getType());
		return jsonData;
	}

	
	
	/**
	 * The oper string is passed through unchanged; no validation of its value happens before
	 * posting.
	 */
	@Override
	public JsonData<?> sendOperCommand(String deviceid, String oper,String userid) 
			throws Exception {
		String url = URLHelper.URL_SENDOPERCOMMAND;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deviceid",deviceid);
		params.put("oper", oper);
		params.put("userid", userid);
		
		Map<String, String> dataMap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		JsonData<?> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<?>>() {
		        }.getType());
		return jsonData;
	}

	
	/*
	 * 查找sp列表
	 */

	@Override
	public JsonData<DeviceListJsonData> selectSpList(String houseid) throws Exception {
		// Takes only a house id and returns a typed DeviceListJsonData payload.
		String url = URLHelper.URL_SELECTSPLIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("houseid",houseid);
		Map<String, String> dataMap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		JsonData<DeviceListJsonData> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<DeviceListJsonData>>() {
		        }.getType());
		return jsonData;
	}

	/*
	 * 获取Zig设备列表
	 */
	@Override
	public JsonData<DeviceListJsonData> selectZigList(String deviceid) throws Exception {
		// Sends a deviceid key and shares its payload type with selectDeviceList; the two differ
		// only by endpoint URL.
		String url = URLHelper.URL_SELECTZIGLIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deviceid",deviceid);
		Map<String, String> dataMap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		JsonData<DeviceListJsonData> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<DeviceListJsonData>>() {
		        }.getType());
		return jsonData;
	}

	@Override
	public JsonData<DeviceListJsonData> selectDeviceList(String deviceid) throws Exception {
		// Same key and payload type as selectZigList but a different endpoint, so swapping the URL
		// constant is the only thing that tells the calls apart.
		String url = URLHelper.URL_SELECTDEVICELIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deviceid",deviceid);
		Map<String, String> dataMap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		JsonData<DeviceListJsonData> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<DeviceListJsonData>>() {
		        }.getType());
		return jsonData;
	}

	@Override
	public JsonData<ScenesSelectListJsonData> selectUserScenes(String userid,String houseid) throws Exception {
		// Both the user and the house are sent, so the scene list is scoped to that pair.
		String url = URLHelper.URL_SELECTUSERSCENE;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid",userid);
		params.put("houseid", houseid);
		Map<String, String> dataMap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		JsonData<ScenesSelectListJsonData> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<ScenesSelectListJsonData>>() {
		        }.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> deleteUserScenes(String userid, String sceneid) throws Exception {
		// Parsed only into the untyped envelope.
		String url = URLHelper.URL_DELETEUSERSCENES;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid",userid);
		params.put("sceneid", sceneid);
		Map<String, String> dataMap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		JsonData<?> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<?>>() {
		        }.getType());
		return jsonData;
	}

	/**
	 * Creates a scene; its reply is parsed directly into a ScenesModel rather than a JSON wrapper
	 * class.
	 */
	@Override
	public JsonData<ScenesModel> addUserScenes(String userid, String scenename,
			List<DevicesBean> devices,String sceneimg,String houseid,String panelid,String deviceid) 
					throws Exception {
		
		String url = URLHelper.URL_SCENEADD;
		// The map holds Object values because the devices list is stored as-is next to the
		// strings; encode is the same call used elsewhere, so turning the list into text is left
		// to DataConvertor.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userid",userid);
		params.put("scenename", scenename);
		params.put("devices", devices);
		params.put("sceneimg", sceneimg);
		params.put("houseid", houseid);
		// panelid and deviceid are optional and are left out when null or "", while userid,
		// scenename, devices, sceneimg and houseid are always put.
		if(!TextUtils.isEmpty(panelid)){
			params.put("panelid", panelid);
		}
		if(!TextUtils.isEmpty(deviceid)){
			params.put("deviceid", deviceid);
		}
		Map<String, String> dataMap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		JsonData<ScenesModel> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<ScenesModel>>() {
		        }.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> controlScenes(String userid, String sceneid)
			throws Exception {
		// Triggers a stored scene by id; nothing but the two ids is sent.
		String url = URLHelper.URL_CONTROLSCENES;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid",userid);
		params.put("sceneid", sceneid);
		Map<String, String> dataMap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		JsonData<?> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<?>>() {
		        }.getType());
		return jsonData;
	}

	@Override
	public JsonData<RoomListJsonData> selectRoomAndSensorDeviceList(String houseid) throws Exception {
		// Returns a RoomListJsonData payload, a different type from the room list that
		// selectRoomAndDeviceList returns.
		String url = URLHelper.URL_SELECTROOMANDSENSORDEVICELIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("houseid",houseid);
		Map<String, String> dataMap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		JsonData<RoomListJsonData> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<RoomListJsonData>>() {
		        }.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> houseTransfer(String houseid, String userid, String Loginid)
			throws Exception {
		// The capitalised Loginid argument is sent under the lowercase key loginid.
		String url = URLHelper.URL_HOUSETRANSFER;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("houseid",houseid);
		params.put("userid",userid);
		params.put("loginid",Loginid);
		Map<String, String> dataMap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		JsonData<?> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<?>>() {
		        }.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> updatePanel(List<PanelSettingBean> panelSettingBean)
			throws Exception {
		
		// One Gson is reused here both to serialise the request list and to parse the reply.
		Gson gson=new Gson();
		String url=URLHelper.URL_PANELSETTING_BIND;
		HashMap<String, String> params=new HashMap<String, String>();
		// The whole list becomes one JSON array string under a single key; a null list serialises
		// to the text null.
		params.put("logistics_interface", gson.toJson(panelSettingBean));
		// sent without DataConvertor.encode
		String result=HttpClient.getInstance().execHttpPost(url,params);
		//返回josnObject 序列化处理
		JsonData<?> jsonData=gson.fromJson(result, new TypeToken<JsonData<?>>(){}.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> bindtimerControl(String deviceid, String panelid,
			String oper, String userid, String hour, String minute,
			String deleteflag) throws Exception {
		// All seven values, including hour, minute and deleteflag, are sent as given strings with
		// no range check or conversion.
		String url=URLHelper.URL_BINDTIMERCONTROL;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("deviceid", deviceid);
		params.put("panelid", panelid);
		params.put("oper", oper);
		params.put("userid", userid);
		params.put("hour", hour);
		params.put("minute", minute);
		params.put("deleteflag", deleteflag);
		Map<String, String> dataMap = DataConvertor.encode(params);
		String result = HttpClient.getInstance().execHttpPost(url,dataMap);
		Gson gson = new Gson();
		JsonData<?> jsonData = gson.fromJson(result,
				new TypeToken<JsonData<?>>() {
		        }.getType());
		return jsonData;
	}

	@Override
	public JsonData<DevicesJsonData> selectSceneDevices(String sceneid)
			throws Exception {
		// Parses the reply as DevicesJsonData; selectSceneDevices_ posts to this same URL with the
		// same key and reads the reply as a different type.
		String url=URLHelper.URL_SELECTSCENEDEVICES;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("sceneid", sceneid);
		Map<String, String> datamap=DataConvertor.encode(params);
		String result=HttpClient.getInstance().execHttpPost(url, datamap);
		Gson gson=new Gson();
		JsonData<DevicesJsonData> jsonData=gson.fromJson(result, new TypeToken<JsonData<DevicesJsonData>>(){}.getType());
		return jsonData;
	}

	@Override
	public JsonData<DeviceDetailJsonData> deviceDetail(String deviceid) throws Exception {
		// Typed call returning DeviceDetailJsonData for a single device id.
		String url=URLHelper.URL_DEVICEDETAIL;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("deviceid", deviceid);
		Map<String, String> datamap=DataConvertor.encode(params);
		String result=HttpClient.getInstance().execHttpPost(url, datamap);
		Gson gson=new Gson();
		JsonData<DeviceDetailJsonData> jsonData=gson.fromJson(result, new TypeToken<JsonData<DeviceDetailJsonData>>(){}.getType());
		return jsonData;
		
	}

	@Override
	public JsonData<WorkFlowDetailListJsonData> selectSceneDevices_(
			String sceneid) throws Exception {
		// Shares URL_SELECTSCENEDEVICES and the sceneid key with selectSceneDevices; only the
		// TypeToken differs, so the caller picks the payload shape by choosing the method.
		String url=URLHelper.URL_SELECTSCENEDEVICES;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("sceneid", sceneid);
		Map<String, String> datamap=DataConvertor.encode(params);
		String result=HttpClient.getInstance().execHttpPost(url, datamap);
		Gson gson=new Gson();
		JsonData<WorkFlowDetailListJsonData> jsonData=gson.fromJson(result, new TypeToken<JsonData<WorkFlowDetailListJsonData>>(){}.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> updateUserScenes(String userid, String sceneid,
			String scenename, String houseid, String scenestatus,
			String sceneimg, List<DevicesBean> devices,String deviceid,String panelid) throws Exception {
		// Unlike addUserScenes, every field is put unconditionally here, including deviceid and
		// panelid, so a null or empty value is still handed to encode.
		String url=URLHelper.URL_UPDATESCENE;
		HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("userid", userid);
		params.put("sceneid", sceneid);
		params.put("scenename", scenename);
		params.put("houseid", houseid);
		params.put("scenestatus", scenestatus);
		params.put("sceneimg", sceneimg);
		params.put("devices", devices);
		params.put("deviceid", deviceid);
		params.put("panelid", panelid);
		Map<String, String> datamap=DataConvertor.encode(params);
		String result=HttpClient.getInstance().execHttpPost(url, datamap);
		Gson gson=new Gson();
		JsonData<?> jsonData=gson.fromJson(result, new TypeToken<JsonData<?>>(){}.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> retrievePassword(String email) throws Exception {
		// Sends only the email address.
		String url=URLHelper.URL_RETRIEVEPASSWOED;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("email", email);
		Map<String, String> datamap=DataConvertor.encode(params);
		String result=HttpClient.getInstance().execHttpPost(url, datamap);
		Gson gson=new Gson();
		JsonData<?> jsonData=gson.fromJson(result, new TypeToken<JsonData<?>>(){}.getType());
		return jsonData;
	}

	@Override
	public JsonData<GetRoomListModelJsonData> getRoomList(String houseid)
			throws Exception {
		// Returns GetRoomListModelJsonData, a third room-list payload type beside those of
		// selectRoomAndDeviceList and selectRoomAndSensorDeviceList.
		String url=URLHelper.URL_GETROOMLIST;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("houseid", houseid);
		Map<String, String> datamap=DataConvertor.encode(params);
		String result=HttpClient.getInstance().execHttpPost(url, datamap);
		Gson gson=new Gson();
		JsonData<GetRoomListModelJsonData> jsonData=gson.fromJson(result, new TypeToken<JsonData<GetRoomListModelJsonData>>(){}.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> checkDeviceCount(String macaddress,String devicecount)
			throws Exception {
		// devicecount travels as a string; no numeric parsing happens on this side.
		String url=URLHelper.URL_CHECKDEVICECOUNT;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("macaddress", macaddress);
		params.put("devicecount", devicecount);
		Map<String, String> datamap=DataConvertor.encode(params);
		String result=HttpClient.getInstance().execHttpPost(url, datamap);
		Gson gson=new Gson();
		JsonData<?> jsonData=gson.fromJson(result, new TypeToken<JsonData<?>>(){}.getType());
		return jsonData;
	}

	@Override
	public JsonData<?> bindSP(String userid,String roomid, String deviceserial, String devicename,
			String devicetype, String macaddress,String houseid)
			throws Exception {
		// Differs from bindsp in its endpoint constant and in adding houseid; both put every field
		// unconditionally.
		String url=URLHelper.URL_BINDSP;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", userid);
		params.put("roomid", roomid);
		params.put("deviceserial", deviceserial);
		params.put("devicename", devicename);
		params.put("devicetype", devicetype);
		params.put("macaddress", macaddress);
		params.put("houseid", houseid);
		Map<String, String> datamap=DataConvertor.encode(params);
		String result=HttpClient.getInstance().execHttpPost(url, datamap);
		Gson gson=new Gson();
		JsonData<?> jsondata=gson.fromJson(result, new TypeToken<JsonData<?>>(){}.getType());
		return jsondata;
	}

	@Override
	public JsonData<?> deleteUserHouse(String houseid, String userid)
			throws Exception {
		// Sends the house and user ids together; the reply is parsed only into the untyped
		// envelope.
		String url=URLHelper.URL_HOUSEDELETE;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("houseid", houseid);
		params.put("userid", userid);
		Map<String, String> datamap=DataConvertor.encode(params);
		String result=HttpClient.getInstance().execHttpPost(url, datamap);
		Gson gson=new Gson();
		JsonData<?> jsondata=gson.fromJson(result, new TypeToken<JsonData<?>>(){}.getType());
		return jsondata;
	}

	@Override
	public JsonData<?> bindPush(String userid, String baiduchannelid,
			String baiduuserid, String devicetype) throws Exception {
		
		// Registers push identifiers for the user; the four values are sent unconditionally under
		// fixed key names.
		String url= URLHelper.URL_BINDPUSH;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", userid);
		params.put("baiduchannelid", baiduchannelid);
		params.put("baiduuserid", baiduuserid);
		params.put("devicetype", devicetype);
		Map<String, String> map= DataConvertor.encode(params);
		String resultString=HttpClient.getInstance().execHttpPost(url,map);
		Gson gson=new Gson();
		// As in the other untyped calls, a null reply string gives a null envelope and malformed
		// JSON throws from fromJson.
		JsonData<?> jsonData=gson.fromJson(resultString, new TypeToken<JsonData<?>>(){}.getType());
		return jsonData;
	}


}
