/*
 * Read-only record of one bank transaction, extending ZHHttpBaseModel. Nothing here assigns the
 * fields, so they stay 0 or null unless set reflectively, such as by a JSON parser.
 */
package com.welvivik.transportation.utils.model.Income;

import com.welvivik.transportation.utils.model.http.ZHHttpBaseModel;

public class BankRecordEntityBean extends ZHHttpBaseModel {

    private long createTime;
    private String id;
    private String orderNo;
    private String recordsStatus;
    private int recordsType;
    /**
     * The amount is text, so it must be parsed before any arithmetic.
     */
    private String totalAmount;
    private String userId;
    private int userType;

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Exposes the id field under this name; there is no getId.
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
