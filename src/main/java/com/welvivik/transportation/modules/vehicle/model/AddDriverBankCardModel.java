/*
 * Write-only request body: every field has a setter and none has a getter, so the caller fills it
 * field by field and only its serialiser reads it. The branch province and the branch city each
 * come as a name plus a code. The card number, account type and bank image url sit beside the
 * owner and platform ids. Any field that is never set stays null.
 */
package com.welvivik.transportation.modules.vehicle.model;

/**
 * Request body to add the driver's bank card.
 */
public class AddDriverBankCardModel {
    private String ownerId;
    private String platformId;
    private String accountType;
    private String bankCardNo;
    private String branchName;
    private String branchProvince;
    private String branchProvinceCode;
    private String branchCity;
    private String branchCityCode;
    private String bankUrl;

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setBranchProvince(String branchProvince) {
        this.branchProvince = branchProvince;
    }

    public void setBranchProvinceCode(String branchProvinceCode) {
        this.branchProvinceCode = branchProvinceCode;
    }

    public void setBranchCity(String branchCity) {
        this.branchCity = branchCity;
    }

    public void setBranchCityCode(String branchCityCode) {
        this.branchCityCode = branchCityCode;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }
}
