/*
 * Carries one driver's certificate record: the fields read from an ID card, the fields read from a
 * driving licence, picture locations, the raw returned data and the owner ids. Every field has a
 * plain getter and setter with no validation or conversion. All strings start as null, and
 * createTime and type start at 0. The type code marks which document the record is about, but
 * nothing in the class enforces it.
 */
package com.welvivik.transportation.modules.vehicle.model;

/**
 * 司机资质 Bean类
 */
public class DriverCertificateInfoBean {

    /**
     * Fields prefixed card hold ID-card data and fields prefixed driving hold driving-licence
     * data; both groups live side by side, and setting one never clears the other.
     */
    private String cardAddress; //身份证地址
    /**
     * Birth, issue and expiry dates are plain strings stored exactly as given; no format is
     * checked or parsed, so comparing them as dates is left to the caller.
     */
    private String cardBirth; //身份证出生年月
    private String cardExpiryDate; //身份证过期时间
    private String cardIdCard; //身份证
    private String cardIssueAuthority; //身份证签发机关
    private String cardIssueDate; //身份证签发日期
    private String cardName; //身份证名字
    private String cardNation; //身份证民族
    private String cardSex; //身份证中性别
    /**
     * A single string holding the returned data as a whole, kept beside the individual fields;
     * setting it does not fill or update them.
     */
    private String certificateInfoAll; //返回数据
    /**
     * The only numeric time in the class; it stays 0 until setCreateTime is called.
     */
    private long createTime; //创建时间。格式：时间戳
    /**
     * The local path and the network address of the ID picture are separate fields, and setting
     * one leaves the other unchanged.
     */
    private String driverCertificatePath; //司机身份证路径
    private String driverCertificateUrl; //网络图片地址
    private String drivingAddress; //驾驶证地址
    private String drivingBirth; //驾驶证出生年月
    /**
     * The spelling drivingCalss is shared by this field and its getter and setter, so renaming one
     * means renaming the others to keep the pair matched.
     */
    private String drivingCalss; //驾驶证准驾车型
    private String drivingCardNo; //驾驶证编号
    private String drivingName; //驾驶证名字
    private String drivingNationality; //驾驶证国籍
    private String drivingQualityDate; //首次领证日期
    private String drivingSex; //驾驶证中性别
    private String drivingValidBeginDate; //驾驶证有效期起始日期
    private String drivingValidEndDate; //驾驶证有效期到期日期
    /**
     * id is documented as the driver id, while userId below is a separate field; the class never
     * sets either one from the other.
     */
    private String id; //司机id
    private String photoUrl; //驾驶证照片地址
    /**
     * Defaults to 0, which matches neither listed code, until setType is called; the setter
     * accepts any int, and type does not restrict which field group is filled.
     */
    private int type; //证件类型：1-驾驶证，2-身份证
    private String userId; // 用户id
    /**
     * The issuing organisation is kept apart from cardIssueAuthority and is set on its own.
     */
    private String driverIssuingOrg;//发证机构

    public String getCardAddress() {
        return cardAddress;
    }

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

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDriverIssuingOrg() {
        return driverIssuingOrg;
    }

    public void setDriverIssuingOrg(String driverIssuingOrg) {
        this.driverIssuingOrg = driverIssuingOrg;
    }
}
