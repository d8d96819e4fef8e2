/*
 * Pair of strings, a finish value and a waybill order status, set once in the constructor and
 * without getters.
 */
package com.welvivik.transportation.modules.waybill.model;

/**
 * Request body to finish a waybill.
 */
public class DriverFinishOrderEntityModel {
    private String finish;
    private String waybillOrderStatus;

    public DriverFinishOrderEntityModel(String finish, String waybillOrderStatus) {
        this.finish = finish;
        this.waybillOrderStatus = waybillOrderStatus;
    }
}
