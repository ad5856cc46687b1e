/*
 * Abstract task that fetches the devices attached to one scene or workflow. setSceneid stores the
 * id, and run passes it to the detail service, returning the raw JsonData rather than a
 * ResultData.
 */
package com.alrara.service.task;

import com.alrara.api.json.JsonData;
import com.alrara.service.IWorkFlowDetailService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

/**
 * 
 * 
 * Describe:查询场景/工作流的设备详情
 * 
 */
public abstract class WorkFlowDetailTask extends SafeAsyncTask<Object, Object, JsonData<?>> {

	private String sceneid;

	private IWorkFlowDetailService iSceneDeleteService = ServiceFactory.build(IWorkFlowDetailService.class);

	@Override
	protected JsonData<?> run(Object... params) throws Exception {
		JsonData<?> result = iSceneDeleteService.selectSceneDevices(sceneid);
		return result;
	}

	/**
	 * Returns this so the id can be set inline when the task is created.
	 */
	public WorkFlowDetailTask setSceneid(String sceneid) {
		this.sceneid = sceneid;
		return this;
	}
}
