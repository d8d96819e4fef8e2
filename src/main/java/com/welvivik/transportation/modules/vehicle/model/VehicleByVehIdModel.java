/*
 * Request body naming, by id, the vehicle whose details are wanted.
 */
package com.welvivik.transportation.modules.vehicle.model;

/**
 * 根据车辆Id获取车辆详情（POST）
 */
public class VehicleByVehIdModel {
    private String vehId;

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }
}
