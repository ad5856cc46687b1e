/*
 * Adds a house for the logged-on user through the add-house service and returns the service's
 * result as is. Callers chain setHousename, setAddress and setNote on a subclass before running
 * it. Any of the three left unset is sent to the service as null.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.manager.GlobalManager;
import com.alrara.service.IAddHouseService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class AddHouseTask extends SafeAsyncTask<Object, Object, ResultData<HouseInfoModel>> {
    private IAddHouseService addHouseService = ServiceFactory.build(IAddHouseService.class);
    private String housename;
    private String address;
    private String note;

    @Override
    protected ResultData<HouseInfoModel> run(Object... params) throws Exception {
        // The user id is read when run executes, not when the task is built, so a user must be
        // logged on by then.
        String  userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
        ResultData<HouseInfoModel> resultData = addHouseService.addhouse(housename, address, note, userid);
        return resultData;
    }

    public AddHouseTask setHousename(String housename) {
        this.housename = housename;
        return this;
    }

    public AddHouseTask setAddress(String address) {
        this.address = address;
        return this;
    }

    public AddHouseTask setNote(String note) {
        this.note = note;
        return this;
    }
}
