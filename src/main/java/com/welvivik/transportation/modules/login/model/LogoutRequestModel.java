/*
 * Request body for the logout: the user id together with that user's token.
 */
package com.welvivik.transportation.modules.login.model;

/**
 * Request body of the logout.
 */
public class LogoutRequestModel {
    private String userId;
    private String token;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
