package com.welvivik.transportation.modules.captain.model;

/**
 * A platform the driver acts as captain on; kept as JSON in the preferences.
 */
public class CaptainPlatformInfo {
    private String platformId;
    private String platformName;

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}
