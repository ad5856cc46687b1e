/*
 * Background task that calls controlScenes on the scene-control service with a user id and a scene
 * id and returns the JSON reply. Both ids come from chaining setters and are read when run
 * executes, user id first.
 */
package com.alrara.service.task;

import com.alrara.api.json.JsonData;
import com.alrara.service.ISceneControlService;
import com.alrara.service.ServiceFactory;

public abstract class SceneControlTask extends com.alrara.utils.SafeAsyncTask<Object, Object, JsonData<?>>{

	private ISceneControlService iSceneControlService;
	private String userid;
	private String sceneid;
	
	public SceneControlTask() {
		iSceneControlService=ServiceFactory.build(ISceneControlService.class);
	}

	@Override
	protected JsonData<?> run(Object... params) throws Exception {
		JsonData<?>result=iSceneControlService.controlScenes(userid, sceneid);
		return result;
	}

	
	public SceneControlTask setUserid(String userid) {
		this.userid = userid;
		return this;
	}

	public SceneControlTask setSceneid(String sceneid) {
		this.sceneid = sceneid;
		return this;
	}

}
