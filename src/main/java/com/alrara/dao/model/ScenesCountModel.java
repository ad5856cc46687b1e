/*
 * Describes one scene together with a count held in num, as a plain mutable bean. Its first eleven
 * fields match ScenesModel's, but it carries num in place of deviceid and panelid. All fields are
 * reached through a getter and setter pair, with no validation or derived values between them.
 */
package com.alrara.dao.model;

/**
 * Entity mapped to table "SCENES_COUNT_MODEL".
 */
public class ScenesCountModel {

    private Long id;
    private String sceneid;
    private String scenename;
    private String sceneimg;
    private String scenestatus;
    private String createby;
    private String createdate;
    /**
     * The delete marker is text; which value means deleted is decided by whoever reads it, not
     * here.
     */
    private String deleteflag;
    private String updateby;
    private String updatedate;
    private String userid;
    /**
     * num is a boxed Integer, so it can be null; unboxing it into an int, for example in
     * arithmetic such as num + 1, throws a NullPointerException when unset.
     */
    private Integer num;

    public ScenesCountModel() {
    }

    /**
     * Ten String parameters come before num and are assigned by position, so a call that swaps
     * createdate and updatedate, or createby and updateby, compiles and stores them in the wrong
     * fields.
     */
    public ScenesCountModel(Long id, String sceneid, String scenename, String sceneimg, String scenestatus, String createby, String createdate, String deleteflag, String updateby, String updatedate, String userid, Integer num) {
        this.id = id;
        this.sceneid = sceneid;
        this.scenename = scenename;
        this.sceneimg = sceneimg;
        this.scenestatus = scenestatus;
        this.createby = createby;
        this.createdate = createdate;
        this.deleteflag = deleteflag;
        this.updateby = updateby;
        this.updatedate = updatedate;
        this.userid = userid;
        this.num = num;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSceneid() {
        return sceneid;
    }

    public void setSceneid(String sceneid) {
        this.sceneid = sceneid;
    }

    public String getScenename() {
        return scenename;
    }

    public void setScenename(String scenename) {
        this.scenename = scenename;
    }

    public String getSceneimg() {
        return sceneimg;
    }

    public void setSceneimg(String sceneimg) {
        this.sceneimg = sceneimg;
    }

    public String getScenestatus() {
        return scenestatus;
    }

    public void setScenestatus(String scenestatus) {
        this.scenestatus = scenestatus;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
