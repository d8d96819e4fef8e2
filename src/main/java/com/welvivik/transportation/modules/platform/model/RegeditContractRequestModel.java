/*
 * Request data pairing a platform ID with a driver ID, in the same shape as
 * CheckContractRequestModel. Both fields are set through setters, and neither has a getter.
 */
package com.welvivik.transportation.modules.platform.model;

public class RegeditContractRequestModel {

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
