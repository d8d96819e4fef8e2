/*
 * Read-only holder of a temporary secret id, secret key and session token; it has no setters or
 * constructor, so these fields are filled from outside the class.
 */
package com.welvivik.transportation.modules.platform.model;

/**
 * Temporary COS credentials.
 */
public class CredentialsModel {
    private String tmpSecretId;
    private String tmpSecretKey;
    private String sessionToken;

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
