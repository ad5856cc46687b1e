/*
 * Abstract task that sends a house rename to the update service, using its housename, houseid and
 * userid fields.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.service.IUpdateHouseService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

/**
 * 
 * Describe:修改房屋信息任务
 * 
 */
public abstract class UpdateHouseTask extends SafeAsyncTask<Object, Object, ResultData<?>> {

	private String housename;
	private String houseid;
	private String userid;

	private IUpdateHouseService updateHouseService = ServiceFactory.build(IUpdateHouseService.class);

	@Override
	protected ResultData<?> run(Object... params) throws Exception {
		// The service's return value is not kept and run yields null, so callbacks receive no
		// ResultData from this task.
		updateHouseService.updatehouse(housename, houseid, userid);
		return null;
	}
}
