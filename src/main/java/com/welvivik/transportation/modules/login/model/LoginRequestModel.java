/*
 * Request body for the login. Only setters exist; the fields travel in the serialized body.
 */
package com.welvivik.transportation.modules.login.model;

/**
 * Request body of the login.
 */
public class LoginRequestModel {
    private String username;
    private String password;
    /**
     * A token id sent with the credentials.
     */
    private String tokenId;
    /**
     * A registration id sent with the login.
     */
    private String registrationId;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
