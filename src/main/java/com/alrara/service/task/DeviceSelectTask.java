/*
 * Background task that asks the device-select service for a list of device models, passing along
 * the id given through setDeviceid.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.DeviceModel;
import com.alrara.service.IDeviceSelectService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

import java.util.List;

public abstract class DeviceSelectTask extends SafeAsyncTask<Object, Object, ResultData<List<DeviceModel>>>{
	
	private IDeviceSelectService deviceSelectService;
	/**
	 * Stays null unless setDeviceid is called, and in that case the service receives null.
	 */
	private String deviceid=null;
	
	public DeviceSelectTask() {
		deviceSelectService=ServiceFactory.build(IDeviceSelectService.class);
	}


	@Override
	protected  ResultData<List<DeviceModel>> run(Object... params) throws Exception {
		ResultData<List<DeviceModel>> result= deviceSelectService.deviceSelectService(deviceid);		
		return result;
	}
	/**
	 * Returns this, so the id can be set in the same expression that creates the task.
	 */
	public DeviceSelectTask setDeviceid(String id) {
		this.deviceid=id;
		return this;
	}


}
