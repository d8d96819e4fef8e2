/*
 * Request data pairing a platform ID with a driver ID. Both fields are filled through setters, and
 * the class exposes no getters for them.
 */
package com.welvivik.transportation.modules.platform.model;

public class CheckContractRequestModel {

    /**
     * 平台ID
     */
    private String platformId;
    /**
     * 司机ID
     */
    private String driverId;

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
