/*
 * Holds four string fields that are exposed only through getters; no constructor or setter here
 * assigns them, so each reads null unless it is filled from outside this class.
 */
package com.welvivik.transportation.modules.vehicle.model;

public class VehicleTypeIconEntityModel {
    private String iconPath;
    private String id;
    private String typeId;
    private String vehStatus;

    public String getIconPath() {
        return iconPath;
    }

    public String getId() {
        return id;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getVehStatus() {
        return vehStatus;
    }
}
