/*
 * Keyed by user id only; returns JsonData holding a WorkFlowDetailListJsonData and declares
 * Exception for failures.
 */
package com.alrara.service;

import com.alrara.api.json.JsonData;
import com.alrara.api.json.WorkFlowDetailListJsonData;

public interface IWorkFlowDetailService extends IService {
	/*
	 * 方法作用描述
	 * 
	 * 工作流（定时/电量/影视模式）
	 */
	public JsonData<WorkFlowDetailListJsonData> selectSceneDevices(String userId) throws Exception;
}
