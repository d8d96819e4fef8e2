/*
 * Holds contract settings for a platform: file location, service status, message and id, parties
 * and phone, seal images, form and size, signature fields, seal licence and types, and a driver
 * seal mode. Only the contract file URL and the contract name have getters. Any other field can be
 * read only through reflection or a serializer working on fields, and sealHeight and sealWidth
 * read 0 when unset.
 */
package com.welvivik.transportation.utils.model.platform;

public class PlatformConstractModel {

    private String platformId;
    private String contractFileUrl;
    private int contractServiceStatus;
    private String contractServiceMessage;
    private String contractServiceId;

    private String contractName;
    private String contractMainBody;
    private String contractMainPhone;
    private String providerServiceConfig;
    private String sealImg;
    private String sealStatus;
    private String sealCenterImg;
    private String sealForm;
    private long sealHeight;
    private long sealWidth;
    private String signaturesDriver;
    private String signaturesPlatform;
    private long createTime;
    private String typeName;

    private String sealLicenseNo;
    private String sealTypes;
    private int driverSealWay;

    private String createId;

    public String getContractFileUrl() {
        return contractFileUrl;
    }

    public String getContractName() {
        return contractName;
    }
}
