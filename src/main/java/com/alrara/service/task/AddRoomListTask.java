/*
 * Adds every room of a caller-given list to the logged-on user's last house, calling the add-room
 * service once per room. setRoomList must be called before running. The setter keeps the caller's
 * list object, so changes made to it before the task runs are seen. Success is reported only when
 * no room is refused.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.bean.RoomTemplateBean;
import com.alrara.manager.GlobalManager;
import com.alrara.service.IAddRommService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

import java.util.List;

public abstract class AddRoomListTask extends SafeAsyncTask<Object, Object, ResultData<?>> {
    private IAddRommService addRommService = ServiceFactory.build(IAddRommService.class);
    private List<RoomTemplateBean> roomList;

    @Override
    protected ResultData<?> run(Object... params) throws Exception {
        ResultData<?> resultData = new ResultData<>();
        // The house comes from the last house stored for the logged-on user, so both a logged-on
        // user and a stored house must exist. The house is looked up once, before the loop, and
        // every room goes to it.
        String houseid = GlobalManager.getinstance().getLastHouseInfo(GlobalManager.getinstance().getLastLogonUser().getUserid()).getHouseid();
        String userid  = GlobalManager.getinstance().getLastLogonUser().getUserid();
        // Rooms are added in list order, and the first refused room's result is returned. An empty
        // list makes no calls and still reports success.
        for(int i=0;i<roomList.size();i++){
            RoomTemplateBean roomlist = roomList.get(i);
            // The room type is turned into its decimal string, so type 3 is sent as "3".
            ResultData<?> roomResult = addRommService.addRoom(houseid,userid,roomlist.getName(),String.valueOf(roomlist.getType()));
            if(!roomResult.isSuccess()){
                return roomResult;
            }
        }

        resultData.setSuccess(true);
        return resultData;
    }

    public AddRoomListTask setRoomList(List<RoomTemplateBean> roomList) {
        this.roomList = roomList;
        return this;
    }

}
