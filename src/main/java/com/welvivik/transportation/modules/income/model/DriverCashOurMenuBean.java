/*
 * Read-only view of one withdrawal record: order and trade numbers, status, amount, error
 * description and memo, plus apply and finish timestamps. There is no constructor or setter, so a
 * plain new instance returns null strings and zeros.
 */
package com.welvivik.transportation.modules.income.model;

public class DriverCashOurMenuBean {

    private String errorDesc;
    private String id;
    private String memo;
    private String merchantId;
    private String orderNo;
    private String outTradeNo;
    private String smsCode;
    private String status;
    private long totalAmount;
    private String userId;
    private int userType;
    private long withdrawApplyDate;
    private long withdrawFinishDate;

    public String errorDesc() {
        return errorDesc;
    }

    public String id() {
        return id;
    }

    public String memo() {
        return memo;
    }

    public String merchantId() {
        return merchantId;
    }

    public String orderNo() {
        return orderNo;
    }

    public String outTradeNo() {
        return outTradeNo;
    }

    public String smsCode() {
        return smsCode;
    }

    public String status() {
        return status;
    }

    /**
     * The amount is a primitive long here, while the other withdrawal beans carry amounts as
     * String or Number.
     */
    public long totalAmount() {
        return totalAmount;
    }

    public String userId() {
        return userId;
    }

    public int userType() {
        return userType;
    }

    /**
     * The apply and finish dates are primitive longs, so an unset date reads as 0 rather than
     * null.
     */
    public long withdrawApplyDate() {
        return withdrawApplyDate;
    }

    public long withdrawFinishDate() {
        return withdrawFinishDate;
    }
}
