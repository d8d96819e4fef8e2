package com.welvivik.transportation.modules.order.model;

/**
 * Request body to save or delete a collected route line.
 */
public class RouteLineRequestModel {
    private String lineCode;
    private String userId;

    public RouteLineRequestModel(String lineCode, String userId) {
        this.lineCode = lineCode;
        this.userId = userId;
    }
}
