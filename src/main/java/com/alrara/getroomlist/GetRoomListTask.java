/*
 * Background task that asks the IGetRoomList service built by ServiceFactory for one house's rooms
 * and returns the JsonData reply as its result; subclasses supply the callbacks.
 */
package com.alrara.getroomlist;

import com.alrara.api.json.JsonData;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class GetRoomListTask extends SafeAsyncTask<Object, Object, JsonData<?>> {
    private IGetRoomList iSceneControlService;
    private String houseid;


	public GetRoomListTask() {
        super();
        iSceneControlService = ServiceFactory.build(IGetRoomList.class);
    }

    @Override
    protected JsonData<?> run(Object... params) throws Exception {
        JsonData<?> result = iSceneControlService.getRoomList(houseid);
        return result;
    }
	/**
	 * Returns this so calls can chain; set it before start, because run reads houseid.
	 */
	public GetRoomListTask setHouseid(String houseid) {
		this.houseid = houseid;
		return this;
	}
}
