/*
 * Holds two string values, an owner id and a platform id, passed together to the constructor and
 * replaceable one at a time through the setters.
 */
package com.welvivik.transportation.modules.bankcard.model;

public class BankCardInfoRequestBean {

    private String ownerId;
    private String platformId;

    public BankCardInfoRequestBean(String ownerId, String platformId) {
        this.ownerId = ownerId;
        this.platformId = platformId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
