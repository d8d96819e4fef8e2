/*
 * Read-only holder for the data recognized from a vehicle licence. It covers owner, address, plate
 * number, VIN, engine number, brand model, vehicle type, use character, fuel type, rated load,
 * outer size, issuing office and the issue and register dates. All fourteen fields are private
 * Strings with getters only, so every value, numeric or date alike, comes back as unparsed text.
 */
package com.welvivik.transportation.model.discern;

/**
 * 行驶证识别Bean
 */
public class VehicleLicenceInfoBean {

    /**
     * 住址
     */
    private String address;
    /**
     * 车辆管理所名称
     */
    private String certificationUnit;
    /**
     * 发动机号码
     */
    private String engineNo;
    /**
     * 发证日期
     */
    private String issueDate;
    /**
     * 品牌型号
     */
    private String model;
    /**
     * 所有人
     */
    private String owner;//所有人
    /**
     * 车牌号码
     */
    private String plateNo;
    /**
     * 注册日期
     */
    private String registerDate;
    /**
     * 车辆类型
     */
    private String vehicleType;//车辆类型
    /**
     * 使用性质
     */
    private String useCharacter;
    /**
     * 燃料种类
     */
    private String vehFuelType;
    /**
     * 核定载质量
     */
    private String vehLoad;
    /**
     * 外廓尺寸
     */
    private String vehSize;
    /**
     * 车辆识别代号
     */
    private String vin;

    public String getAddress() {
        return address;
    }

    public String getCertificationUnit() {
        return certificationUnit;
    }

    public String getEngineNo() {
        return engineNo;
    }

    /**
     * Issue date and register date are separate fields; issueDate is when the licence was issued,
     * registerDate when the vehicle was registered.
     */
    public String getIssueDate() {
        return issueDate;
    }

    public String getModel() {
        return model;
    }

    public String getOwner() {
        return owner;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public String getVehFuelType() {
        return vehFuelType;
    }

    /**
     * The rated load stays a string, so units and number formatting reach callers exactly as
     * received.
     */
    public String getVehLoad() {
        return vehLoad;
    }

    /**
     * Outer dimensions arrive as one string rather than separate length, width and height values.
     */
    public String getVehSize() {
        return vehSize;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVin() {
        return vin;
    }
}
