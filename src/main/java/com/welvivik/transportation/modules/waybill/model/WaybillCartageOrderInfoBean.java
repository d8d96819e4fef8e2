/*
 * Carries a read view of one cartage order for a waybill: standard and actual quantities and sums,
 * unit name, load and unload times with photo links, and its creator. It exposes only getters,
 * except for the unit name, which is also settable. Unlike the other waybill models shown, it does
 * not implement Serializable.
 */
package com.welvivik.transportation.modules.waybill.model;

/**
 * desc   :货运订单信息Bean
 */
public class WaybillCartageOrderInfoBean {

    private long createTime; // 创建时间
    private String createUserId; // 创建者ID
    private String createUserName; // 创建者名称
    private String id; // ID
    private String loadFileUrl;
    private long loadTime;
    private double orderActualNumber; // 司机处填写的实际数量
    private double orderActualSum; // 司机的实际费用
    private double orderStandardNumber; // 货运发货数量
    private double orderStandardSum; // 企业的总费用
    /**
     * Stored as a String even though the documented units are numeric codes, so comparisons must
     * be made on text such as "0", not on ints.
     */
    private String orderUnitName; // 订单单位：0吨（天）1吨（次）2方
    private String unLoadFileUrl;
    /**
     * Reads 0 when unset, since long fields default to zero.
     */
    private long unLoadTime;
    private String waybillId; // 货运单ID

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getId() {
        return id;
    }

    public String getLoadFileUrl() {
        return loadFileUrl;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public double getOrderActualNumber() {
        return orderActualNumber;
    }

    public double getOrderActualSum() {
        return orderActualSum;
    }

    public double getOrderStandardNumber() {
        return orderStandardNumber;
    }

    public double getOrderStandardSum() {
        return orderStandardSum;
    }

    public String getUnLoadFileUrl() {
        return unLoadFileUrl;
    }

    public long getUnLoadTime() {
        return unLoadTime;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public String getOrderUnitName() {
        return orderUnitName;
    }

    public void setOrderUnitName(String orderUnitName) {
        this.orderUnitName = orderUnitName;
    }


}
