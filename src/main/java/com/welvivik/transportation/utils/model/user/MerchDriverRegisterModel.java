/*
 * Write-only carrier of an auth code and an owner id; it offers setters only.
 */
package com.welvivik.transportation.utils.model.user;

public class MerchDriverRegisterModel {

    private String authCode;
    private String ownerId;

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
