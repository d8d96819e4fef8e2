/*
 * Carries one vehicle's record as plain mutable fields, each read and written through a matching
 * getter and setter with no checks or conversion. Numeric fields are primitives, so an unset audit
 * status, status, time, date or dimension reads as 0 rather than null, while unset strings read as
 * null. The two list fields start as empty lists, and their getters hand out the stored list
 * itself, so callers that add to it change this model. Nothing here orders the calls, so any
 * setter may run at any time.
 */
package com.welvivik.transportation.modules.vehicle.model;

import java.util.ArrayList;

public class VehicleInfoModel {
    /**
     * Kept as a free-form string; no set of allowed values is enforced here.
     */
    private String ascriptionType;

    /**
     * Two int codes, auditingStatus and status, are kept apart; this class gives neither a meaning
     * and starts both at 0.
     */
    private int auditingStatus;
    /**
     * Stored as a raw long next to createTime and the vehicle dates; no time unit or zone is
     * applied here, and 0 means it was never set.
     */
    private long auditingTime;
    private String certificateNo;
    private long createTime;
    //车辆初次录入人
    private String createUserId;
    private String emissionStandard;
    private String energySources;
    private String id;
    //主/挂车标识
    private String isHead;


    //车牌号
    private String license;
    //车牌颜色
    private String licensePlateColor;
    //车辆所属企业及其编号
    private String platformId;

    //车辆所属企业及其编号
    private String platformName;

    private String source;

    private int status;

    /**
     * A single URL string, held apart from vehicleCertificateEntityList; setting one does not
     * touch the other.
     */
    private String vehCertificateUrl;
    //发动机号
    private String vehEngineNo;

    /**
     * The three dimensions vehLength, vehWidth and vehHeight, and also vehLoad, are doubles with
     * no unit fixed here; the setters accept any value, including negatives or NaN.
     */
    private double vehHeight;
    //车长/车宽/车高

    private double vehLength;
    //核定载质量

    private double vehLoad;

    //型号
    private String vehModel;
    //车辆的注册日期
    private long vehRegisterDate;

    //车型信息
    private String vehType;
    /**
     * Kept as text with no length or character check.
     */
    private String vehVin;
    private double vehWidth;
    /**
     * The address parts are four independent strings: province, city, county and this one. Setting
     * one leaves the others unchanged, so they can disagree.
     */
    private String vehicleAddress;
    //行驶证图片
    private ArrayList<VehicleCertificateEntityModel> vehicleCertificateEntityList = new ArrayList<>();
    private String vehicleCity;
    private String vehicleCounty;

    //车辆初次领证日期
    private long vehicleIssueDate;
    //所有人
    private String vehicleOwner;
    private String vehicleProvince;
    /**
     * Starts empty, like the certificate list, so a fresh model returns an empty list here instead
     * of null.
     */
    private ArrayList<VehicleTypeIconEntityModel> vehicleTypeIconEntity = new ArrayList<>();

    //车辆使用性质
    private String vehicleUseCharacter;
    //发证机关
    private String vehicleIssuingOrg;

    public String getAscriptionType() {
        return ascriptionType;
    }

    public void setAscriptionType(String ascriptionType) {
        this.ascriptionType = ascriptionType;
    }

    public int getAuditingStatus() {
        return auditingStatus;
    }

    public void setAuditingStatus(int auditingStatus) {
        this.auditingStatus = auditingStatus;
    }

    public long getAuditingTime() {
        return auditingTime;
    }

