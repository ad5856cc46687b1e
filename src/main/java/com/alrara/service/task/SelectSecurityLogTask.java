/*
 * Background task that fetches security log entries for a house and user, together with a safe
 * status value, from the security-log service. The three inputs are set by chaining setters and
 * passed as house id, user id, then status when run executes.
 */
package com.alrara.service.task;

import com.alrara.api.json.SecurityListJsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.ISelectSecurityLogService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class SelectSecurityLogTask extends SafeAsyncTask<Object, Object, ResultData<SecurityListJsonData>>{

	private ISelectSecurityLogService selectSecurityLogService;
	private String houseid;
	private String userid;
	/**
	 * Unlike the other two inputs, this field has package access, so classes in the same package
	 * can assign it directly as well as through setSafeStatus.
	 */
	String safestatus;

	public SelectSecurityLogTask() {
		selectSecurityLogService = ServiceFactory.build(ISelectSecurityLogService.class);
	}

	@Override
	protected ResultData<SecurityListJsonData> run(Object... params)
			throws Exception {
		return selectSecurityLogService.selectSecurityLog(houseid, userid, safestatus);
	}

	public SelectSecurityLogTask setHouseid(String houseid){
		this.houseid = houseid;
		return this;
	}
	
	public SelectSecurityLogTask setUserid(String userid){
		this.userid = userid;
		return this;
	}
	
	public SelectSecurityLogTask setSafeStatus(String safestatus){
		this.safestatus = safestatus;
		return this;
	}
}
