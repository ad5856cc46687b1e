/*
 * Abstract task that loads a device list keyed by a single device id for the Zig appliance
 * configuration screen; run passes the id to the Zig select service and returns its ResultData.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.DeviceModel;
import com.alrara.service.IZigSelectService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

import java.util.List;

/**
 * 
 * Describe:Zig家电加配置界面查询设备列表任务
 * 
 */
public abstract class ZigSelectTask extends SafeAsyncTask<Object, Object, ResultData<List<DeviceModel>>> {

	private String deviceid;

	private IZigSelectService zigSelectService = ServiceFactory.build(IZigSelectService.class);

	@Override
	protected ResultData<List<DeviceModel>> run(Object... params) throws Exception {
		// A null deviceid is passed through unchanged if setDeviceid was not called.
		ResultData<List<DeviceModel>> resultdata = zigSelectService.selectZigList(deviceid);
		return resultdata;
	}

	public ZigSelectTask setDeviceid(String deviceid) {
		this.deviceid = deviceid;
		return this;
	}

}