    public void setAuditingTime(long auditingTime) {
        this.auditingTime = auditingTime;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEmissionStandard() {
        return emissionStandard;
    }

    public void setEmissionStandard(String emissionStandard) {
        this.emissionStandard = emissionStandard;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getEnergySources() {
        return energySources;
    }

    public void setEnergySources(String energySources) {
        this.energySources = energySources;
    }

    /**
     * id is a plain string; no uniqueness or format is checked here.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * isHead is a String rather than a boolean, so any text, including null, passes through
     * unchanged.
     */
    public String getIsHead() {
        return isHead;
    }

    public void setIsHead(String isHead) {
        this.isHead = isHead;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getLicensePlateColor() {
        return licensePlateColor;
    }

    public void setLicensePlateColor(String licensePlateColor) {
        this.licensePlateColor = licensePlateColor;
    }

    /**
     * platformId and platformName are set separately; nothing here keeps them matched to each
     * other.
     */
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVehCertificateUrl() {
        return vehCertificateUrl;
    }

    public void setVehCertificateUrl(String vehCertificateUrl) {
        this.vehCertificateUrl = vehCertificateUrl;
    }

    public String getVehEngineNo() {
        return vehEngineNo;
    }

    public void setVehEngineNo(String vehEngineNo) {
        this.vehEngineNo = vehEngineNo;
    }

    public double getVehHeight() {
        return vehHeight;
    }

    public void setVehHeight(double vehHeight) {
        this.vehHeight = vehHeight;
    }

    public double getVehLength() {
        return vehLength;
    }

    public void setVehLength(double vehLength) {
        this.vehLength = vehLength;
    }

    public double getVehLoad() {
        return vehLoad;
    }

    public void setVehLoad(double vehLoad) {
        this.vehLoad = vehLoad;
    }

    public String getVehModel() {
        return vehModel;
    }

    public void setVehModel(String vehModel) {
        this.vehModel = vehModel;
    }

    /**
     * The register and issue dates are longs set independently; no rule here keeps one before the
     * other.
     */
    public long getVehRegisterDate() {
        return vehRegisterDate;
    }

    public void setVehRegisterDate(long vehRegisterDate) {
        this.vehRegisterDate = vehRegisterDate;
    }

    public String getVehType() {
        return vehType;
    }

    public void setVehType(String vehType) {
        this.vehType = vehType;
    }

    public String getVehVin() {
        return vehVin;
    }

    public void setVehVin(String vehVin) {
        this.vehVin = vehVin;
    }

    public double getVehWidth() {
        return vehWidth;
    }

    public void setVehWidth(double vehWidth) {
        this.vehWidth = vehWidth;
    }

    public String getVehicleAddress() {
        return vehicleAddress;
    }

    public void setVehicleAddress(String vehicleAddress) {
        this.vehicleAddress = vehicleAddress;
    }

    /**
     * Returns the stored list itself, not a copy; adding or removing items through it changes this
     * model.
     */
    public ArrayList<VehicleCertificateEntityModel> getVehicleCertificateEntityList() {
        return vehicleCertificateEntityList;
    }

    /**
     * Keeps the caller's list reference, so later changes made by the caller show up here; passing
     * null makes the getter return null from then on.
     */
    public void setVehicleCertificateEntityList(ArrayList<VehicleCertificateEntityModel> vehicleCertificateEntityList) {
        this.vehicleCertificateEntityList = vehicleCertificateEntityList;
    }

    public String getVehicleCity() {
        return vehicleCity;
    }

    public void setVehicleCity(String vehicleCity) {
        this.vehicleCity = vehicleCity;
    }

    public String getVehicleCounty() {
        return vehicleCounty;
    }

    public void setVehicleCounty(String vehicleCounty) {
        this.vehicleCounty = vehicleCounty;
    }

    public long getVehicleIssueDate() {
        return vehicleIssueDate;
    }

    public void setVehicleIssueDate(long vehicleIssueDate) {
        this.vehicleIssueDate = vehicleIssueDate;
    }

    public String getVehicleOwner() {
        return vehicleOwner;
    }

    public void setVehicleOwner(String vehicleOwner) {
        this.vehicleOwner = vehicleOwner;
    }

    public String getVehicleProvince() {
        return vehicleProvince;
    }

    public void setVehicleProvince(String vehicleProvince) {
        this.vehicleProvince = vehicleProvince;
    }

    public ArrayList<VehicleTypeIconEntityModel> getVehicleTypeIconEntity() {
        return vehicleTypeIconEntity;
    }

    /**
     * Same reference rule as setVehicleCertificateEntityList: the given list is shared, and null
     * is kept as null.
     */
    public void setVehicleTypeIconEntity(ArrayList<VehicleTypeIconEntityModel> vehicleTypeIconEntity) {
        this.vehicleTypeIconEntity = vehicleTypeIconEntity;
    }

    public String getVehicleUseCharacter() {
        return vehicleUseCharacter;
    }

    public void setVehicleUseCharacter(String vehicleUseCharacter) {
        this.vehicleUseCharacter = vehicleUseCharacter;
    }

    public String getVehicleIssuingOrg() {
        return vehicleIssuingOrg;
    }

    public void setVehicleIssuingOrg(String vehicleIssuingOrg) {
        this.vehicleIssuingOrg = vehicleIssuingOrg;
    }
}
