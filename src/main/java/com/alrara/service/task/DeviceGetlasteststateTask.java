/*
 * Background task that asks the device-state service for the latest state of one device for one
 * user. The service is built once in the constructor, and run reads both ids only when the task
 * executes.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.service.IDeviceGetlasteststateService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class DeviceGetlasteststateTask extends SafeAsyncTask<Object, Object, ResultData<?>>{
	
	private IDeviceGetlasteststateService deviceGetlasteststateService;
	private String userid;
	private String deviceid;
	
	public DeviceGetlasteststateTask() {
		deviceGetlasteststateService =ServiceFactory.build(IDeviceGetlasteststateService.class);
	}

	/**
	 * The device id comes first, then the user id; this setter returns nothing, so it cannot be
	 * chained like the setters in the other tasks.
	 */
	public void setDeviceInfo(String deviceid, String userid) {
		this.deviceid = deviceid;
		this.userid = userid;
	}

	@Override
	protected  ResultData<?> run(Object... params) throws Exception {
		return deviceGetlasteststateService.getlateststate(deviceid, userid);
	}



}
