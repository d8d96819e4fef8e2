/*
 * Mutable record of a driver's certificate data: a card group of fields, a driving group of
 * fields, two URLs and a path, a type, a creation time and one combined info string. Every field
 * has a plain getter and setter with no validation or conversion, so whatever a caller stores,
 * null included, comes back unchanged. Dates are kept as strings in whatever format the caller
 * supplies. Nothing in the class keeps the separate fields in step with certificateInfoAll.
 */
package com.welvivik.transportation.utils.model.user;

/**
 * No equals or hashCode is defined, so two instances holding the same values are still distinct
 * keys in sets and maps.
 */
public class DriverCertificateInfoBean {

    /**
     * id and userId are independent strings; no link between them is enforced.
     */
    private String id;
    private String userId;
    private String cardName;
    private String cardSex;
    private String cardNation;
    private String cardBirth;
    private String cardAddress;
    private String cardIdCard;
    private String cardIssueAuthority;
    /**
     * Issue and expiry dates are strings, so plain string comparison orders them correctly only if
     * every value uses the same zero-padded, year-first form. For example, "2030-1-5" sorts after
     * "2030-01-05".
     */
    private String cardIssueDate;
    private String cardExpiryDate;

    private String drivingCardNo;
    /**
     * The getter and setter keep this exact spelling, so the bean property is drivingCalss;
     * renaming it changes the name seen by property-based binding.
     */
    private String drivingCalss;
    private String drivingName;
    private String drivingSex;
    /**
     * Begin and end dates are separate strings, and no code here checks that the begin date comes
     * before the end date.
     */
    private String drivingValidBeginDate;
    private String drivingValidEndDate;
    private String drivingBirth;
    private String drivingAddress;
    private String drivingNationality;
    private String drivingQualityDate;
    /**
     * A long that reads 0 on any instance where setCreateTime was never called.
     */
    private long createTime;
    /**
     * A URL, a photo URL and a path are held side by side. None is derived from another, so
     * updating one leaves the others as they were.
     */
    private String driverCertificateUrl;
    private String photoUrl;
    private String driverCertificatePath;
    /**
     * A plain int with no range check; it reads 0 when unset.
     */
    private int type;
    private String certificateInfoAll;

    public String getCardAddress() {
        return cardAddress;
    }

    /**
     * Setters assign directly, so passing null clears the field and later getters return null.
     */
    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
    }

    public String getCardBirth() {
        return cardBirth;
    }

    public void setCardBirth(String cardBirth) {
        this.cardBirth = cardBirth;
    }

    public String getCardExpiryDate() {
        return cardExpiryDate;
    }

    public void setCardExpiryDate(String cardExpiryDate) {
        this.cardExpiryDate = cardExpiryDate;
    }

    public String getCardIdCard() {
        return cardIdCard;
    }

    public void setCardIdCard(String cardIdCard) {
        this.cardIdCard = cardIdCard;
    }

    public String getCardIssueAuthority() {
        return cardIssueAuthority;
    }

    public void setCardIssueAuthority(String cardIssueAuthority) {
        this.cardIssueAuthority = cardIssueAuthority;
    }

    public String getCardIssueDate() {
        return cardIssueDate;
    }

    public void setCardIssueDate(String cardIssueDate) {
        this.cardIssueDate = cardIssueDate;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNation() {
        return cardNation;
    }

    public void setCardNation(String cardNation) {
        this.cardNation = cardNation;
    }

    public String getCardSex() {
        return cardSex;
    }

    public void setCardSex(String cardSex) {
        this.cardSex = cardSex;
    }

    public String getCertificateInfoAll() {
        return certificateInfoAll;
    }

    public void setCertificateInfoAll(String certificateInfoAll) {
        this.certificateInfoAll = certificateInfoAll;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Accepts any long, including negative values, without checks.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDriverCertificatePath() {
        return driverCertificatePath;
    }

    public void setDriverCertificatePath(String driverCertificatePath) {
        this.driverCertificatePath = driverCertificatePath;
    }

    public String getDriverCertificateUrl() {
        return driverCertificateUrl;
    }

    public void setDriverCertificateUrl(String driverCertificateUrl) {
        this.driverCertificateUrl = driverCertificateUrl;
    }

    public String getDrivingAddress() {
        return drivingAddress;
    }

    public void setDrivingAddress(String drivingAddress) {
        this.drivingAddress = drivingAddress;
    }

    public String getDrivingBirth() {
        return drivingBirth;
    }

    public void setDrivingBirth(String drivingBirth) {
        this.drivingBirth = drivingBirth;
    }

    public String getDrivingCalss() {
        return drivingCalss;
    }

    public void setDrivingCalss(String drivingCalss) {
        this.drivingCalss = drivingCalss;
    }

    public String getDrivingCardNo() {
        return drivingCardNo;
    }

    public void setDrivingCardNo(String drivingCardNo) {
        this.drivingCardNo = drivingCardNo;
    }

    public String getDrivingName() {
        return drivingName;
    }

    public void setDrivingName(String drivingName) {
        this.drivingName = drivingName;
    }

    public String getDrivingNationality() {
        return drivingNationality;
    }

    public void setDrivingNationality(String drivingNationality) {
        this.drivingNationality = drivingNationality;
    }

    public String getDrivingQualityDate() {
        return drivingQualityDate;
    }

    public void setDrivingQualityDate(String drivingQualityDate) {
        this.drivingQualityDate = drivingQualityDate;
    }

    public String getDrivingSex() {
        return drivingSex;
    }

    public void setDrivingSex(String drivingSex) {
        this.drivingSex = drivingSex;
    }

    public String getDrivingValidBeginDate() {
        return drivingValidBeginDate;
    }

    public void setDrivingValidBeginDate(String drivingValidBeginDate) {
        this.drivingValidBeginDate = drivingValidBeginDate;
    }

    public String getDrivingValidEndDate() {
        return drivingValidEndDate;
    }

    public void setDrivingValidEndDate(String drivingValidEndDate) {
        this.drivingValidEndDate = drivingValidEndDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getType() {
        return type;
    }

    /**
     * Accepts any int; this class defines no set of allowed values.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Overwrites userId without any check, so an instance can be pointed at a different user id
     * after creation.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
