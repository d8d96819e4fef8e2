/*
 * Read-only view of one withdrawal record: ids, trade numbers, status text, amount, and apply and
 * finish times. No constructor or setter assigns any field, so each value is null or 0 unless set
 * reflectively, such as by a JSON parser. totalAmount and both dates are primitive longs, so a
 * missing value reads as 0, not null.
 */
package com.welvivik.transportation.utils.model.Income;

public class DriverCashOurMenuBean {

    /**
     * 错误描述
     */
    private String errorDesc;
    /**
     * 主键id
     */
    private String id;
    /**
     * Undocumented free-text field that memo() returns unchanged.
     */
    private String memo;
    /**
     * 分账id
     */
    private String merchantId;
    /**
     * 金额订单号
     */
    private String orderNo;
    /**
     * 外部交易号
     */
    private String outTradeNo;
    /**
     * 短信确认码
     */
    private String smsCode;
    /**
     * 提现状态
     */
    private String status;
    /**
     * 提现金额
     */
    private long totalAmount;
    /**
     * 用户id
     */
    private String userId;
    /**
     * Plain int with no values defined here; reads 0 when never set.
     */
    private int userType;
    /**
     * 提现申请时间
     */
    private long withdrawApplyDate;
    /**
     * 提现完成时间
     */
    private long withdrawFinishDate;

    /**
     * 错误描述
     */
    public String errorDesc() {
        return errorDesc;
    }

    /**
     * 主键id
     */
    public String id() {
        return id;
    }

    public String memo() {
        return memo;
    }

    /**
     * 分账id
     */
    public String merchantId() {
        return merchantId;
    }

    /**
     * 金额订单号
     */
    public String orderNo() {
        return orderNo;
    }

    /**
     * 外部交易号
     */
    public String outTradeNo() {
        return outTradeNo;
    }

    /**
     * 短信确认码
     */
    public String smsCode() {
        return smsCode;
    }

    /**
     * 提现状态
     */
    public String status() {
        return status;
    }

    /**
     * 提现金额
     */
    public long totalAmount() {
        // A whole-number long, unlike the Number amounts in DriverCashOurBean, so it cannot hold a
        // fraction.
        return totalAmount;
    }

    /**
     * 用户id
     */
    public String userId() {
        return userId;
    }

    public int userType() {
        return userType;
    }

    /**
     * 提现申请时间
     */
    public long withdrawApplyDate() {
        // Reads 0 when no apply time was filled in.
        return withdrawApplyDate;
    }

    /**
     * 提现完成时间
     */
    public long withdrawFinishDate() {
        // Reads 0 when no finish time was filled in.
        return withdrawFinishDate;
    }

}
