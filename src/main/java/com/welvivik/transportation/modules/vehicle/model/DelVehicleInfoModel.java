/*
 * Request body for deleting one vehicle, identified by vehId together with the creating user's id,
 * with setters only.
 */
package com.welvivik.transportation.modules.vehicle.model;

/**
 * 删除车辆（POST）。
 */
public class DelVehicleInfoModel {
    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    private String createUserId;
    private String vehId;
}
