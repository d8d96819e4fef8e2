/*
 * Read-only settings for an object-storage account bound to a platform: app ID, bucket, region, a
 * secret ID and key pair, a storage type, a free-form properties string and an integer valid time.
 * Each getter returns its field directly. With no setters or constructor, the fields stay null or
 * 0 unless filled by reflection.
 */
package com.welvivik.transportation.modules.platform.model;

public class PlatformCosInfoModel {

    /**
     * 主键 id
     */
    private String id;
    /**
     * 对象存储平台ID
     */
    private String platformId;
    /**
     * 账户appId
     */
    private String appId;
    /**
     * 桶
     */
    private String bucket;
    /**
     * 地域
     */
    private String region;
    /**
     * 保密Id
     */
    private String secretId;
    /**
     * 保密key
     */
    private String secretKey;
    /**
     * 对象存储平台类型
     */
    private String type;
    private String properties;
    /**
     * 有效时间
     */
    private int validTime;

    public String getAppId() {
        return appId;
    }

    public String getBucket() {
        return bucket;
    }

    public String getId() {
        return id;
    }

    public String getPlatformId() {
        return platformId;
    }

    /**
     * Returns the raw properties string. This class does not parse or validate it.
     */
    public String getProperties() {
        return properties;
    }

    public String getRegion() {
        return region;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getType() {
        return type;
    }

    /**
     * The unit of this value is not fixed by the class. When the field is never filled, it returns
     * 0.
     */
    public int getValidTime() {
        return validTime;
    }
}
