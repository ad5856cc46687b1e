/*
 * Background task whose work step asks the device-count service for a result, while subclasses
 * supply the callbacks. Inputs arrive through chained setters that return the task itself. They
 * must be set before the task starts, since run reads the fields directly and would pass null
 * otherwise.
 */
package com.alrara.checkdevicecount;

import com.alrara.api.json.JsonData;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class CheckDeviceCountTask extends SafeAsyncTask<Object, Object, JsonData<?>>
{
	private ICheckDeviceCountService iCheckDeviceCountService = ServiceFactory.build(ICheckDeviceCountService.class);

	private String macaddress;
	private String devicecount;

	@Override
	protected JsonData<?> run(Object... params) throws Exception
	{
		JsonData<?> result=iCheckDeviceCountService.checkDeviceCount(macaddress,devicecount);
		
		return result;
	}
	
	public CheckDeviceCountTask setMacaddress(String macaddress)
	{
		this.macaddress = macaddress;
		return this;
	}
	
	public CheckDeviceCountTask setDevicecount(String devicecount)
	{
		this.devicecount = devicecount;
		return this;
	}

	

}
