/*
 * Request body reporting a driver's certification status: user id, employment certificate number
 * and a numeric status code, each written through a setter.
 */
package com.welvivik.transportation.modules.vehicle.model;

/**
 * 车主认证状态（POST）
 */
public class DriverAuthStatusBean {
    private String employmentNo;//从业资格证号
    private String userId;//用户id
    private int userStatus;//司机认证状态：1-认证中，2-认证通过，3-认证失败，5-待认证

    public void setEmploymentNo(String employmentNo) {
        this.employmentNo = employmentNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
