/*
 * Background task that creates a scene for a user through the scene-add service and returns the
 * new scene as typed JSON data. Name, image, device levels, house, panel and device ids are
 * gathered by chaining setters and sent together in a single call when run executes.
 */
package com.alrara.service.task;

import com.alrara.api.json.JsonData;
import com.alrara.bean.DevicesBean;
import com.alrara.dao.model.ScenesModel;
import com.alrara.service.ISceneAddService;
import com.alrara.service.ServiceFactory;

import java.util.List;

public abstract class SceneAddTask extends com.alrara.utils.SafeAsyncTask<Object, Object, JsonData<ScenesModel>>{
	
	private ISceneAddService iSceneAddService;
	private String userid;		//用户id	
	private String scenename;	//场景名称	
	private List<DevicesBean> devices;	//设备id及电平值信息
	private String sceneimg;	//场景图片	
	private String houseid;	//房间id
	private String panelid;	//面板id
	private String deviceid;//逻辑id
	
	public SceneAddTask() {
		iSceneAddService = ServiceFactory.build(ISceneAddService.class);
	}

	@Override
	protected JsonData<ScenesModel> run(Object... params) throws Exception {
		// Seven arguments go in a fixed order: user id, name, device list, image, house id, panel
		// id, device id. A setter that is never called leaves its argument null.
		JsonData<ScenesModel> result = iSceneAddService.addUserScenes(userid, scenename, devices, sceneimg,houseid,panelid,deviceid);
		return result;
	}
	
	//用户id
	public SceneAddTask setUserid(String userid) {
		this.userid = userid;
		return this;
	}

	// 场景名称	
	public SceneAddTask setSceneName(String scenename) {
		this.scenename = scenename;
		return this;
	}
	
	// 设备id及电平值信息
	public SceneAddTask setDevices(List<DevicesBean> devices){
		// Keeps the caller's list reference, so changes made to that list before execution are
		// sent as well.
		this.devices=devices;
		return this;
	}
	
	// 场景图片
	public SceneAddTask setSceneImg(String sceneimg){
		this.sceneimg=sceneimg;
		return this;
	}
	
	// 房间id	
	public SceneAddTask setHouseid(String houseid){
		this.houseid=houseid;
		return this;
	}
	
	//面板id
	public SceneAddTask setPanelid(String panelid){
		this.panelid=panelid;
		return this;
	}
	
	//逻辑id
	public SceneAddTask setDeviceid(String deviceid){
		this.deviceid=deviceid;
		return this;
		
	}

}
