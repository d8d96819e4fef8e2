package com.welvivik.transportation.utils.ZHJPush;

/**
 * Extras of a push notification, read with Gson from its JSON: the push type (a number sent as
 * text), the order it concerns and the driver it is addressed to.
 */
public class ZHJPushInfo {
    private String type;
    private String orderID;
    private String driverId;

    public String getType() {
        return type;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getDriverId() {
        return driverId;
    }
}
