package com.welvivik.transportation.modules.platform.model;

/**
 * A service platform of the platform list: its name and base url.
 */
public class ServicePlatformModel {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
