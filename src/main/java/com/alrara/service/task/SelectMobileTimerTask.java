/*
 * Background task that loads the mobile timers for a user and house from the timer-select service
 * and returns them as a ResultData of MobileTimerJsonBeanData. The user id and house id are set
 * with chaining setters and read when run executes.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.gjh.bean.MobileTimerJsonBeanData;
import com.alrara.service.ISelectMobileTimerService;
import com.alrara.service.ServiceFactory;

public abstract class SelectMobileTimerTask extends com.alrara.utils.SafeAsyncTask<Object, Object, ResultData<MobileTimerJsonBeanData>> {

	private ISelectMobileTimerService iSelectMobileTimerService;
	private String userid;
	private String houseid;

	public SelectMobileTimerTask() {
		iSelectMobileTimerService = ServiceFactory.build(ISelectMobileTimerService.class);
	}

	@Override
	protected ResultData<MobileTimerJsonBeanData> run(Object... params)
			throws Exception {
		// The user id goes before the house id in this call.
		ResultData<MobileTimerJsonBeanData> result = iSelectMobileTimerService.selectMobileTimers(userid, houseid);
		return result;
	}

	public SelectMobileTimerTask setUserid(String userid) {
		this.userid = userid;
		return this;
	}

	public SelectMobileTimerTask setHouseid(String houseid) {
		this.houseid = houseid;
		return this;
	}

}
