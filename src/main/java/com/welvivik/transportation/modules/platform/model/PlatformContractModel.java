/*
 * Contract and seal record for a platform. It holds the contract party and phone, the service ID,
 * message and status, the seal images, size, licence number, form, status and types, the signer
 * names, the template name, the file location, a provider configuration string and a driver seal
 * mode. Only the contract file URL and the template name are readable through getters. The
 * remaining fields have no accessor in the class, and without setters every field stays at its
 * default (null or 0) unless it is filled by reflection.
 */
package com.welvivik.transportation.modules.platform.model;

public class PlatformContractModel {

    /**
     * 合同主体
     */
    private String contractMainBody;
    /**
     * 合同主体联系电话
     */
    private String contractMainPhone;
    /**
     * 服务id
     */
    private String contractServiceId;
    /**
     * 服务信息
     */
    private String contractServiceMessage;
    /**
     * 服务状态
     */
    private int contractServiceStatus;

    /**
     * 创建id
     */
    private String createId;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 平台id
     */
    private String platformId;
    /**
     * 印章公章照片
     */
    private String sealCenterImg;
    /**
     * 签章形式
     */
    private String sealForm;
    /**
     * 公章高度
     */
    private long sealHeight;
    /**
     * 签章人
     */
    private String signaturesPlatform;
    /**
     * 印章照片
     */
    private String sealImg;
    /**
     * 营业执照注册号
     */
    private String sealLicenseNo;
    /**
     * 签章状态
     */
    private String sealStatus;
    /**
     * 印章类型
     */
    private String sealTypes;
    /**
     * 公章宽度
     */
    private long sealWidth;
    /**
     * 签章人
     */
    private String signaturesDriver;
    /**
     * 合同模板名称
     */
    private String contractName;
    /**
     * 合同文件地址
     */
    private String contractFileUrl;
    /**
     * 类型名称
     */
    private String typeName;
    /**
     * A plain string with no parsing or structure imposed by this class.
     */
    private String providerServiceConfig;
    /**
     * 签章方式
     */
    private int driverSealWay;

    /**
     * Returns the stored value unchanged. If the value was never filled, this returns null.
     */
    public String getContractFileUrl() {
        return contractFileUrl;
    }

    public String getContractName() {
        return contractName;
    }
}
