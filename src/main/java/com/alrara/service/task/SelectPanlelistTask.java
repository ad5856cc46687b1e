/*
 * Background task that fetches the panel list for a user and house from the panel-list service,
 * typed as a ResultData of DeviceListJsonData. Both ids are set through chaining setters before
 * execution, and run passes the user id first, then the house id.
 */
package com.alrara.service.task;

import com.alrara.api.json.DeviceListJsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.ISelectPanlelistService;
import com.alrara.service.ServiceFactory;

public abstract class SelectPanlelistTask extends com.alrara.utils.SafeAsyncTask<Object, Object, ResultData<DeviceListJsonData>> {

	private ISelectPanlelistService iSelectPanlelistService;
	private String userid;
	private String houseid;

	public SelectPanlelistTask() {
		iSelectPanlelistService = ServiceFactory.build(ISelectPanlelistService.class);
	}

	@Override
	protected ResultData<DeviceListJsonData> run(Object... params)
			throws Exception {
		ResultData<DeviceListJsonData> result = iSelectPanlelistService.selectPanlelist(userid, houseid);
		return result;
	}

	public SelectPanlelistTask setUserid(String userid) {
		this.userid = userid;
		return this;
	}

	public SelectPanlelistTask setHouseid(String houseid) {
		this.houseid = houseid;
		return this;
	}
}
