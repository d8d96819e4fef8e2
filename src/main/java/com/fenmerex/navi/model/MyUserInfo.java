/*
 * Holds the logged-in user as plain fields with a getter and a setter each. It combines the FD
 * account (userId and credential), profile details, the MapBar phone and token, and the WeChat id
 * and name. It performs no checks, so a setter stores whatever it is given, including null.
 */
package com.fenmerex.navi.model;

import java.io.Serializable;

/**
 * The logged-in user as the app keeps it; saved to mUser.dat, so it is Serializable. authMode
 * tells how the user logged in ("mapbar", "wechat", "imei" or the SDK's mode).
 */
public class MyUserInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field can then make an mUser.dat saved earlier fail to read back.
     */
    private int userId;
    /**
     * userId and credential have the same types as the userId and credential in
     * FDUserInfoModel.DataBean. userId is 0 until it is set.
     */
    private String credential;
    /**
     * authMode is a free String with no check against the modes listed above.
     */
    private String authMode;
    private String nickName;
    private String sex;
    private String birthday;
    private String email;
    private String iconUrl;
    private String mapbarPhone;
    /**
     * mapBarToken is a String, like the token in MapBarUserInfoModel.DataBean. The user-center
     * userId there is a String with no field here, so it is not the int userId above.
     */
    private String mapBarToken;
    /**
     * wechatId and wechatName are separate from nickName, so the WeChat name and the profile
     * nickname can differ.
     */
    private String wechatId;
    private String wechatName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCredential() {
        return credential;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public String getAuthMode() {
        return authMode;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMapbarPhone() {
        return mapbarPhone;
    }

    public void setMapbarPhone(String mapbarPhone) {
        this.mapbarPhone = mapbarPhone;
    }

    public String getMapBarToken() {
        return mapBarToken;
    }

    public void setMapBarToken(String mapBarToken) {
        this.mapBarToken = mapBarToken;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getWechatName() {
        return wechatName;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }
}
