/*
 * Holds one step of a waybill's state history: when it happened, the acting user and driver, the
 * vehicle, the workflow task and a message or remark, linked back by waybillId. WayBillListInfo
 * keeps a list of these. Only time, id, remark, vehicle and user id have accessors.
 */
package com.welvivik.transportation.modules.waybill.model;

import java.io.Serializable;

/**
 * desc   :货运单状态流转信息Bean
 */
public class WayBillLogEntityList implements Serializable {
    private long createTime;
    private String id;
    private String remark;
    private String vehLicense;
    /**
     * A plain boolean that starts false and has no accessor in this class.
     */
    private boolean checked;
    private String driverId;
    private String driverName;
    private String driverPhone;
    private String driverUserName;
    private String loginName;
    private String msg;
    private String processDefinitionId;
    private String processInstanceId;
    private String taskId;
    private String taskName;
    private String userId;
    private String userName;
    private String vehId;//车辆ID
    private String waybillId;

    /**
     * Step time as a raw long; no ordering of log entries is imposed here, so any sorting is up to
     * the caller.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVehLicense() {
        return vehLicense;
    }

    public void setVehLicense(String vehLicense) {
        this.vehLicense = vehLicense;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }
}
