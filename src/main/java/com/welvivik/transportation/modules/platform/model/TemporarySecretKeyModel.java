/*
 * Read-only result of a temporary-credential request. It holds nested credentials, a bucket, a
 * region, a request ID, an expiration string, and start and expiry times stored as longs. The
 * Bucket and Region fields are capitalized, while their getters follow the usual getBucket and
 * getRegion naming.
 */
package com.welvivik.transportation.modules.platform.model;

public class TemporarySecretKeyModel {
    private CredentialsModel credentials;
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

    /**
     * The unit of this value is not fixed by the class. When the field is never filled, both times
     * read as 0.
     */
    public long getStartTime() {
        return startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }
}
