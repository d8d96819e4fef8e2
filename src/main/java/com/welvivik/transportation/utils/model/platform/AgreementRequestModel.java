/*
 * Carries a platform id and an integer type; both can be set, but no method in the class reads
 * them back.
 */
package com.welvivik.transportation.utils.model.platform;

public class AgreementRequestModel {

    private String platformId;
    private int type;

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
