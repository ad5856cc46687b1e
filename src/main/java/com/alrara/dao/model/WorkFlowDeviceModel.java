package com.alrara.dao.model;

/**
 * Entity mapped to table "WORK_FLOW_DEVICE_MODEL".
 */
public class WorkFlowDeviceModel {

    private Long id;
    private String createby;
    private String createdate;
    private String deleteflag;
    private String deviceid;
    private String devicename;
    private String deviceserial;
    private String devicetype;
    private String macaddress;
    private String oper;
    private String parentdeviceid;
    private String roomid;
    private String sceneid;
    private String ssid;
    private String updateby;
    private String updatedate;
    private String wifipassword;
    private String panelname;
    private String delaytime;

    public WorkFlowDeviceModel() {
    }

    public WorkFlowDeviceModel(Long id, String createby, String createdate, String deleteflag, String deviceid, String devicename, String deviceserial, String devicetype, String macaddress, String oper, String parentdeviceid, String roomid, String sceneid, String ssid, String updateby, String updatedate, String wifipassword, String panelname, String delaytime) {
        this.id = id;
        this.createby = createby;
        this.createdate = createdate;
        this.deleteflag = deleteflag;
        this.deviceid = deviceid;
        this.devicename = devicename;
        this.deviceserial = deviceserial;
        this.devicetype = devicetype;
        this.macaddress = macaddress;
        this.oper = oper;
        this.parentdeviceid = parentdeviceid;
        this.roomid = roomid;
        this.sceneid = sceneid;
        this.ssid = ssid;
        this.updateby = updateby;
        this.updatedate = updatedate;
        this.wifipassword = wifipassword;
        this.panelname = panelname;
        this.delaytime = delaytime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getDeleteflag() {
        return deleteflag;
    }

    public void setDeleteflag(String deleteflag) {
        this.deleteflag = deleteflag;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getDeviceserial() {
        return deviceserial;
    }

    public void setDeviceserial(String deviceserial) {
        this.deviceserial = deviceserial;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public String getParentdeviceid() {
        return parentdeviceid;
    }

    public void setParentdeviceid(String parentdeviceid) {
        this.parentdeviceid = parentdeviceid;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getSceneid() {
        return sceneid;
    }

    public void setSceneid(String sceneid) {
        this.sceneid = sceneid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getUpdateby() {
        return updateby;
    }

    public void setUpdateby(String updateby) {
        this.updateby = updateby;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public String getWifipassword() {
        return wifipassword;
    }

    public void setWifipassword(String wifipassword) {
        this.wifipassword = wifipassword;
    }

    public String getPanelname() {
        return panelname;
    }

    public void setPanelname(String panelname) {
        this.panelname = panelname;
    }

    public String getDelaytime() {
        return delaytime;
    }

    public void setDelaytime(String delaytime) {
        this.delaytime = delaytime;
    }
}
