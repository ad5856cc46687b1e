/*
 * Abstract task that updates a room on the server and then mirrors the change locally. run sends
 * the name, id, user id and type from the set RoomModel. Only when the result reports success does
 * it write the whole model into the local room table via insertOrReplace.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.model.RoomModel;
import com.alrara.service.IUpdateRommService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class UpdateRoomTask extends SafeAsyncTask<Object, Object, ResultData<?>> {

	private RoomModel roomModel;
	private IUpdateRommService updateRommService = ServiceFactory.build(IUpdateRommService.class);

	@Override
	protected ResultData<?> run(Object... params) throws Exception {
		// setRoomModel must be called before the task starts; a null model makes these getter
		// calls throw.
		ResultData<?> resultData = updateRommService.updateRoom(roomModel.getRoomname(), roomModel.getRoomid(), roomModel.getUserid(),
				roomModel.getRoomtype());
		// The local save comes after the remote call and only when the server accepted the change.
		if (resultData.isSuccess()) {
			DatabaseHelper.getDefault().getModelDao(RoomModelDao.class).insertOrReplace(roomModel);
		}
		return resultData;
	}

	public UpdateRoomTask setRoomModel(RoomModel roomModel) {
		this.roomModel = roomModel;
		return this;
	}
}
