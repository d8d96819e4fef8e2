/*
 * Write-only carrier of an employment number, a user id and an integer status; it has setters, but
 * nothing here reads the values back.
 */
package com.welvivik.transportation.utils.model.user;

public class DriverAuthStatusBean {

    private String employmentNo;
    private String userId;
    private int userStatus;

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
