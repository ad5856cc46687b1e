/*
 * Abstract task that loads the device list for one house through an ISpSelectService built per
 * task instance, returning the service's ResultData without changes.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.DeviceModel;
import com.alrara.service.ISpSelectService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

import java.util.List;

/**
 * 
 * 
 * Describe:获取电源数据任务
 * 
 */
public abstract class SelectSpTask extends SafeAsyncTask<Object, Object, ResultData<List<DeviceModel>>> {

	private String houseid;
	private ISpSelectService selectService = ServiceFactory.build(ISpSelectService.class);

	@Override
	protected ResultData<List<DeviceModel>> run(Object... params) throws Exception {
		return selectService.spSelectService(houseid);
	}

	/**
	 * Returns this so the setter can be chained on a newly created task before it is started.
	 */
	public SelectSpTask setHouseid(String houseid) {
		this.houseid = houseid;
		return this;
	}

}
