/*
 * Takes the device list as one string, not a list, and returns untyped ResultData.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;

public interface IRoomDetailService extends IService {
	/*
	 * 规划房间，再拖动、场景/设备加入房间的事件后调用此接口进行房间内设备的规划列表

devicelist 设备列表；
	 */
	ResultData<?> getRoomDetail(String devicelist) throws Exception;
}
