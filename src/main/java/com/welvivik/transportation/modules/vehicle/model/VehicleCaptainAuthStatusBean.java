/*
 * Request body carrying only the user id, written through its setter.
 */
package com.welvivik.transportation.modules.vehicle.model;

/**
 * 司机认证车辆信息
 */
public class VehicleCaptainAuthStatusBean {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
