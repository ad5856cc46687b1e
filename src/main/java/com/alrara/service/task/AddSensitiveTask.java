/*
 * Collects a sensor-triggered rule and sends it to the sensitive service in one call, returning
 * the service's result as is. The rule has a name, image, a low and high area bound, a type and a
 * delete flag, plus device and scene lists and user, house, room and rule ids. Setters return
 * void, so each value is set in its own statement before running. Nothing comes from global state,
 * so the caller supplies the user and house ids.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.gjh.bean.AddTimeDeviceOrSceneBean;
import com.alrara.service.IAddSensitiveService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

import java.util.ArrayList;
import java.util.List;

public abstract class AddSensitiveTask extends SafeAsyncTask<Object, Object, ResultData<?>> {
    private IAddSensitiveService iaddService = ServiceFactory.build(IAddSensitiveService.class);
    /**
     * Stays 0 unless setSensitiveid is called, and 0 is then what the service receives.
     */
    private int sensitiveid;
    private String name;
    private String sensitiveimage;
    /**
     * arealow and areahigh are sent exactly as set; the task itself applies no ordering or range
     * rule between them.
     */
    private int arealow;
    private int areahigh;
    private int sensitivetype;
    /**
     * Defaults to "0", which is sent unless setDeleteflag replaces it.
     */
    private String deleteflag = "0";
    /**
     * Both lists start empty, so a rule with no devices or scenes sends empty lists, not null. The
     * getters return these same objects, so callers may fill them in place. The setters swap in
     * the caller's lists instead.
     */
    private List<AddTimeDeviceOrSceneBean> add_devices_list = new ArrayList<AddTimeDeviceOrSceneBean>();
    private List<AddTimeDeviceOrSceneBean> add_scenes_list = new ArrayList<AddTimeDeviceOrSceneBean>();
    private int houseid;
    private int userid;
    private String roomname;

    public int getSensitiveid() {
        return sensitiveid;
    }

    public void setSensitiveid(int sensitiveid) {
        this.sensitiveid = sensitiveid;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    @Override
    protected ResultData<?> run(Object... params) throws Exception {
        ResultData<?> resultData = new ResultData<>();

        // The argument order differs from the field order: userid comes before houseid, and
        // roomname and sensitiveid go last.
        return iaddService.addOrbindSensitive(name, sensitiveimage, arealow, areahigh,
                sensitivetype, deleteflag, add_devices_list, add_scenes_list, userid, houseid,roomname,sensitiveid);
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSensitiveimage() {
        return sensitiveimage;
    }

    public void setSensitiveimage(String sensitiveimage) {
        this.sensitiveimage = sensitiveimage;
    }

    public int getArealow() {
        return arealow;
    }

    public void setArealow(int arealow) {
        this.arealow = arealow;
    }

    public int getAreahigh() {
        return areahigh;
    }

    public void setAreahigh(int areahigh) {
        this.areahigh = areahigh;
    }

    public int getSensitivetype() {
        return sensitivetype;
    }

    public void setSensitivetype(int sensitivetype) {
        this.sensitivetype = sensitivetype;
    }

    public String getDeleteflag() {
        return deleteflag;
    }

    public void setDeleteflag(String deleteflag) {
        this.deleteflag = deleteflag;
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
