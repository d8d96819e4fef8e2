package com.welvivik.transportation.modules.income.model;

/**
 * Request body of a cash-out submission: the application's order number with the SMS code sent
 * for it.
 */
public class DriverApplySubmitRequestModel {

    private String orderNo;
    private String smsCode;
    private Number totalAmount;
    private String userId;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setTotalAmount(Number totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
