/*
 * Request body for a company registering a driver, carrying the authorisation code from account
 * authentication plus the company and platform ids, written only through setters.
 */
package com.welvivik.transportation.modules.vehicle.model;

/**
 * 企业注册司机（POST）
 */
public class MerchDriverRegisterModel {
    private String authCode;//授权Code：账户认证接口返回的授权code
    private String ownerId;//网货平台企业id
    private String platformId;//	平台id

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }


}
