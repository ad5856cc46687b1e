/*
 * Collects a mobile timer's settings and sends them to the mobile timer service in one call,
 * returning the service's result as is. The settings are the time, repeat value, type and delete
 * flag, the device and scene lists, and the user, house and timer ids. Setters return void, so
 * each value is set in its own statement before the task runs. Nothing is read from global state,
 * so callers must supply the user and house ids themselves.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.gjh.bean.AddTimeDeviceOrSceneBean;
import com.alrara.service.IAddMobileTimerService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

import java.util.ArrayList;
import java.util.List;

public abstract class AddMobileTimerTask extends SafeAsyncTask<Object, Object, ResultData<?>> {
    private IAddMobileTimerService iaService = ServiceFactory.build(IAddMobileTimerService.class);
    /**
     * Stays 0 unless setTimerid is called, and 0 is what the service then receives.
     */
    private int timerid;
    private String name;
    private int hour;
    private int min;
    private int repeattime;
    /**
     * Starts as "0" and is sent as "0" unless setDeleteflag replaces it.
     */
    private String deleteflag = "0";
    private int timertype;
    /**
     * Both lists start empty, so a timer with no devices or scenes sends empty lists rather than
     * null. The getters hand out these same list objects, so callers can add entries to them
     * directly. The setters swap in the caller's list instead.
     */
    private List<AddTimeDeviceOrSceneBean> add_devices_list = new ArrayList<AddTimeDeviceOrSceneBean>();
    private List<AddTimeDeviceOrSceneBean> add_scenes_list = new ArrayList<AddTimeDeviceOrSceneBean>();
    private int houseid;
    private int userid;

    public int getTimerid() {
        return timerid;
    }

    public void setTimerid(int timerid) {
        this.timerid = timerid;
    }

    @Override
    protected ResultData<?> run(Object... params) throws Exception {
        ResultData<?> resultData = new ResultData<>();

        // The argument order differs from the field order: timertype comes before deleteflag,
        // userid before houseid, and timerid goes last.
        resultData = iaService.addOrbindMobileTimer(name, hour, min, repeattime, timertype, deleteflag, add_devices_list, add_scenes_list, userid, houseid,timerid);

        return resultData;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getRepeattime() {
        return repeattime;
    }

    public void setRepeattime(int repeattime) {
        this.repeattime = repeattime;
    }

    public String getDeleteflag() {
        return deleteflag;
    }

    public void setDeleteflag(String deleteflag) {
        this.deleteflag = deleteflag;
    }

    public int getTimertype() {
        return timertype;
    }

    public void setTimertype(int timertype) {
        this.timertype = timertype;
    }


    public List<AddTimeDeviceOrSceneBean> getAdd_devices_list() {
        return add_devices_list;
    }

    public void setAdd_devices_list(List<AddTimeDeviceOrSceneBean> add_devices_list) {
        this.add_devices_list = add_devices_list;
    }

    public List<AddTimeDeviceOrSceneBean> getAdd_scenes_list() {
        return add_scenes_list;
    }

    public void setAdd_scenes_list(List<AddTimeDeviceOrSceneBean> add_scenes_list) {
        this.add_scenes_list = add_scenes_list;
    }

    public int getHouseid() {
        return houseid;
    }

    public void setHouseid(int houseid) {
        this.houseid = houseid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }


}
