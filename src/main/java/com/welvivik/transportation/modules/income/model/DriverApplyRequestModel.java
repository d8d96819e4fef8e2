/*
 * Mutable request body carrying a withdrawal amount and a platform id. It can be built empty and
 * filled through setters, or built in one step, and it exposes no getters.
 */
package com.welvivik.transportation.modules.income.model;

public class DriverApplyRequestModel {

    private Number applyForMoney;
    private String platformId;

    public DriverApplyRequestModel() {}

    public DriverApplyRequestModel(Number applyForMoney, String platformId) {
        this.applyForMoney = applyForMoney;
        this.platformId = platformId;
    }

    public void setApplyForMoney(Number applyForMoney) {
        this.applyForMoney = applyForMoney;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
