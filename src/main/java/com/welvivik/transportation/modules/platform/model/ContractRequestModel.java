/*
 * Request data holding only a platform ID, which is set through its single setter.
 */
package com.welvivik.transportation.modules.platform.model;

public class ContractRequestModel {

    /**
     * 平台ID
     */
    private String platformId;

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
