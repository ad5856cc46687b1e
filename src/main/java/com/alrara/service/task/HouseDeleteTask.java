/*
 * Background task that asks the house-delete service to remove one house for one user and returns
 * the service's JSON reply. Both ids come from chaining setters and are read only when run
 * executes.
 */
package com.alrara.service.task;

import com.alrara.api.json.JsonData;
import com.alrara.service.IHouseDeleteService;
import com.alrara.service.ServiceFactory;

public abstract class HouseDeleteTask extends com.alrara.utils.SafeAsyncTask<Object, Object, JsonData<?>>{
	
	private IHouseDeleteService iSceneDeleteService;
	private String houseid;
	private String userid;
	
	public HouseDeleteTask() {
		iSceneDeleteService=ServiceFactory.build(IHouseDeleteService.class);
	}

	@Override
	protected JsonData<?> run(Object... params) throws Exception {
		// The house id is passed before the user id.
		JsonData<?>result=iSceneDeleteService.deleteUserHouse(houseid, userid);
		return result;
	}


	public HouseDeleteTask setHouseid(String houseid) {
		this.houseid = houseid;
		return this;
	}

	public HouseDeleteTask setUserid(String userid) {
		this.userid = userid;
		return this;
	}

}
