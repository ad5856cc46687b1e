/*
 * Background task that sends one operation command for a device, on behalf of a user, through the
 * toggle-button service, and yields the JSON reply. The three chaining setters store the values
 * that run reads when the task executes.
 */
package com.alrara.service.task;

import com.alrara.api.json.JsonData;
import com.alrara.service.IDeviceToggleButtonService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class DeviceToggleButtonTask extends SafeAsyncTask<Object, Object, JsonData<?>>{
	
	private IDeviceToggleButtonService iDeviceToggleButtonService;
	private String deviceid;
	private String oper;
	private String userid;
	
	public DeviceToggleButtonTask() {
		iDeviceToggleButtonService=ServiceFactory.build(IDeviceToggleButtonService.class);
	}


	@Override
	protected  JsonData<?> run(Object... params) throws Exception {
		// The arguments go in the order device id, operation, user id.
		JsonData<?> result= iDeviceToggleButtonService.sendOperCommand(deviceid, oper, userid);		
		return result;
	}
	public DeviceToggleButtonTask setDeviceid(String deviceid) {
		this.deviceid=deviceid;
		return this;
	}
	public DeviceToggleButtonTask setOper(String oper) {
		this.oper=oper;
		return this;
	}
	public DeviceToggleButtonTask setUserid(String userid) {
		this.userid=userid;
		return this;
	}

}
