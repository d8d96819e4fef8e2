/*
 * Write-only request holding a captain id and name and a platform id; it has setters but no
 * getters to read them back.
 */
package com.welvivik.transportation.modules.captain.model;

public class RequestSaveCaptainDriverModel {

    private String captainId;
    private String captainName;
    private String platformId;

    public void setCaptainId(String captainId) {
        this.captainId = captainId;
    }

    public void setCaptainName(String captainName) {
        this.captainName = captainName;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
