/*
 * Links a timer id to device and scene ids with an action and type, all as strings.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;

public interface IBindTimerControlService extends IService {
	/*
	 * 方法作用描述
	 * 
	 * 定时器列表
	 */
	ResultData<?> bindtimerControl(String userId, String houseId, String timerId,
			String deviceId, String sceneId, String action, String type)
			throws Exception;    
}
