/*
 * Abstract task that loads the user list of one house: setHouseid stores the id, and run passes it
 * to the list service and returns its ResultData as is.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.UserModel;
import com.alrara.service.ISelectUserListService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

import java.util.List;

/**
 * 
 * Describe:查询用户列表
 */
public abstract class SelectUserListTask extends SafeAsyncTask<Object, Object, ResultData<List<UserModel>>> {

	private String houseid;
	/**
	 * The service is obtained from the factory when the task object is constructed, not when run
	 * executes.
	 */
	private ISelectUserListService selectUserListService = 
			ServiceFactory.build(ISelectUserListService.class);

	@Override
	protected ResultData<List<UserModel>> run(Object... params)
			throws Exception {
		return selectUserListService.selectUserList(houseid);
	}

	public SelectUserListTask setHouseid(String houseid) {
		this.houseid = houseid;
		return this;
	}

}
