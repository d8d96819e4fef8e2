/*
 * Holds the values collected when adding a vehicle, as a mutable bean of getter and setter pairs
 * with no checks between them. Every String field starts non-null, the numbers start at zero and
 * both lists start empty, so a new instance can be read without null checks until a setter is
 * given null. Photos travel as VehicleCertificatePicModel items, each a type code plus a path,
 * beside a separate list of string ids. Getters and setters hand over the same list objects
 * without copying, so a caller that keeps a list shares it with this model.
 */
package com.welvivik.transportation.utils.model.vehicle;

import java.util.ArrayList;

public class AddVehicleModel {
    private String ascriptionType = "";
    private String certificateNo = "";
    private String emissionStandard = "";
    private String energySources = "";
    private String isHead = "";
    private String license = "";
    private String licensePlateColor = "";
    /**
     * Starts as an empty list, so getListIds returns an empty list rather than null until
     * setListIds replaces it.
     */
    private ArrayList<String> listIds = new ArrayList();
    private String platformId = "";
    private String platformName = "";
    private String source = "";
    /**
     * Defaults to 0; the class puts no range on the value.
     */
    private int status = 0;
    private String vehEngineNo = "";
    /**
     * Height, length and width are ints here but doubles in VehicleInfoModel and
     * UpdateVehicleModel, so copying from those models needs a cast that drops the fraction, for
     * example 2.6 becomes 2.
     */
    private int vehHeight = 0;
    private int vehLength = 0;
    /**
     * Unlike the dimensions, load is a double, so a value such as 1.5 keeps its fraction.
     */
    private double vehLoad = 0.0;
    private String vehModel = "";
    private String vehType = "";
    private String vehVin = "";
    private int vehWidth = 0;
    private String vehicleAddress = "";
    /**
     * Each entry pairs a VehicleCerPicType code with a path, for example code 5 with the path of
     * the main driving licence page.
     */
    private ArrayList<VehicleCertificatePicModel> vehicleCertificateInsertEntityList = new ArrayList();
    private String vehicleCity = "";
    private String vehicleCounty = "";
    /**
     * Issue and register dates are longs that default to 0; this class fixes no unit for them.
     */
    private long vehicleIssueDate = 0;
    private String vehicleOwner = "";
    private String vehicleProvince = "";
    private long vehicleRegisterDate = 0;
    private String vehicleUseCharacter = "";

    public String getAscriptionType() {
        return ascriptionType;
    }

    public void setAscriptionType(String ascriptionType) {
        this.ascriptionType = ascriptionType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getEmissionStandard() {
        return emissionStandard;
    }

    public void setEmissionStandard(String emissionStandard) {
        this.emissionStandard = emissionStandard;
    }

    public String getEnergySources() {
        return energySources;
    }

    public void setEnergySources(String energySources) {
        this.energySources = energySources;
    }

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
     * Returns the list itself, so adding ids to the result changes this model directly.
     */
    public ArrayList<String> getListIds() {
        return listIds;
    }

    /**
     * Stores the given reference as is; passing null makes later getListIds calls return null.
     */
    public void setListIds(ArrayList<String> listIds) {
        this.listIds = listIds;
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

    public String getVehEngineNo() {
        return vehEngineNo;
    }

    public void setVehEngineNo(String vehEngineNo) {
        this.vehEngineNo = vehEngineNo;
    }

    public int getVehHeight() {
        return vehHeight;
    }

    public void setVehHeight(int vehHeight) {
        this.vehHeight = vehHeight;
    }

    public int getVehLength() {
        return vehLength;
    }

    public void setVehLength(int vehLength) {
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

    public int getVehWidth() {
        return vehWidth;
    }

    public void setVehWidth(int vehWidth) {
        this.vehWidth = vehWidth;
    }

    public String getVehicleAddress() {
        return vehicleAddress;
    }

    public void setVehicleAddress(String vehicleAddress) {
        this.vehicleAddress = vehicleAddress;
    }

    /**
     * Returns the live list, so callers can append photo entries in place instead of building a
     * new list.
     */
    public ArrayList<VehicleCertificatePicModel> getVehicleCertificateInsertEntityList() {
        return vehicleCertificateInsertEntityList;
    }

    /**
     * Replaces the whole list by reference; earlier entries are dropped and null is stored as
     * given.
     */
    public void setVehicleCertificateInsertEntityList(ArrayList<VehicleCertificatePicModel> vehicleCertificateInsertEntityList) {
        this.vehicleCertificateInsertEntityList = vehicleCertificateInsertEntityList;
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
     * Reads the same long set through setVehicleIssueDate, 0 if it was never set.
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
     * VehicleInfoModel holds the matching value under the name vehRegisterDate, so copying between
     * the two models means mapping the name by hand.
     */
    public long getVehicleRegisterDate() {
        return vehicleRegisterDate;
    }

    public void setVehicleRegisterDate(long vehicleRegisterDate) {
        this.vehicleRegisterDate = vehicleRegisterDate;
    }

    public String getVehicleUseCharacter() {
        return vehicleUseCharacter;
    }

    public void setVehicleUseCharacter(String vehicleUseCharacter) {
        this.vehicleUseCharacter = vehicleUseCharacter;
    }
}
