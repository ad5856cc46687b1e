/*
 * Background task that asks the house-transfer service to transfer one house and returns the JSON
 * reply. The house id, user id and Loginid are set through chaining setters and read by run when
 * the task executes.
 */
package com.alrara.service.task;

import com.alrara.api.json.JsonData;
import com.alrara.service.IHouseTransferService;
import com.alrara.service.ServiceFactory;

public abstract class HouseTransferTask extends com.alrara.utils.SafeAsyncTask<Object, Object, JsonData<?>>{
	
	private IHouseTransferService iSceneDeleteService;
	private String houseid;
	private String userid;
	private String Loginid;
	
	public HouseTransferTask() {
		iSceneDeleteService=ServiceFactory.build(IHouseTransferService.class);
	}

	@Override
	protected JsonData<?> run(Object... params) throws Exception {
		// The order is house id, then user id, then Loginid.
		JsonData<?>result=iSceneDeleteService.houseTransfer(houseid, userid, Loginid);
		return result;
	}

	
	public HouseTransferTask setHouseid(String houseid) {
		this.houseid = houseid;
		return this;
	}

	public HouseTransferTask setUserid(String userid) {
		this.userid = userid;
		return this;
	}

	public HouseTransferTask setLoginid(String Loginid) {
		this.Loginid = Loginid;
		return this;
	}
}
