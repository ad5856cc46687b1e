package com.alrara.dao.model;

/**
 * Entity mapped to table "USER_MODEL".
 */
public class UserModel {

    private Long id;
    private String userid;
    private String nickname;
    private String email;
    private String photo;
    private String housetypeid;
    private String lastLoginTimeStamp;

    public UserModel() {
    }

    public UserModel(Long id, String userid, String nickname, String email, String photo, String housetypeid, String lastLoginTimeStamp) {
        this.id = id;
        this.userid = userid;
        this.nickname = nickname;
        this.email = email;
        this.photo = photo;
        this.housetypeid = housetypeid;
        this.lastLoginTimeStamp = lastLoginTimeStamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getHousetypeid() {
        return housetypeid;
    }

    public void setHousetypeid(String housetypeid) {
        this.housetypeid = housetypeid;
    }

    public String getLastLoginTimeStamp() {
        return lastLoginTimeStamp;
    }

    public void setLastLoginTimeStamp(String lastLoginTimeStamp) {
        this.lastLoginTimeStamp = lastLoginTimeStamp;
    }
}
