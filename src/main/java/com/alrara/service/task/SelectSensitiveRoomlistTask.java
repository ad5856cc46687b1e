/*
 * Abstract task that fetches sensitive-room data for one user and house. The caller sets userid
 * and houseid through the chained setters, then run passes both to a service built once per task
 * instance and returns its ResultData unchanged.
 */
package com.alrara.service.task;

import com.alrara.api.json.SensitiveRoomJsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.ISelectSensitiveRoomlistService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

/**
 * 
 * Describe:安防页面数据接口
 * 
 */
public abstract class SelectSensitiveRoomlistTask extends SafeAsyncTask<Object, Object, ResultData<SensitiveRoomJsonData>> {

	private String userid;
	private String houseid;
	private ISelectSensitiveRoomlistService iSensitiveRoomlistService = ServiceFactory.build(ISelectSensitiveRoomlistService.class);

	@Override
	protected ResultData<SensitiveRoomJsonData> run(Object... params) throws Exception {
		// Both ids are read when run executes, so the setters must be called before the task
		// starts; an id that was never set is passed on as null.
		ResultData<SensitiveRoomJsonData> result = iSensitiveRoomlistService.selectSensitiveRoomlist(userid, houseid);
		return result;
	}

	public SelectSensitiveRoomlistTask setUserid(String userid) {
		this.userid = userid;
		return this;
	}

	public SelectSensitiveRoomlistTask setHouseid(String houseid) {
		this.houseid = houseid;
		return this;
	}

}
