/*
 * Read-only record of temporary credentials plus bucket, region, request id and expiry fields.
 * getCredentials hands back the nested model itself, not a copy.
 */
package com.welvivik.transportation.utils.model.platform;

public class TemporarySecretKeyModel {

    private CredentialsModel credentials;
    /**
     * Bucket and Region are capitalized, but getBucket and getRegion yield the bean properties
     * bucket and region, so field-based and getter-based mapping see different names.
     */
    private String Bucket;
    private String requestId;
    private String Region;
    private String expiration;
    private long startTime;
    private long expiredTime;

    public CredentialsModel getCredentials() {
        return credentials;
    }

    public String getBucket() {
        return Bucket;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRegion() {
        return Region;
    }

    public String getExpiration() {
        return expiration;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }
}
