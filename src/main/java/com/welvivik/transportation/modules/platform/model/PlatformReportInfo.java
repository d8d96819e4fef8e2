/*
 * Mutable carrier for a waybill order number and for the pickup and delivery area codes. Each
 * field has a plain getter and setter with no validation, so null or empty values pass through
 * unchanged.
 */
package com.welvivik.transportation.modules.platform.model;

/**
 * 页面向平台传递的数据
 */
public class PlatformReportInfo {

    private String waybillOrderSn;

    /**
     * 取货区域 区域编码
     */
    private String pickUpAreaCode;
    /**
     * 送货区域 区域编码
     */
    private String shippingAreaCode;

    public String getWaybillOrderSn() {
        return waybillOrderSn;
    }

    public void setWaybillOrderSn(String waybillOrderSn) {
        this.waybillOrderSn = waybillOrderSn;
    }

    public String getPickUpAreaCode() {
        return pickUpAreaCode;
    }

    public void setPickUpAreaCode(String pickUpAreaCode) {
        this.pickUpAreaCode = pickUpAreaCode;
    }

    public String getShippingAreaCode() {
        return shippingAreaCode;
    }

    public void setShippingAreaCode(String shippingAreaCode) {
        this.shippingAreaCode = shippingAreaCode;
    }
}
