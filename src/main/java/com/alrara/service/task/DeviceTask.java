/*
 * Background task that loads rooms and devices for one house and one user through the device
 * service. Both ids are set through chaining setters before the task runs. Any id left unset
 * reaches the service as null.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.service.IDeviceService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class DeviceTask extends SafeAsyncTask<Object, Object, ResultData<?>> {
	private IDeviceService iDeviceService;
	private String houseid;// 房屋id
	private String userid;// 用户id

	public DeviceTask() {
		iDeviceService = ServiceFactory.build(IDeviceService.class);
	}

	@Override
	protected ResultData<?> run(Object... params) throws Exception {
		 ResultData<?> result = iDeviceService.selectRoomAndDeviceList(houseid, userid);
		return result;
	}

	public DeviceTask setHouseId(String houseid) {
		this.houseid = houseid;
		return this;
	}

	public DeviceTask setUserId(String userid) {
		this.userid = userid;
		return this;
	}

}
