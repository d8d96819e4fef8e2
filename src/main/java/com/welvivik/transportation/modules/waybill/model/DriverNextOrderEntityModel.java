/*
 * Pickup longitude and latitude, both kept as strings, plus the waybill order status; all three
 * are set only by the constructor and have no getters.
 */
package com.welvivik.transportation.modules.waybill.model;

/**
 * Request body to go on to the next waybill.
 */
public class DriverNextOrderEntityModel {
    private String pickupLongitude;
    private String pickupLatitude;
    private String waybillOrderStatus;

    public DriverNextOrderEntityModel(String pickupLongitude, String pickupLatitude, String waybillOrderStatus) {
        this.pickupLongitude = pickupLongitude;
        this.pickupLatitude = pickupLatitude;
        this.waybillOrderStatus = waybillOrderStatus;
    }
}
