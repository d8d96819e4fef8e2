/*
 * Request body holding only a platform id, set at construction and replaceable through its setter.
 */
package com.welvivik.transportation.modules.income.model;

public class DriverCashOurRequestModel {

    private String platformId;

    public DriverCashOurRequestModel(String platformId) {
        this.platformId = platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
