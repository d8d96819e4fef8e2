/*
 * Request data holding an integer type and a platform ID. Both fields are filled through setters,
 * and the class has no getters for them.
 */
package com.welvivik.transportation.modules.platform.model;

public class AgreementRequestModel {

    /**
     * 类型
     */
    private int type;
    /**
     * 平台ID
     */
    private String platformId;

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
