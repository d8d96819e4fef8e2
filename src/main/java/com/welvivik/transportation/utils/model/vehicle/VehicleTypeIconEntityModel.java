/*
 * Holds one icon entry, an icon path with its id, type id and vehicle status string, readable
 * through getters only.
 */
package com.welvivik.transportation.utils.model.vehicle;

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
