/*
 * Carries only a platform id, which can be set but is never read back here.
 */
package com.welvivik.transportation.utils.model.platform;

public class ConstractRequestModel {

    private String platformId;

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
