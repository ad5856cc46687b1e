/*
 * Adds one room to the logged-on user's last house through the add-room service and returns the
 * service's result as is. setRoom must be called before running.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.bean.RoomTemplateBean;
import com.alrara.manager.GlobalManager;
import com.alrara.service.IAddRommService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class AddRoomTask extends SafeAsyncTask<Object, Object, ResultData<?>> {
    private IAddRommService addRommService = ServiceFactory.build(IAddRommService.class);
    private RoomTemplateBean roomTemplateBean;

    @Override
    protected ResultData<?> run(Object... params) throws Exception {
        ResultData<?> resultData = new ResultData<>();
        // The house is looked up for the current user at run time, so a logged-on user and a
        // stored house must exist by then.
        String houseid = GlobalManager.getinstance().getLastHouseInfo(GlobalManager.getinstance().getLastLogonUser().getUserid()).getHouseid();
        String userid  = GlobalManager.getinstance().getLastLogonUser().getUserid();
        // The type is sent as its decimal string form.
        resultData = addRommService.addRoom(houseid, userid, roomTemplateBean.getName(), String.valueOf(roomTemplateBean.getType()));
        return resultData;
    }

    public AddRoomTask setRoom(RoomTemplateBean roomTemplateBean) {
        this.roomTemplateBean = roomTemplateBean;
        return this;
    }
}
