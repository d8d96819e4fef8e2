/*
 * Request body for a driver registration. It holds the credentials, the verification code, the
 * platform chosen by id and name, and the user type and source codes.
 */
package com.welvivik.transportation.modules.login.model;

/**
 * Request body of a driver registration.
 */
public class RegisterUserInfoModel {
    private String username;
    private String password;
    /**
     * The verification code sent to the user.
     */
    private String code;
    private String platformId;
    private String platformName;
    /**
     * Numeric codes for user type and source, as the server expects them.
     */
    private int userType;
    private int source;
    private String tokenId;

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

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
