/*
 * Describes the request body for updating a vehicle: the add-vehicle fields plus the vehicle id,
 * an audit result and a rejection reason. The class declares no constructors or accessors, so
 * these private fields can only be reached by means other than ordinary method calls. Unset
 * strings and lists are null, and unset numbers are 0.
 */
package com.welvivik.transportation.modules.vehicle.model;

import java.util.ArrayList;

/**
 * 更新车辆（POST）。
 */
public class UpdateVehicleModel {
    /**
     * 归属类型：1-归属，2-挂靠
     */
    private String ascriptionType;

    /**
     * 审核结果：1-审核通过，2-审核驳回
     */
    private int auditingStatus;

    /**
     * 道路运输本号
     */
    private String certificateNo;

    /**
     * 能源类型：1-柴油，2-汽油，3-天然气，4-液化石油气，5-电力
     */
    private String energySources;

    /**
     * 车辆Id
     */
    private String id;

    /**
     * 是否商业车头：0-否，1-是，2-未知
     */
    private String isHead;

    /**
     * 车牌号
     */
    private String license;

    /**
     * 车牌颜色：1-蓝牌，2-黄牌，3-黑牌，4-白牌，5-绿牌，6-黄绿双拼牌
     */
    private String licensePlateColor;

    /**
     * Left null here, unlike the add request, where this list starts empty.
     */
    private ArrayList<String> listIds;//消息主题ids
    /**
     * 平台ID
     */
    private String platformId;
    /**
     * 平台名称
     */
    private String platformName;
    //审核备注：拒绝原因
    private String reason;

    /**
     * 数据来源
     */
    private String source;


    /**
     * 车辆状态：1-启用，0-未启用
     */
    private int         status;               //车辆状态：1-启用，0-未启用

    /**
     * The height, length and width fields around here are doubles, so a value such as 2.6 metres
     * is kept, unlike the whole-metre ints of the add request.
     */
    private String vehEngineNo;      // 引擎号

    /**
     * 高度，单位：米
     */
    private double        vehHeight;            // 高度，单位：米

    /**
     * 长度，单位：米
     */
    private double        vehLength;            // 长度，单位：米

    /**
     * 核定前载质量，单位：吨
     */
    private double        vehLoad;

    /**
     * 车辆型号：该字段非固定，默认为空
     */
    private String vehModel;

    /**
     * 车辆类型：1-微车，2-小车，3-中车，4-大车，5-摩托车
     */
    private String vehType;
    private String vehVin;           // 车辆识别码
    /**
     * 宽度，单位：米
     */
    private double         vehWidth;             //宽度，单位：米

    /**
     * 地址
     */
    private String vehicleAddress;

    /**
     * 市级
     */
    private String vehicleCity;

    /**
     * 区县级
     */
    private String vehicleCounty;

    /**
     * Issue and register dates are longs that stay 0 when unset; this class does no conversion on
     * them.
     */
    private long vehicleIssueDate;// 发证日期，年月日

    /**
     * 车辆所有人/道路运输证持有人
     */
    private String vehicleOwner;

    private String vehicleIssuingOrg;// 发证机构，道路运输证发证机关
    /**
     * 省级
     */
    private String vehicleProvince;

    private long vehicleRegisterDate;// 注册日期，年月日

    /**
     * 车辆使用性质 1：三资，2：个体营运，3：集体营运，4：非营运，5：公司，6：城轨，7：货运企业，8：私人，9：出租营运，10：租赁，11：国家机关，12：军队，13：事业单位，14：农民自有，15：社会团体，16：试验 17：营转非，18：运输服务站，19：营运，20：其他
     */
    private String vehicleUseCharacter;
}
