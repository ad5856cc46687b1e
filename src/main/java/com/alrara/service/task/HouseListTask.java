/*
 * Background task that reads the houses stored locally for the last logged-on user, with no
 * service call, and wraps them in a ResultData. The user id is taken from GlobalManager at run
 * time, so it reflects whoever is logged on when the task executes.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.dao.HouseInfoModelDao;
import com.alrara.dao.impl.HouseInfoModelImpl;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.manager.GlobalManager;
import com.alrara.utils.SafeAsyncTask;

import de.greenrobot.dao.Property;

import java.util.List;

public abstract class HouseListTask extends SafeAsyncTask<Object, Object, ResultData<List<HouseInfoModel>>> {

	@Override
	protected ResultData<List<HouseInfoModel>> run(Object... params)
			throws Exception {
		ResultData<List<HouseInfoModel>> resultData = new ResultData<List<HouseInfoModel>>();
		
		String userid = GlobalManager.getinstance().getLastLogonUser()
				.getUserid();
		HouseInfoModelImpl houseInfoModelImpl = new HouseInfoModelImpl();
		List<HouseInfoModel> list = houseInfoModelImpl.query(
				new Property[] { HouseInfoModelDao.Properties.Userid },
				new String[] { userid },
				HouseInfoModelDao.Properties.Createdate,
				true);
		
		resultData.setData(list);
		// Success is set as soon as the query returns, even when the list is empty. An exception
		// thrown by the query propagates out of run instead.
		resultData.setSuccess(true);
		return resultData;
	}

}
