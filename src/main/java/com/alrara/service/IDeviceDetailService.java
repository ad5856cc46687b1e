/*
 * Looks up one device by its id alone; the ResultData carries a DeviceDetailJsonData.
 */
package com.alrara.service;

import com.alrara.api.json.DeviceDetailJsonData;
import com.alrara.bean.ResultData;

public interface IDeviceDetailService extends IService {

	/*
	 * 方法作用描述
	 * 
	 * 查询设备详情
	 */
	ResultData<DeviceDetailJsonData> deviceDetail(String deviceId) throws Exception;
}
