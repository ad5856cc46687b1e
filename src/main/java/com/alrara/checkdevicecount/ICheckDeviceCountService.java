/*
 * Service contract for the device-count check; implementations may throw any exception to the
 * caller.
 */
package com.alrara.checkdevicecount;

import com.alrara.api.json.JsonData;
import com.alrara.service.IService;

public interface ICheckDeviceCountService extends IService
{
	public JsonData<?> checkDeviceCount(String macaddress,String devicecount) throws Exception;

}
