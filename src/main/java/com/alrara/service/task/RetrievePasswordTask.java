/*
 * Background task that passes one email address to the retrieve-password service and returns its
 * JSON reply. The email is set through setEmail before the task runs; if it is never set, null is
 * sent.
 */
package com.alrara.service.task;

import com.alrara.api.json.JsonData;
import com.alrara.service.IRetrievePassword;
import com.alrara.service.ServiceFactory;

public abstract class RetrievePasswordTask extends com.alrara.utils.SafeAsyncTask<Object, Object, JsonData<?>>{
	
	private IRetrievePassword iSceneControlService;
	private String email;
	
	public RetrievePasswordTask() {
		iSceneControlService=ServiceFactory.build(IRetrievePassword.class);
	}

	@Override
	protected JsonData<?> run(Object... params) throws Exception {
		JsonData<?>result=iSceneControlService.retrievePassword(email);
		return result;
	}


	public RetrievePasswordTask setEmail(String email) {
		this.email = email;
		return this;
	}

}
