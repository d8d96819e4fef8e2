/*
 * Read-only, serializable snapshot of a user's auth and contract state: status codes, timestamps
 * with separate string forms, failure text, seal, signature, order and merchant identifiers. Two
 * constant sets name the integer codes, and openStatus follows the UserOpenStatus values. Fields
 * can be filled only through field-level population, as there are no setters.
 */
package com.welvivik.transportation.utils.model.user;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping members changes it, and forms serialized earlier will no longer read back.
 */
public class UserAuthInfoBean implements Serializable {
    /**
     * The codes run from 0 to 4 with no gaps. An openStatus that was never filled in reads 0,
     * which equals UserOpenStatus_None. As compile-time constants these values are copied into
     * calling code, so changing one requires recompiling the callers.
     */
    public static final int UserOpenStatus_None = 0;//合同未开通
    public static final int UserOpenStatus_UnSubmit = 1;//开通未提交
    public static final int UserOpenStatus_IdentifyWait = 2;//待确认
    public static final int UserOpenStatus_IdentifyPass = 3;//已认证
    public static final int UserOpenStatus_IdentifyBack = 4;//已驳回

    /**
     * This set reuses the numbers 0 to 4, so a bare int does not say which set it belongs to;
     * compare only against the set that matches the field being read.
     */
    public static final int UserAuditingStatus_None = 0;//未提交
    public static final int UserAuditingStatus_UnIdentify = 1;//未认证
    public static final int UserAuditingStatus_IdentifyWait = 2;//待确认
    public static final int UserAuditingStatus_IdentifyPass = 3;//已认证
    public static final int UserAuditingStatus_IdentifyBack = 4;//已驳回

    private long applyTime;
    private int userStatus;
    private String verifyId;
    /**
     * createTimeAuth and applyTime are longs kept beside separate string forms in
     * createTimeAuthStr and applyTimeStr. Nothing here converts between them, so the two forms can
     * disagree.
     */
    private long createTimeAuth;
    private String employmentNo;
    private String drivingCardNo;
    private String drivingCalss;

    private String source;
    private int openStatus;//开通状态0  合同未开通，1-开通未提交，2-待确认，3-己认证，4-已驳回
    /**
     * contractRegisterStatus and signAuthStatus are ints with no named constants in this class;
     * when unset they read 0.
     */
    private int contractRegisterStatus;


    private int signAuthStatus;



    private String failReason;
    private String cause;
    private String contractRegisterMessage;
    private String docViewUrl;
    private String applyTimeStr;
    private String sealId;
    private long openTime;
    private String createTimeAuthStr;
    private String typeBelong;
    private String signature;
    private String id;
    private String orderNo;
    private String merchantId;
    private String outMerchantId;
    private String userId;

    public long getApplyTime() {
        return applyTime;
    }

    public String getApplyTimeStr() {
        return applyTimeStr;
    }

    public String getCause() {
        return cause;
    }

    public String getContractRegisterMessage() {
        return contractRegisterMessage;
    }

    public int getContractRegisterStatus() {
        return contractRegisterStatus;
    }

    public long getCreateTimeAuth() {
        return createTimeAuth;
    }

    public String getCreateTimeAuthStr() {
        return createTimeAuthStr;
    }

    public String getDocViewUrl() {
        return docViewUrl;
    }

    public String getDrivingCalss() {
        return drivingCalss;
    }

    public String getDrivingCardNo() {
        return drivingCardNo;
    }

    public String getEmploymentNo() {
        return employmentNo;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getId() {
        return id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public long getOpenTime() {
        return openTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOutMerchantId() {
        return outMerchantId;
    }

    public String getSealId() {
        return sealId;
    }

    public int getSignAuthStatus() {
        return signAuthStatus;
    }

    public String getSignature() {
        return signature;
    }

    public String getSource() {
        return source;
    }

    public String getTypeBelong() {
        return typeBelong;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public String getVerifyId() {
        return verifyId;
    }
}
