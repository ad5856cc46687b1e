/*
 * Abstract task that fetches sensitive-configuration data for a user and house, passing both ids
 * to the service in userid, houseid order and returning its result unchanged.
 */
package com.alrara.service.task;

import com.alrara.api.json.SensiticeJsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.ISelectSensitiveService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

/**
 * 
 * Describe:安防配置界面数据接口
 * 
 */
public abstract class SensitiveTask extends SafeAsyncTask<Object, Object, ResultData<SensiticeJsonData>> {
	private String houseid;
	private String userid;
	private ISelectSensitiveService isSensitiveService = ServiceFactory.build(ISelectSensitiveService.class);

	@Override
	protected ResultData<SensiticeJsonData> run(Object... params) throws Exception {
		ResultData<SensiticeJsonData> result = isSensitiveService.selectSensitivesList(userid, houseid);
		return result;
	}

	public String getHouseid() {
		return houseid;
	}

	/**
	 * Unlike the other tasks here, these setters return void and cannot be chained, so each must
	 * be called separately before the task starts.
	 */
	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
