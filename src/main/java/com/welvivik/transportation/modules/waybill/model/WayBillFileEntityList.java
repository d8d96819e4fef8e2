/*
 * Serializable, so it can be put in an Intent or Bundle. All twelve fields have getters only.
 * Besides its own id, it links to a waybill id and an order number and holds the voucher's file
 * url and three weight figures. It also keeps the unload and create times as long values, with the
 * creating user's id and name.
 */
package com.welvivik.transportation.modules.waybill.model;

import java.io.Serializable;

/**
 * A loading (type 1) or unloading (type 2) voucher of a waybill.
 */
public class WayBillFileEntityList implements Serializable {
    private String id;
    private String waybillId;
    private String orderNumber;
    private int type;
    private String fileUrl;
    private double roughWeight;
    private double tare;
    private double suttle;
    private long unLoadTime;
    private long createTime;
    private String createUserId;
    private String createUserName;

    public String getId() {
        return id;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getType() {
        return type;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public double getRoughWeight() {
        return roughWeight;
    }

    public double getTare() {
        return tare;
    }

    public double getSuttle() {
        return suttle;
    }

    public long getUnLoadTime() {
        return unLoadTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }
}
