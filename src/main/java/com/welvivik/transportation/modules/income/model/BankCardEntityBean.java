/*
 * The driver's bank card on one platform, as loaded for the card screen. The branch region and
 * card fields have setters so the screen can write edits back into the same object. The owner
 * name, open time and registration status are only read.
 */
package com.welvivik.transportation.modules.income.model;

/**
 * The driver's bank card on a platform.
 */
public class BankCardEntityBean {
    private String bankCardNo;
    private String ownerName;
    private String branchName;
    /**
     * The province name and its code in branchProvinceCode describe the same choice and must
     * change together.
     */
    private String branchProvince;
    private String branchProvinceCode;
    /**
     * The city name; the paired branchCityCode must be updated with it.
     */
    private String branchCity;
    private String branchCityCode;
    /**
     * Has a setter, so the screen can replace it with the image of a newly chosen card.
     */
    private String bankUrl;
    private long openTime;
    /**
     * A status code from the server; this class only reads it.
     */
    private int merchRegisterStatus;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchProvince() {
        return branchProvince;
    }

    public void setBranchProvince(String branchProvince) {
        this.branchProvince = branchProvince;
    }

    public String getBranchProvinceCode() {
        return branchProvinceCode;
    }

    public void setBranchProvinceCode(String branchProvinceCode) {
        this.branchProvinceCode = branchProvinceCode;
    }

    public String getBranchCity() {
        return branchCity;
    }

    public void setBranchCity(String branchCity) {
        this.branchCity = branchCity;
    }

    public String getBranchCityCode() {
        return branchCityCode;
    }

    public void setBranchCityCode(String branchCityCode) {
        this.branchCityCode = branchCityCode;
    }

    public String getBankUrl() {
        return bankUrl;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    public long getOpenTime() {
        return openTime;
    }

    public int getMerchRegisterStatus() {
        return merchRegisterStatus;
    }
}
