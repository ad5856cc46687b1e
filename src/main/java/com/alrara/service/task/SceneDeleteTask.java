/*
 * Background task that asks the scene-delete service to delete one scene of one user and returns
 * its JSON reply. Both ids are set through chaining setters before execution, and run passes the
 * user id first, then the scene id.
 */
package com.alrara.service.task;

import com.alrara.api.json.JsonData;
import com.alrara.service.ISceneDeleteService;
import com.alrara.service.ServiceFactory;

public abstract class SceneDeleteTask extends com.alrara.utils.SafeAsyncTask<Object, Object, JsonData<?>>{
	
	private ISceneDeleteService iSceneDeleteService;
	private String userid;
	private String sceneid;
	
	public SceneDeleteTask() {
		iSceneDeleteService=ServiceFactory.build(ISceneDeleteService.class);
	}

	@Override
	protected JsonData<?> run(Object... params) throws Exception {
		JsonData<?>result=iSceneDeleteService.deleteUserScenes(userid, sceneid);
		return result;
	}


	public SceneDeleteTask setSceneid(String sceneid) {
		this.sceneid = sceneid;
		return this;
	}

	public SceneDeleteTask setUserid(String userid) {
		this.userid = userid;
		return this;
	}

}
