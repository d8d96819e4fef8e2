/*
 * Holds the values for updating an existing vehicle, the add-vehicle set plus an id, an audit
 * status and an audit rejection reason. It declares no getters or setters, so its fields can be
 * reached only from inside the class or through reflection.
 */
package com.welvivik.transportation.utils.model.vehicle;

import java.util.ArrayList;

public class UpdateVehicleModel {
    private String ascriptionType; //车辆属性类型
    private int auditingStatus; // 审核状态
    private String certificateNo;
    private String energySources;// 新能源类型
    private String id;
    private String isHead;
    private String license; //车牌号
    private String licensePlateColor; //车牌颜色
    private ArrayList<String> listIds;
    private String platformId; //配置平台Id
    private String platformName; // 配置平台名称
    private String reason; //审核驳回原因
    private String source; // 来源
    private int status; // 状态
    private String vehEngineNo; // 发动机（电机）号
    /**
     * Dimensions are doubles here but ints in AddVehicleModel.
     */
    private double vehHeight; // 车辆高
    private double vehLength; //车辆长
    private double vehLoad;
    private String vehModel;
    private String vehType;
    private String vehVin;
    private double vehWidth; // 车辆宽
    private String vehicleAddress; // 车辆地址
    private String vehicleCity; // 车辆所在城市
    private String vehicleCounty; // 车辆所在县区
    private long vehicleIssueDate; // 发证日期
    private String vehicleOwner; //所有人
    private String vehicleProvince; //车辆所在省份
    private long vehicleRegisterDate; // 注册日期
    private String vehicleUseCharacter; // 使用性质
}
