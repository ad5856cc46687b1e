/*
 * Abstract task that binds a device to a room and house. The presenter fills seven string fields
 * through chained setters, and run forwards them in a fixed order to an IBindSPService obtained
 * from ServiceFactory, returning the raw JsonData. Subclasses supply the lifecycle callbacks, as
 * the presenter's anonymous subclass does.
 */
package com.alrara.setting.install.bindsp;

import com.alrara.api.json.JsonData;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

/**
 * 
 * Describe:绑定智能插座任务
 * 
 */
public abstract class BindSPTask extends SafeAsyncTask<Object, Object, JsonData<?>> {

	private String macaddress;
	private String userid;
	private String roomid;
	private String deviceserial;
	private String devicename;
	private String devicetype;
	private String houseid;
	
	private IBindSPService iBindSPService = ServiceFactory.build(IBindSPService.class);

	@Override
	protected JsonData<?> run(Object... params) throws Exception {
		
		// Fields are read only when run executes; any setter not called leaves its field null, and
		// that null is passed on as is.
		JsonData<?> result = iBindSPService.bindSP(userid, roomid, deviceserial, devicename, devicetype, macaddress, houseid);
		return result;
	}

	/**
	 * Each setter returns this, so the setters can be chained in any order.
	 */
	public BindSPTask setMacaddress(String macaddress) {
		this.macaddress = macaddress;
		return this;
	}

	public BindSPTask setUserid(String userid) {
		this.userid = userid;
		return this;
	}

	public BindSPTask setRoomid(String roomid) {
		this.roomid = roomid;
		return this;
	}

	public BindSPTask setDeviceserial(String deviceserial) {
		this.deviceserial = deviceserial;
		return this;
	}

	public BindSPTask setDevicename(String devicename) {
		this.devicename = devicename;
		return this;
	}

	public BindSPTask setDevicetype(String devicetype) {
		this.devicetype = devicetype;
		return this;
	}

	public BindSPTask setHouseid(String houseid) {
		this.houseid = houseid;
		return this;
	}

}
