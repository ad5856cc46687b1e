/*
 * Background task that sends a full set of scene fields to the scene-update service and returns
 * its JSON reply. Each field has its own chaining setter, and any field left unset reaches the
 * service as null. The service instance is created once per task in the constructor.
 */
package com.alrara.service.task;

import com.alrara.api.json.JsonData;
import com.alrara.bean.DevicesBean;
import com.alrara.service.ISceneUpdateService;
import com.alrara.service.ServiceFactory;

import java.util.List;

public abstract class SceneUpdateTask extends
		com.alrara.utils.SafeAsyncTask<Object, Object, JsonData<?>> {

	private ISceneUpdateService iSceneDeleteService;
	private String sceneid;
	private String userid;
	private String scenename;
	private String houseid;
	private String scenestatus;
	private String sceneimg;
	private List<DevicesBean> devices;
	private String deviceid;
	private String panelid;

	public SceneUpdateTask setDeviceid(String deviceid) {
		this.deviceid = deviceid;
		return this;
	}

	public SceneUpdateTask setPanelid(String panelid) {
		this.panelid = panelid;
		return this;
	}

	public SceneUpdateTask() {
		iSceneDeleteService = ServiceFactory
				.build(ISceneUpdateService.class);
	}

	@Override
	protected JsonData<?> run(Object... params) throws Exception {
		// The argument order differs from the field order: the user id comes before the scene id,
		// and the device id and panel id go last, after the device list.
		JsonData<?> result = iSceneDeleteService.updateUserScenes(userid,
				sceneid, scenename, houseid, scenestatus, sceneimg, devices,
				deviceid, panelid);
		return result;
	}

	public SceneUpdateTask setSceneid(String sceneid) {
		this.sceneid = sceneid;
		return this;
	}

	public SceneUpdateTask setUserid(String userid) {
		this.userid = userid;
		return this;
	}

	public SceneUpdateTask setScenename(String scenename) {
		this.scenename = scenename;
		return this;
	}

	public SceneUpdateTask setHouseid(String houseid) {
		this.houseid = houseid;
		return this;
	}

	public SceneUpdateTask setScenestatus(String scenestatus) {
		this.scenestatus = scenestatus;
		return this;
	}

	public SceneUpdateTask setSceneimg(String sceneimg) {
		this.sceneimg = sceneimg;
		return this;
	}

	/**
	 * Keeps the caller's list reference, so changes made to that list before execution are sent
	 * too.
	 */
	public SceneUpdateTask setDevices(List<DevicesBean> devices) {
		this.devices = devices;
		return this;
	}

}
