/*
 * Carries the creating user's id and a vehicle id, which can be set from outside but not read back
 * through any getter.
 */
package com.welvivik.transportation.utils.model.vehicle;

public class DelVehicleInfoModel {
    private String createUserId;

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    private String vehId;
}
