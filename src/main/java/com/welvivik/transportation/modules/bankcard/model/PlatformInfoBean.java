package com.welvivik.transportation.modules.bankcard.model;

import java.io.Serializable;

/**
 * The service platform a bank card or income screen is opened for.
 */
public class PlatformInfoBean implements Serializable {
    private String platformId;
    private String platformName;

    public PlatformInfoBean() {
    }

    public PlatformInfoBean(String platformId, String platformName) {
        this.platformId = platformId;
        this.platformName = platformName;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }
}
