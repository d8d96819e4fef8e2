/*
 * Read-only record of one bank transaction entry that extends ZHHttpBaseModel. It has no
 * constructor arguments or setters, so its fields are exposed only through getters, and a new
 * instance returns null strings and zeros.
 */
package com.welvivik.transportation.modules.income.model;

import com.welvivik.transportation.model.http.ZHHttpBaseModel;

public class BankRecordEntityBean extends ZHHttpBaseModel{

    private long createTime;
    private String id;
    private String orderNo;
    private String recordsStatus;
    private int recordsType;
    private String totalAmount;
    private String userId;
    private int userType;



    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the id field under a different getter name, so callers looking for getId on this
     * bean will not find it.
     */
    public String getBankRecordId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRecordsStatus() {
        return recordsStatus;
    }

    public int getRecordsType() {
        return recordsType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }
}
