/*
 * Request body for a password reset: username, new password, verification code and platform id.
 */
package com.welvivik.transportation.modules.login.model;

/**
 * Request body of a password reset.
 */
public class RtvPwdRequestModel {
    private String username;
    private String password;
    private String code;
    private String platformId;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
