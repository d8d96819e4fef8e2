/*
 * Holds the detail of one carrier order: its parties, goods, line, pick-up and shipping addresses,
 * timing, totals and vehicle limits, plus the await entries nested under it. Unlike
 * WayBillAwaitList, it types awaitList as a list of WayBillAwaitList. It also has setters for the
 * pick-up contact, address, area and coordinates, so those can be edited in place. Price
 * visibility is turned from an int code into a boolean by getIsShowPrice, the only accessor that
 * computes a value instead of returning a field. Several fields, including awaitList,
 * orderCountMoney and the begin and end times, have no accessor in this class.
 */
package com.welvivik.transportation.modules.waybill.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @desc 运单详情实体类
 */

public class WayBillCarrierOrderEntity implements Serializable {
    /**
     * Typed list of await entries with no accessor here; serializing an instance with a non-null
     * list also serializes each WayBillAwaitList, which is Serializable.
     */
    private ArrayList<WayBillAwaitList> awaitList;
    private String carrierBodyId;
    private String carrierBodyName;
    private String carrierBodyPhone;
    private String carrierBodyRemark;
    private long carrierBodyTime;//承责方操作时间
    private String carrierOrderSn;
    private int carrierOrderType;

    /**
     * Object-typed, like runList and waybillOrderEntityList, so their contents are untyped and
     * need a cast when read.
     */
    private Object completeList;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 创建用户ID
     */
    private String createUserId;
    /**
     * 创建用户名称
     */
    private String createUserName;
    private String enterpriseName;
    private String getToAddress;
    /**
     * A float here, while the other money and weight fields are doubles, so a value stored in it
     * keeps only float precision, about seven significant digits.
     */
    private float goodsClosePrice;

    private String goodsId;
    private String goodsName;
    private WayBillGoodsOrderEntity goodsOrderEntity;
    private String goodsOrderId;
    private String goodsUnitName;
    private String goodsWaste;
    private String goodsWasteName;
    private String id;
    /**
     * Read only through getIsShowPrice below and has no setter in this class; a never-set value is
     * 0.
     */
    private int isShowPrice;

    private String lineCode;
    private String lineId;
    /**
     * 途经地
     */
    private String lineName;
    /**
     * Quantity totals are doubles, so fractional amounts such as 12.5 can be held.
     */
    private double loaderGoodsNumber;
    private double orderActualCountNumber;
    private long orderBeginTime;//开始时间
    private double orderCountMoney;//总额
    private long orderEndTime;//结束时间
    private double orderStandardCountNumber;
    private String parentId;
    private String pickUpAddress;
    private String pickUpAddressId;
    private String pickUpAreaCode;
    private String pickUpAreaName;
    private String pickUpEnterpriseId;
    private String pickUpEnterpriseName;
    private String pickUpLat;
    private String pickUpLng;
    private String pickUpPerson;
    private String pickUpPersonId;
    private String pickUpPhone;
    private long pickUpTime;//装货时间
    /**
     * 运输平台id
     */
    private String platformId;
    private Object runList;
    private String shippingAddress;
    private String shippingAddressId;
    private String shippingAreaCode;
    private String shippingAreaName;
    private String shippingEnterpriseId;
    private String shippingEnterpriseName;
    private String shippingLat;
    private String shippingLng;
    private String shippingPerson;
    private String shippingPersonId;
    private String shippingPhone;
    private long shippingTime;//计划卸货时间
    private String startAddress;
    private int type;
    /**
     * Vehicle limits: vehAxlesNumber is an int, while vehLength and vehLoad are doubles and
     * vehTypes is a single string.
     */
    private int vehAxlesNumber;
    private double vehLength;
    private double vehLoad;
    private String vehTypes;
    private Object waybillOrderEntityList;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsWaste() {
        return goodsWaste;
    }

    public String getGoodsWasteName() {
        return goodsWasteName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLineName() {
        return lineName;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    /**
     * The pick-up setters below let a caller replace the address, area, enterprise, contact and
     * coordinates one field at a time; none of them checks its value.
     */
    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public String getPickUpAreaCode() {
        return pickUpAreaCode;
    }

    public void setPickUpAreaCode(String pickUpAreaCode) {
        this.pickUpAreaCode = pickUpAreaCode;
    }

    public String getPickUpAreaName() {
        return pickUpAreaName;
    }

    public void setPickUpAreaName(String pickUpAreaName) {
        this.pickUpAreaName = pickUpAreaName;
    }

    public String getPickUpEnterpriseName() {
        return pickUpEnterpriseName;
    }

    public void setPickUpEnterpriseName(String pickUpEnterpriseName) {
        this.pickUpEnterpriseName = pickUpEnterpriseName;
    }

    public String getPickUpLat() {
        return pickUpLat;
    }

    public void setPickUpLat(String pickUpLat) {
        this.pickUpLat = pickUpLat;
    }

    public String getPickUpLng() {
        return pickUpLng;
    }

    public void setPickUpLng(String pickUpLng) {
        this.pickUpLng = pickUpLng;
    }

    public String getPickUpPerson() {
        return pickUpPerson;
    }

    public void setPickUpPerson(String pickUpPerson) {
        this.pickUpPerson = pickUpPerson;
    }

    public String getPickUpPhone() {
        return pickUpPhone;
    }

    public void setPickUpPhone(String pickUpPhone) {
        this.pickUpPhone = pickUpPhone;
    }

    /**
     * Pick-up time has a getter but no setter, unlike the other pick-up fields, so it keeps
     * whatever value the instance was filled with.
     */
    public long getPickUpTime() {
        return pickUpTime;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    /**
     * Shipping fields mirror the pick-up ones, with a getter and a setter each.
     */
    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getShippingAreaCode() {
        return shippingAreaCode;
    }

    public void setShippingAreaCode(String shippingAreaCode) {
        this.shippingAreaCode = shippingAreaCode;
    }

    public String getShippingAreaName() {
        return shippingAreaName;
    }

    public void setShippingAreaName(String shippingAreaName) {
        this.shippingAreaName = shippingAreaName;
    }

    public String getShippingEnterpriseName() {
        return shippingEnterpriseName;
    }

    public void setShippingEnterpriseName(String shippingEnterpriseName) {
        this.shippingEnterpriseName = shippingEnterpriseName;
    }

    public String getShippingLat() {
        return shippingLat;
    }

    public void setShippingLat(String shippingLat) {
        this.shippingLat = shippingLat;
    }

    public String getShippingLng() {
        return shippingLng;
    }

    public void setShippingLng(String shippingLng) {
        this.shippingLng = shippingLng;
    }

    public String getShippingPerson() {
        return shippingPerson;
    }

    public void setShippingPerson(String shippingPerson) {
        this.shippingPerson = shippingPerson;
    }

    public String getShippingPhone() {
        return shippingPhone;
    }

    public void setShippingPhone(String shippingPhone) {
        this.shippingPhone = shippingPhone;
    }

    /**
     * type is a raw int with no named values in this class.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getVehLoad() {
        return vehLoad;
    }

    public void setVehLoad(double vehLoad) {
        this.vehLoad = vehLoad;
    }

    // the price is hidden only when isShowPrice is 2
    public boolean getIsShowPrice() {
        // A not-equal check: 0, the value when never set, and 1 both give true, and only 2 gives
        // false, so any other code, such as 3, also gives true.
        return isShowPrice != 2;
    }
}
