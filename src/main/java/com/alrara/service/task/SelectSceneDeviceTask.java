/*
 * Background task that loads the devices of one scene from the scene-device service as a
 * ResultData holding a list of WorkFlowDetailJsonData. The scene id from setSceneid is the only
 * input; run reads it when the task executes and passes null if it was never set.
 */
package com.alrara.service.task;

import com.alrara.api.json.WorkFlowDetailJsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.ISelectSceneDeviceService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

import java.util.List;

public abstract class SelectSceneDeviceTask extends SafeAsyncTask<Object, Object, ResultData<List<WorkFlowDetailJsonData>>>{
	
	private ISelectSceneDeviceService selectSceneDeviceService;
	private String sceneid;
	
	public SelectSceneDeviceTask() {
		selectSceneDeviceService=ServiceFactory.build(ISelectSceneDeviceService.class);
	}

	@Override
	protected  ResultData<List<WorkFlowDetailJsonData>> run(Object... params) throws Exception {
		ResultData<List<WorkFlowDetailJsonData>> result= selectSceneDeviceService.selectSceneDevices(sceneid);		
		return result;
	}
	public SelectSceneDeviceTask setSceneid(String sceneid) {
		this.sceneid = sceneid;
		return this;
	}

}
