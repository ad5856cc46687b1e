/*
 * Background task that sends a list of panel settings to the panel-setting service's update call
 * and returns the JSON reply.
 */
package com.alrara.service.task;

import com.alrara.api.json.JsonData;
import com.alrara.bean.PanelSettingBean;
import com.alrara.service.IPanelSettingService;
import com.alrara.service.ServiceFactory;

import java.util.List;

public abstract class PanelSettingTask extends
		com.alrara.utils.SafeAsyncTask<Object, Object, JsonData<?>> {

	private IPanelSettingService iSceneDeleteService;
	private List<PanelSettingBean> panelSettingBean;

	public PanelSettingTask() {
		iSceneDeleteService = ServiceFactory.build(IPanelSettingService.class);
	}

	@Override
	protected JsonData<?> run(Object... params) throws Exception {
		JsonData<?> result = iSceneDeleteService.updatePanel(panelSettingBean);
		return result;
	}

	/**
	 * Stores the caller's list reference itself, so any change made to that list before run
	 * executes reaches the service.
	 */
	public PanelSettingTask setPanelSettingBean(
			List<PanelSettingBean> panelSettingBean) {
		this.panelSettingBean = panelSettingBean;
		return this;
	}

}
