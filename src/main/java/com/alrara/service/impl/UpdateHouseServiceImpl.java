/*
 * Forwards a house rename for a house id and user to IHouseApi; any exception thrown by the call
 * propagates to the caller.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IHouseApi;
import com.alrara.bean.ResultData;
import com.alrara.service.IUpdateHouseService;

public class UpdateHouseServiceImpl implements IUpdateHouseService {
	
	private IHouseApi houseApi = ApiFactory.build(IHouseApi.class);
	
	// The response is not checked; always returns null.
	public ResultData<?> updatehouse(String housename,String houseid,String userid) throws Exception {
		houseApi.updateHouse(housename, houseid, userid);
		return null;
	}

}
