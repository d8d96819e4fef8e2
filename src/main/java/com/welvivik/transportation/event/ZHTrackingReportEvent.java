/*
 * Carries the outcome of reading the platform's track-report settings from the code that reads
 * them to an EventBus subscriber. The sender sets type to name the request, success to give its
 * result, and the two settings objects to hand over what was read.
 */
package com.welvivik.transportation.event;

import com.welvivik.transportation.modules.platform.model.PlatformReportInfo;
import com.welvivik.transportation.modules.platform.model.PlatformReportKeyInfo;

/**
 * EventBus message with the platform report settings read for track reporting.
 */
public class ZHTrackingReportEvent {
    private int type;
    private boolean success;
    /**
     * The report settings of the platform; stays null until the sender sets it.
     */
    private PlatformReportInfo platformReportInfo;
    /**
     * The key entry for the location open API, sent next to the report settings.
     */
    private PlatformReportKeyInfo locationOpenApiKeyInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public PlatformReportInfo getPlatformReportInfo() {
        return platformReportInfo;
    }

    public void setPlatformReportInfo(PlatformReportInfo platformReportInfo) {
        this.platformReportInfo = platformReportInfo;
    }

    public PlatformReportKeyInfo getLocationOpenApiKeyInfo() {
        return locationOpenApiKeyInfo;
    }

    public void setLocationOpenApiKeyInfo(PlatformReportKeyInfo locationOpenApiKeyInfo) {
        this.locationOpenApiKeyInfo = locationOpenApiKeyInfo;
    }
}
