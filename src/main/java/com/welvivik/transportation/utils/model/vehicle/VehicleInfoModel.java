/*
 * Describes one vehicle record, covering identity, plate, size, location, audit state and attached
 * pictures, through getter and setter pairs with no logic. It is the type of the result in
 * VehicleByVehIdResponseModel and the element type of UserAuthVehicleListResponseModel's result
 * list. Unlike AddVehicleModel, its String fields have no initializer and read null until set,
 * while its numbers start at zero. Its two lists start empty and are handed over by reference, so
 * changes made through a returned list show up in the model.
 */
package com.welvivik.transportation.utils.model.vehicle;

import java.util.ArrayList;

public class VehicleInfoModel {
    private String ascriptionType;
    /**
     * Audit status defaults to 0, and the class puts no range on it.
     */
    private int auditingStatus;
    /**
     * Audit time is a long that defaults to 0; the class fixes no unit.
     */
    private long auditingTime;
    private String certificateNo;
    private long createTime;
    private String createUserId;
    private String emissionStandard;
    private String energySources;
    private String id;
    private String isHead;
    private String license;
    private String licensePlateColor;
    private String platformId;
    private String platformName;
    private String source;
    private int status;
    /**
     * A single URL string kept apart from the per-picture URLs in vehicleCertificateEntityList;
     * the class does not tie the two together.
     */
    private String vehCertificateUrl;
    private String vehEngineNo;
    /**
     * Height, length, width and load are doubles here, so values such as 2.6 survive, while
     * AddVehicleModel would need them cast to int.
     */
    private double vehHeight;
    private double vehLength;
    private double vehLoad;
    private String vehModel;
    /**
     * Named vehRegisterDate, whereas AddVehicleModel and UpdateVehicleModel call it
     * vehicleRegisterDate, so copying between them must map the name by hand.
     */
    private long vehRegisterDate;
    private String vehType;
    private String vehVin;
    private double vehWidth;
    private String vehicleAddress;
    private String vehicleCity;
    private String vehicleCounty;
    private long vehicleIssueDate;
    private String vehicleOwner;
    private String vehicleProvince;
    /**
     * Starts empty, so iterating the getter's result is null-free until
     * setVehicleCertificateEntityList stores null.
     */
    private ArrayList<VehicleCertificateEntityModel> vehicleCertificateEntityList = new ArrayList<VehicleCertificateEntityModel>();
    /**
     * Also starts as an empty list despite the singular name, and is handled the same way as the
     * certificate list.
     */
    private ArrayList<VehicleTypeIconEntityModel> vehicleTypeIconEntity = new ArrayList<VehicleTypeIconEntityModel>();
    private String vehicleUseCharacter;

    public String getAscriptionType() {
        return ascriptionType;
    }

    public void setAscriptionType(String ascriptionType) {
        this.ascriptionType = ascriptionType;
    }

    /**
     * Returns 0 for a record whose audit status was never set.
     */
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
     * Returns null until set, since id has no initializer.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsHead() {
        return isHead;
    }

    public void setIsHead(String isHead) {
        this.isHead = isHead;
    }

    /**
     * Returns null for an unset plate, unlike AddVehicleModel.getLicense, which starts non-null.
     */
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

    /**
     * Returns null until set, even when vehicleCertificateEntityList holds entries with URLs.
     */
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

    /**
     * Returns the stored double unchanged; no unit conversion happens here.
     */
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
     * Holds the same kind of value that AddVehicleModel.getVehicleRegisterDate returns, under a
     * different name.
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
     * Returns the live list, so adding a VehicleCertificateEntityModel to the result changes this
     * record.
     */
    public ArrayList<VehicleCertificateEntityModel> getVehicleCertificateEntityList() {
        return vehicleCertificateEntityList;
    }

    /**
     * Replaces the list by reference without copying; null is stored as given.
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

    /**
     * Returns 0 when no issue date was set.
     */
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

    /**
     * Returns the live icon list; adding items to it changes this record.
     */
    public ArrayList<VehicleTypeIconEntityModel> getVehicleTypeIconEntity() {
        return vehicleTypeIconEntity;
    }

    /**
     * Stores the given list by reference; a later change to the caller's list shows here too.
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
}
