/*
 * Collects the quantities, photo links and unload time submitted for a waybill's cartage order; it
 * exposes setters only and returns nothing back.
 */
package com.welvivik.transportation.modules.waybill.model;

/**
 * 抄表模型
 */

public class WaybillCartageOrderModel {
    private double orderActualNumber; // 实际数量
    private double orderStandardNumber; // 标准数量
    /**
     * String fields start empty rather than null, so an unset link or id still holds ""; passing
     * null to a setter overrides that.
     */
    private String loadFileUrl = "";
    private String unLoadFileUrl = "";
    /**
     * Stays 0 until setUnLoadTime is called.
     */
    private long unLoadTime; // 提交数量的时间
    private String waybillId = "";
    private String id = "";



    public void setOrderActualNumber(double orderActualNumber) {
        this.orderActualNumber = orderActualNumber;
    }

    public void setOrderStandardNumber(double orderStandardNumber) {
        this.orderStandardNumber = orderStandardNumber;
    }

    public void setLoadFileUrl(String loadFileUrl) {
        this.loadFileUrl = loadFileUrl;
    }

    public void setUnLoadFileUrl(String unLoadFileUrl) {
        this.unLoadFileUrl = unLoadFileUrl;
    }

    public void setUnLoadTime(long unLoadTime) {
        this.unLoadTime = unLoadTime;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public void setId(String id) {
        this.id = id;
    }


}
