/*
 * Holds a user's authentication and contract profile as read back: driver certification, account
 * opening, contract registration and signing, licence and employment details, and timestamps. The
 * class has only getters, so every field except uploadStatus and isCaptain, which start at 1,
 * keeps Java's default until it is filled by other means. Two sets of public int constants name
 * the audit states and the opening states. Implementing Serializable lets instances be passed as
 * serialized objects.
 */
package com.welvivik.transportation.modules.vehicle.model;

import java.io.Serializable;

public class UserAuthInfoBean implements Serializable {
    private int uploadStatus = 1;// 司机资质上传状态 1:未上传 2:已上传

    /**
     * These audit constants run from 0 to 4 and do not line up with the codes described for
     * userStatus below, where passed is 2 rather than 3; nothing in this class converts between
     * the two.
     */
    public static final int UserAuditingStatus_None = 0; // 无状态
    public static final int UserAuditingStatus_UnIdentify = 1; // 未认证
    public static final int UserAuditingStatus_IdentifyWait = 2;// 认证中
    public static final int UserAuditingStatus_IdentifyPass = 3; // 认证通过
    public static final int UserAuditingStatus_IdentifyBack = 4;// 认证失败，状态支持重新修改提交

    /**
     * The opening constants cover 0 to 4, while the openStatus codes also list 5, which has no
     * constant here, and 0 is not among the listed field codes.
     */
    public static final int UserOpenStatus_None = 0; // 无状态
    public static final int UserOpenStatus_UnSubmit = 1; // 未提交
    public static final int UserOpenStatus_IdentifyWait = 2;// 审核中
    public static final int UserOpenStatus_IdentifyPass = 3; // 已开通
    public static final int UserOpenStatus_IdentifyBack = 4;// 已驳回

    /**
     * Each time is kept twice, as a long and as a formatted string; the class never derives one
     * from the other, so the two can disagree.
     */
    private long applyTime;// 申请时间，时间戳
    private String applyTimeStr; // 申请时间,格式yyyy-MM-dd HH:mm:ss
    private String cause;
    private String contractRegisterMessage; //合同注册信息
    private int contractRegisterStatus; // 合同注册状态：1:未注册，2:已注册
    private String contractSealMessage; //合同签章信息
    private int contractSealStatus; // 合同签章状态：1:未签章，2:已签章
    private long createTimeAuth;// 创建时间，时间戳
    private String createTimeAuthStr;// 创建时间,格式yyyy-MM-dd HH:mm:ss
    private String docViewUrl; // 合同链接---》合同注册完成之后获取链接
    private String drivingCalss;// 驾驶证准驾车型
    private String drivingCardNo; // 驾驶证编号
    private String employmentBeginDate;// 从业资格证起始日期
    private String employmentEndDate; // 从业资格证到期日期
    private String employmentNo; // 从业资格证号
    /**
     * cause and failReason are separate strings; nothing here copies a failure reason from one
     * into the other.
     */
    private String failReason; // 认证失败原因
    private String id; // 司机id
    private String idCard; //身份证
    private String merchantId; // 商户id
    private int openStatus; // 开通状态：1-未提交，2-审核中，3-已开通，4-已驳回，5-已封号
    private long openTime; // 开通时间，时间戳
    private String orderNo; // 订单号
    private String outMerchantId;
    private String sealId; //合同签字印章id
    private int signAuthStatus; // 签约授权状态：1-未签约，2-已签约
    private String signature; //合同签字签名
    private String source; // 来源
    /**
     * typeBelong is a string code, so compare it with "1" or "2", not with ints.
     */
    private String typeBelong; // 1-车主，2-司机
    private String userId; // 用户id
    private int userStatus; // 司机认证状态：1-认证中，2-认证通过，3-认证失败，5-待认证
    private String verifyId; // 验证码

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

    public String getContractSealMessage() {
        return contractSealMessage;
    }

    public int getContractSealStatus() {
        return contractSealStatus;
    }

    public String getEmploymentBeginDate() {
        return employmentBeginDate;
    }

    public String getEmploymentEndDate() {
        return employmentEndDate;
    }

    public String getIdCard() {
        return idCard;
    }

    /**
     * isCaptain starts at 1 and, having no setter, keeps that value unless it is filled by other
     * means.
     */
    private int isCaptain = 1;

    public int getIsCaptain() {
        return isCaptain;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }
}
