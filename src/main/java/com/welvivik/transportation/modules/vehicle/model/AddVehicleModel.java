/*
 * Holds the request body for adding a vehicle: plate and registration codes, dimensions and load,
 * owner and region, attached certificate pictures, and the message-topic ids and platform the
 * vehicle belongs to. Every string field starts as an empty string, every number starts at zero
 * and both lists start empty, so a fresh instance holds no nulls until a setter passes one in.
 * Each getter and setter reads or replaces one field with no checks or conversion. The certificate
 * pictures are VehicleCertificatePicModel objects that the caller builds separately and hands over
 * as a list.
 */
package com.welvivik.transportation.modules.vehicle.model;

import java.util.ArrayList;

/**
 * 增加车辆（POST）
 */
public class AddVehicleModel {
    /**
     * Coded values such as this one are kept as strings, so a caller sets "1", not the number 1;
     * no setter checks that the code is one of the listed values.
     */
    private String ascriptionType = "";// 归属类型：1-归属，2-挂靠
    private String certificateNo = "";// 道路运输本号
    private String emissionStandard = "";// 排放标准：1-国Ⅰ，2-国Ⅱ，3-国Ⅲ，4-国Ⅳ，5-国Ⅴ
    private String energySources = "";// 能源类型：1-柴油，2-汽油，3-天然气，4-液化石油气，5-电力
    private String isHead = "";// 是否为商业车头：0-否，1-是，2-未知
    private String license = "";// 车牌号
    private String licensePlateColor = "";// 车牌颜色：1-蓝色，2-黄色，3-黑色，4-白色，5-绿色，6-黄绿双拼色
    /**
     * Starts as an empty list; the getter returns this same list object, so adding ids to the
     * returned list changes the request directly.
     */
    private ArrayList<String> listIds = new ArrayList<>();// 消息主题id
    private String platformId = "";// 平台ID
    private String platformName = "";// 平台名称
    private String source = "";// 数据来源
    /**
     * Unlike the coded fields above, status is an int, and its default 0 already means not
     * enabled, so the vehicle stays disabled unless setStatus(1) is called.
     */
    private int status = 0;               //车辆状态：1-启用，0-未启用
    private String vehEngineNo = "";      // 引擎号
    /**
     * Height, length and width are ints, so only whole metres can be held; a measured 2.6 m has to
     * be turned into an int by the caller before it is set.
     */
    private int vehHeight = 0;            // 高度，单位：米
    private int vehLength = 0;            // 长度，单位：米
    /**
     * Load is a double, unlike the dimensions, so fractional tonnes such as 1.5 are kept as given.
     */
    private double vehLoad = 0.0;         // 核定前载质量，单位：吨
    private String vehModel = "";         // 车辆型号
    private String vehType = "";          // 车辆类型：1-微车，2-小车，3-中车，4-大车，5-摩托车
    private String vehVin = "";           // 车辆识别码
    private int vehWidth = 0;             //宽度，单位：米
    private String vehicleAddress = ""; // 地址
    /**
     * Certificate pictures to store with the vehicle, each pairing a picture type code with a
     * path; starts empty, and the setter keeps the caller's list object rather than copying it.
     */
    private ArrayList<VehicleCertificatePicModel> vehicleCertificateInsertEntityList = new ArrayList<>();
    private String vehicleCity = "";// 市级
    private String vehicleCounty = "";// 区县级
    /**
     * Issue and register dates are longs that stay 0 when never set; this class does no date
     * conversion, so the caller chooses how a date is encoded.
     */
    private long vehicleIssueDate = 0;// 发证日期，年月日
    private String vehicleOwner = "";// 车辆所有人，道路运输证持有人
    private String vehicleIssuingOrg = "";// 发证机构，道路运输证发证机关
    private String vehicleProvince = "";// 省级
    private long vehicleRegisterDate = 0;// 注册日期，年月日
    private String vehicleUseCharacter = "";// 使用性质：1-三资，2-个体营运，3-集体营运，4-非营运，5-公司，6-城轨，7-货运企业，8-私人，9-出租营运，10-租赁，11-国家机关，12-军队，13-事业单位，14-农民自有，15-社会团体，16-试验，17-营转非，18-运输服务站，19-营运，20-其他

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

    public ArrayList<String> getListIds() {
        return listIds;
    }

    /**
     * Replaces the list reference itself, so passing null here makes getListIds return null
     * afterwards.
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

    public ArrayList<VehicleCertificatePicModel> getVehicleCertificateInsertEntityList() {
        return vehicleCertificateInsertEntityList;
    }

    /**
     * Like setListIds, this stores the given list as is, so later changes the caller makes to that
     * list show up in the request.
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

    /**
     * vehicleIssuingOrg has a setter here but no matching getter, unlike the other fields of this
     * class.
     */
    public void setVehicleIssuingOrg(String vehicleIssuingOrg) {
        this.vehicleIssuingOrg = vehicleIssuingOrg;
    }
}
