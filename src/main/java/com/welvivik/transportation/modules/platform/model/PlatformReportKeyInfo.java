/*
 * Read-only reporting credentials and enterprise contact details. There are separate ID, name and
 * secret triples for Android and for iOS, plus a reported-platform type, an enterprise code, a
 * contact person and a phone number. Getters return fields as stored. No setter exists, so fields
 * stay null unless filled by reflection.
 */
package com.welvivik.transportation.modules.platform.model;

public class PlatformReportKeyInfo {

    /**
     * 主键
     */
    private String id;

    /**
     * The Android group and the iOS group are independent fields. Filling one set leaves the other
     * null.
     */
    private String androidId;
    private String androidName;
    private String androidSecret;
    private String iosId;
    private String iosName;
    private String iosSecret;
    /**
     * 上报平台类型
     */
    private String reportedType;
    /**
     * 企业代码
     */
    private String enterpriseCode;
    /**
     * 企业联系人
     */
    private String enterpriseLinkman;
    /**
     * 企业电话
     */
    private String enterprisePhone;

    public String getId() {
        return id;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAndroidName() {
        return androidName;
    }

    public String getAndroidSecret() {
        return androidSecret;
    }

    public String getIosId() {
        return iosId;
    }

    public String getIosName() {
        return iosName;
    }

    public String getIosSecret() {
        return iosSecret;
    }

    public String getReportedType() {
        return reportedType;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public String getEnterpriseLinkman() {
        return enterpriseLinkman;
    }

    public String getEnterprisePhone() {
        return enterprisePhone;
    }
}
