/*
 * Mutable vehicle profile for navigation: size in metres, weight and payload in kg, axle data,
 * usage types, energy, emission and plate details. Callers fill it through setters, and it is
 * handed to FDNavimanager.setVehicleInfo. toVehicleInfo copies every field into the SDK's
 * VehicleInfo in a single positional constructor call.
 */
package com.fenmerex.fdnavimanager.bean;

import com.ellaza.navi.VehicleInfo;

public class FDVehicleInfo {
    /**
     * Height, width and length default to 0.0f, and toVehicleInfo passes these zeros along when a
     * size is never set.
     */
    private float height = 0.0f;

    /**
     * 设置车辆的高度
     * @param value 单位m
     */
    public void setHeight(float value){
        height = value;
    }

    /**
     * 获取车辆的高度
     * @return 返回单位m
     */
    public float getHeight(){
        return this.height;
    }

    private float width = 0.0f;

    /**
     * 设置车辆的宽度
     * @param value 单位m
     */
    public void setWidth(float value){
        width = value;
    }

    /**
     * 获取车辆的宽度
     * @return 返回单位m
     */
    public float getWidth(){
        return this.width;
    }

    private float length = 0.0f;

    /**
     * 设置车辆的长度
     * @param value 单位m
     */
    public void setLength(float value){
        length = value;
    }

    /**
     * 获取车辆的长度
     * @return 返回单位m
     */
    public float getLength(){
        return this.length;
    }

    /**
     * 车辆的重量，单位kg
     */
    private int weight = 0;
    public void setWeight(int value){
        weight = value;
    }

    /**
     * 获取车辆的重量
     * @return 返回单位kg
     */
    public int getWeight(){
        return this.weight;
    }

    /**
     * 车辆的载重量，单位kg
     */
    private int payload = 0;
    public void setPayload(int value){
        payload = value;
    }
    /**
     * 获取车辆的载重量
     * @return 载重量 单位kg
     */
    public int getPayload(){
        return this.payload;
    }


    /**
     * 车辆的轴重，单位10kg
     */
    private int axelWeight = 0;

    /**
     * Takes axle weight in units of 10 kg, unlike weight and payload, which are in kg; for example
     * 800 here means 8,000 kg.
     */
    public void setAxelWeight(int value){
        axelWeight = value;
    }
    /**
     * 获取车辆轴重
     * @return 返回单位10kg
     */
    public int getAxelWeight(){
        return this.axelWeight;
    }

    /**
     * 车辆的轴数
     */
    private int axelCount = 0;
    public void setAxelCount(int value){
        axelCount = value;
    }

    /**
     * 获取车辆轴数
     * @return 返回轴数
     */
    public int getAxelCount(){
        return this.axelCount;
    }

    /**
     * purpose has no initializer, so it is 0 until set. The same holds for seatNum, truckLoadType,
     * truckType, truckFunction, energyType, emissionStandard and plateColor, while
     * isTemporaryPlate starts false.
     */
    private int purpose;

    /**
     * 车辆使用目的
     * @param value 车辆使用目的
     */
    public void setPurpose(int value){
        purpose = value;
    }

    /**
     * 获取车辆的车辆使用目的
     * @return 使用目的
     */
    public int getPurpose(){
        return this.purpose;
    }

    /**
     * 规划线路是否使用车牌号，不勾选时不请求车牌号信息
     */
    private boolean hasPassport = true;
    /**
     * 设置线路是否使用车牌号
     * @param value 规划线路是否使用车牌号
     */
    public void setHasPassport(boolean value){
        // hasPassport starts true, so it only changes when this is called with false.
        hasPassport = value;
    }

    /**
     * 获取车辆规划线路是否使用车牌号
     * @return 返回线路是否使用车牌号
     */
    public boolean isHasPassport(){
        return this.hasPassport;
    }

    /**
     * 车辆乘坐人数
     */
    private int seatNum;
    public void setSeatNum(int value){
        seatNum = value;
    }

    public int getSeatNum(){
        return this.seatNum;
    }

    /**
     * 车辆运输类型：整车、平板等
     */
    private int truckLoadType;
    public void setTruckLoadType(int value){
        truckLoadType = value;
    }

    public int getTruckLoadType(){
        return this.truckLoadType;
    }

    /**
     * 车辆挂车类型：单挂、双挂、无挂
     */
    private int truckType;
    /**
     * Stores the trailer type as a plain int; the meaning of each number is not defined in this
     * class.
     */
    public void setTruckType(int value){
        truckType = value;
    }

    public int getTruckType(){
        return this.truckType;
    }

    /**
     * 车辆用途：客车、货车等
     */
    private int truckFunction;
    public void setTruckFunction(int value){
        truckFunction = value;
    }

    public int getTruckFunction(){
        return this.truckFunction;
    }
    /**
     * 车辆能源种类，传VehicleInfo.EnergyType内的值，汽油、柴油、电力等
     */
    private int energyType;

    /**
     * The value should come from VehicleInfo.EnergyType, but any int is stored as given.
     */
    public void setEnergyType(int value){
        energyType = value;
    }

    public int getEnergyType(){
        return this.energyType;
    }
    /**
     * 车辆尾气排放标准,传VehicleInfo.EmissionStandard内的值，绿标黄标等
     */
    private int emissionStandard;
    public void setEmissionStandard(int value){
        emissionStandard = value;
    }

    public int getEmissionStandard(){
        return this.emissionStandard;
    }

    /**
     * 车牌号，若线路规划中车辆有特殊车牌（特殊地区车牌号码）,不传 车牌号信息无法规划特殊限行区域
     */
    private String plateNumber;

    /**
     * plateNumber stays null until set, and toVehicleInfo passes it through unchanged, so
     * VehicleInfo gets null when no plate was given.
     */
    public void setPlateNumber(String value){
        plateNumber = value;
    }

    public  String getPlateNumber(){
        return this.plateNumber;
    }

    /**
     * 车牌类型,非必要参考字段,传VehicleInfo.PlateColor内的值，车牌颜色
     */
    private int plateColor;
    public void setPlateColor(int value){
        plateColor = value;
    }

    public int getPlateColor(){
        return this.plateColor;
    }

    /**
     * 是否为临时车牌，非必要参考字段
     */
    private boolean isTemporaryPlate;
    public void setTemporaryPlate(boolean value){
        isTemporaryPlate = value;
    }

    public boolean isTemporaryPlate(){
        return this.isTemporaryPlate;
    }

    /**
     * 转成sdk使用的类
     */
    public VehicleInfo toVehicleInfo(){
        // The arguments are positional and most are int, so their order must match VehicleInfo's
        // constructor exactly; swapping weight and payload, for example, would still compile.
        // Values are read at call time, so setter calls made afterwards do not change the returned
        // object.
        return new VehicleInfo(height, width, length, weight, payload, axelWeight, axelCount, purpose, hasPassport,
                seatNum, truckLoadType, truckType, truckFunction, energyType, emissionStandard, plateNumber,
                plateColor, isTemporaryPlate);
    }
}
