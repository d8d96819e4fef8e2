/*
 * The logged-in user, parsed from the login reply.
 */
package com.welvivik.transportation.modules.login.model;

/**
 * The logged-in user; kept as JSON in the preferences.
 */
public class UserInfoBean {
    private String userId;
    private String userName;
    /**
     * Has only a setter: written locally and kept in the stored JSON.
     */
    private String driverName;
    /**
     * The token stored after login and read back for later requests.
     */
    private String accessToken;
    /**
     * Has only a getter: it comes from the server reply.
     */
    private String imagePath;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getImagePath() {
        return imagePath;
    }
}
