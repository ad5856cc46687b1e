/*
 * Deletes a room by id for the logged-on user through the delete-room service and returns the
 * service's result as is. setRoomid is the only setting and must be called before running.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.service.IDeleteRommService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class DeleteRoomTask extends SafeAsyncTask<Object, Object, ResultData<?>> {
    private String roomid;
    private IDeleteRommService deleteRommService = ServiceFactory.build(IDeleteRommService.class);

    @Override
    protected ResultData<?> run(Object... params) throws Exception {
        // The logged-on user is read at run time, so a user must be logged on when the task
        // executes.
        UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
        ResultData<?> resultData = deleteRommService.deleteRoom(roomid,userModel.getUserid());
        return resultData;
    }

    public DeleteRoomTask setRoomid(String roomid) {
        this.roomid = roomid;
        return this;
    }
}
