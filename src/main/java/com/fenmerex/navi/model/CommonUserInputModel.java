/*
 * Collects the request fields of a user-center call through setters only; this class has no
 * getters. Each call fills just the fields it needs and leaves the rest at their defaults.
 */
package com.fenmerex.navi.model;

/**
 * Request body of the MapBar user-center calls; only the fields a call sets are sent.
 */
public class CommonUserInputModel {
    /**
     * Each String field stays null until its setter is called.
     */
    private String loginName;
    private String password;
    private String mobile;
    private String identifier;
    private String type;
    private String captcha;
    private String verifyCode;
    private String smsCode;
    private String oldPassword;
    private String newPassword;
    private String token;
    private String product;
    /**
     * useDetail is a primitive int, so unlike the String fields it is never null and is 0 whenever
     * setUseDetail was not called.
     */
    private int useDetail;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    /**
     * oldPassword and newPassword are separate from password, so one body can hold both the
     * current and the new value.
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setUseDetail(int useDetail) {
        this.useDetail = useDetail;
    }
}
