/*
 * Sends one timed control action to the timer-control service and returns its result as is. The
 * action has a device id, panel id, operation, user id, hour, minute and delete flag. All of them
 * are strings set through chained setters.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.service.IBindTimerControlService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class BindTimerControlTask extends SafeAsyncTask<Object, Object, ResultData<?>> {
    private IBindTimerControlService bindTimerControlService = ServiceFactory.build(IBindTimerControlService.class);

    private String deviceid;
    private String panelid;
    private String oper;
    // 用户信息
    private String userid;
    /**
     * Hour and minute are held as strings and passed on without parsing, so the task does not
     * check their format or range.
     */
    private String hour;
    private String minute;
    /**
     * There is no default here, so the delete flag is sent as null unless setDeleteflag is called.
     */
    private String deleteflag;
    @Override
    protected ResultData<?> run(Object... params) throws Exception {
        // The arguments go to the service in the same order the fields are declared.
        return bindTimerControlService.bindtimerControl(deviceid,panelid,oper,userid,hour,minute,deleteflag);
    }

    public BindTimerControlTask setDeviceid(String deviceid) {
        this.deviceid = deviceid;
        return this;
    }

    public BindTimerControlTask setPanelid(String panelid) {
        this.panelid = panelid;
        return this;
    }

    public BindTimerControlTask setOper(String oper) {
        this.oper = oper;
        return this;
    }

    public BindTimerControlTask setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public BindTimerControlTask setHour(String hour) {
        this.hour = hour;
        return this;
    }

    public BindTimerControlTask setMinute(String minute) {
        this.minute = minute;
        return this;
    }

    public BindTimerControlTask setDeleteflag(String deleteflag) {
        this.deleteflag = deleteflag;
        return this;
    }
}
