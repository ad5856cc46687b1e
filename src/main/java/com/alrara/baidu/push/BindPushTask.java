/*
 * Background task for push binding: the four values are set through chained setters, then run
 * passes them to the bind service and returns its response.
 */
package com.alrara.baidu.push;

import com.alrara.api.json.JsonData;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

/**
 * BindPushTask action processor class for working processing of business logic
 * operation
 */
public abstract class BindPushTask extends SafeAsyncTask<Object, Object, JsonData<?>> {
	private String userid;
	private String baiduchannelid;
	private String baiduuserid;
	private String devicetype;
	
	/**
	 * The service is looked up from ServiceFactory when the task is constructed.
	 */
	private IBindPushService iCheckDeviceCountService;

	public BindPushTask() {
		super();
		iCheckDeviceCountService = ServiceFactory.build(IBindPushService.class);
	}

	@Override
	protected JsonData<?> run(Object... params) throws Exception {
		// The params argument is ignored, and any field whose setter was not called before start
		// is passed on as null.
		JsonData<?> result = iCheckDeviceCountService.bindPush(userid , baiduchannelid , baiduuserid ,devicetype);
		return result;
	}

	/**
	 * Each setter returns this, so the calls can be chained.
	 */
	public BindPushTask setUserid(String userid) {
		this.userid = userid;
		return this;
	}

	public BindPushTask setBaiduChannelid(String baiduchannelid) {
		this.baiduchannelid = baiduchannelid;
		return this;
	}

	public BindPushTask setBaiduUserid(String baiduuserid) {
		this.baiduuserid = baiduuserid;
		return this;
	}
	
	public BindPushTask setDeviceType(String devicetype) {
		this.devicetype = devicetype;
		return this;
	}
	
}
