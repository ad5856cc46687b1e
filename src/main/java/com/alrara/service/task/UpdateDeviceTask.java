/*
 * Abstract task that sends a device edit to the server. The caller sets device id, name, serial
 * and room via chained setters. run then adds the user id of the last logged-on user from
 * GlobalManager before calling the update service, and returns its ResultData.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.manager.GlobalManager;
import com.alrara.service.IUpdateDeviceService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

/**
 * 
 * Describe:修改设备类任务
 * 
 */
public abstract class UpdateDeviceTask extends SafeAsyncTask<Object, Object, ResultData<?>> {

	private String deviceid;
	private String devicename;
	private String deviceserial;
	private String roomid;

	private IUpdateDeviceService iDeviceApi = ServiceFactory.build(IUpdateDeviceService.class);

	@Override
	protected ResultData<?> run(Object... params) throws Exception {

		// The user id is looked up when run executes, not when the setters are called, so it
		// reflects the last logged-on user at that moment; if getLastLogonUser returns null, this
		// line throws out of run.
		String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
		ResultData<?> resultData = iDeviceApi.updateDevice(deviceid, devicename, deviceserial, roomid, userid);
		return resultData;
	}

	public UpdateDeviceTask setDeviceid(String deviceid) {
		this.deviceid = deviceid;
		return this;
	}

	public UpdateDeviceTask setDevicename(String devicename) {
		this.devicename = devicename;
		return this;
	}

	public UpdateDeviceTask setDeviceserial(String deviceserial) {
		this.deviceserial = deviceserial;
		return this;
	}

	public UpdateDeviceTask setRoomid(String roomid) {
		this.roomid = roomid;
		return this;
	}

}
