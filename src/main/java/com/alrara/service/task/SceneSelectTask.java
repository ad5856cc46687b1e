/*
 * Background task that fetches a user's scenes for one house from the scene-select service and
 * returns the JSON reply. The service is built once in the constructor and held in
 * iDeviceToggleButtonService. The user id and house id come from chaining setters and are passed
 * in that order.
 */
package com.alrara.service.task;

import com.alrara.api.json.JsonData;
import com.alrara.service.ISceneSelectService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class SceneSelectTask extends SafeAsyncTask<Object, Object, JsonData<?>>{
	
	private ISceneSelectService iDeviceToggleButtonService;
	private String userid;
	private String houseid;
	
	public SceneSelectTask() {
		iDeviceToggleButtonService=ServiceFactory.build(ISceneSelectService.class);
	}


	@Override
	protected  JsonData<?> run(Object... params) throws Exception {
		 JsonData<?> result= iDeviceToggleButtonService.selectUserScenes(userid, houseid);		
		return result;
	}


	public SceneSelectTask setUserid(String userid) {
		this.userid = userid;
		return this;
	}

	public SceneSelectTask setHouseid(String houseid) {
		this.houseid = houseid;
		return this;
	}

}
