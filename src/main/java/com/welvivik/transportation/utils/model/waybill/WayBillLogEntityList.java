/*
 * Holds one operation log entry for a vehicle: who acted (driver and user fields, login name),
 * which workflow task node, the vehicle, the waybill id, a message and a remark. WayBillListInfo
 * keeps a list of these in logEntityList. Only createTime, id, remark, vehLicense, userId and
 * vehId have accessors.
 */
package com.welvivik.transportation.utils.model.waybill;

import java.io.Serializable;

/**
 * 车辆操作日志
 */
public class WayBillLogEntityList implements Serializable {
    //----------车辆操作日志----------
    private long createTime;
    private String driverId;
    private String driverName;
    private String driverPhone;
    private String driverUserName;
    private String id;
    private String loginName; //操作人登录名
    private String msg;
    private String processDefinitionId;
    private String processInstanceId;
    private String remark;
    private String taskId; //节点ID
    private String taskName; //节点名
    private String userId;//司机/操作用户ID
    private String userName;
    private String vehId;//车辆ID
    private String vehLicense;//车牌号
    private String waybillId;//运单ID

    /**
     * checked defaults to false, and with no accessor only reflection can change it.
     */
    private boolean checked; //是否被选中

    /**
     * createTime is a long defaulting to 0, never null.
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
