/*
 * Carries a single vehicle id, which can be set from outside but not read back.
 */
package com.welvivik.transportation.utils.model.vehicle;

public class VehicleByVehIdModel {
    private String vehId;

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }
}
