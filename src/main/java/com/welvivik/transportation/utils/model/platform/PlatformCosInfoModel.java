/*
 * Read-only record of a platform's bucket, region and credential settings: app id, secret id and
 * key, a validity time, a type string and free-form properties. Values can arrive only through
 * field-level population, since the class has no setters or constructor.
 */
package com.welvivik.transportation.utils.model.platform;

public class PlatformCosInfoModel {

    private String appId;
    private String bucket;
    private String secretKey;
    /**
     * A plain int with no unit fixed here; when unset it reads 0.
     */
    private int validTime;
    private String id;
    private String platformId;
    private String type;
    private String secretId;
    private String region;
    private String properties;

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

    public int getValidTime() {
        return validTime;
    }
}
