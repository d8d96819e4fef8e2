/*
 * One bank card row of the wallet list, one per platform. Every field has both a getter and a
 * setter, so a row can be parsed from the server or built locally.
 */
package com.welvivik.transportation.modules.income.model;

/**
 * A bank card of the driver in the wallet, one per platform.
 */
public class DriverBankCardListInfo {
    /**
     * With platformName, identifies the platform the card is bound to.
     */
    private String platformId;
    private String platformName;
    private String bankCardNo;
    private String ownerName;
    /**
     * Open time as a long.
     */
    private long openTime;
    /**
     * Opening status code as returned by the server.
     */
    private int openStatus;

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

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }
}
