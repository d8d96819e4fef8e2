/*
 * Holds one await-list record of a carrier order as plain fields: the order, goods, line, pick-up
 * and shipping parties, vehicle limits and counters. Only some fields have accessors. The creator
 * fields, id, goodsName, platformId, type, vehLoad, pickUpAreaCode, shippingAreaCode and the
 * shipping coordinates can be read and set. Most other pick-up and goods fields are read-only, and
 * the remaining fields have no accessor at all in this class.
 */
package com.welvivik.transportation.modules.waybill.model;

import java.io.Serializable;

public class WayBillAwaitList implements Serializable {
    /**
     * Typed as Object, as are completeList, runList and waybillOrderEntityList, so whatever
     * structure fills them is kept untyped and a reader must cast; none of the four has an
     * accessor here.
     */
    private Object awaitList;
    private String carrierBodyId;
    private String carrierBodyName;
    private String carrierBodyPhone;
    private String carrierBodyRemark;
    /**
     * Status and type codes such as this one, carrierOrderType, orderStatus and payType are raw
     * ints with no named values in this class.
     */
    private int carrierBodyStatus;
    /**
     * Times here, like createTime, orderBeginTime, pickUpTime and shippingTime, are longs and read
     * 0 when never set.
     */
    private long carrierBodyTime;
    private int carrierOrderModel;
    private String carrierOrderSn;
    private int carrierOrderType;
    private int comNumber;
    private Object completeList;
    private int countOrder;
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
    private int dispatchNumber;
    private String enterpriseName;
    private String getToAddress;
    private double goodsClosePrice;
    private String goodsId;
    private String goodsName;
    /**
     * goodsNumber is an int, while loaderGoodsNumber and the order count numbers below are
     * doubles, so a fractional goods number cannot be held in this field.
     */
    private int goodsNumber;
    /**
     * Because the class is Serializable, Java serialization of an instance whose goodsOrderEntity
     * is non-null also requires that nested type to be serializable.
     */
    private WayBillGoodsOrderEntity goodsOrderEntity;
    private String goodsOrderId;
    private String goodsUnitName;
    private String goodsWaste;
    private String goodsWasteName;
    private String id;
    private int isOpen;
    private String lineCode;
    private String lineId;
    private int lineMileage;
    /**
     * 途经地
     */
    private String lineName;
    private double loaderGoodsNumber;
    private int loaderVehNumber;
    private double orderActualCountNumber;
    private long orderBeginTime;
    private double orderCountMoney;
    private long orderEndTime;
    private double orderStandardCountNumber;
    private int orderStatus;
    private int orderType;
    private String parentId;
    private int payType;
    private String pickUpAddress;
    private String pickUpAddressId;
    private String pickUpAreaCode;
    private String pickUpAreaName;
    private String pickUpEnterpriseId;
    private String pickUpEnterpriseName;
    /**
     * Coordinates are kept as strings, so callers parse them to numbers before use, and they are
     * null when unset.
     */
    private String pickUpLat;
    private String pickUpLng;
    private String pickUpPerson;
    private String pickUpPersonId;
    private String pickUpPhone;
    private long pickUpTime;
    private int planVehNumber;
    /**
     * 运输平台id
     */
    private String platformId;
    private int residueNumber;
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
    private long shippingTime;
    private String startAddress;
    private int type;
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

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Returns the int goodsNumber; there is no setter, so the value comes only from however the
     * instance was filled.
     */
    public int getGoodsNumber() {
        return goodsNumber;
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

    /**
     * Returns the raw status code with no mapping; there is no setter for it here.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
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

    public String getPickUpEnterpriseName() {
        return pickUpEnterpriseName;
    }

    public String getPickUpLat() {
        return pickUpLat;
    }

    public String getPickUpLng() {
        return pickUpLng;
    }

    public String getPickUpPerson() {
        return pickUpPerson;
    }

    public String getPickUpPhone() {
        return pickUpPhone;
    }

    public long getPickUpTime() {
        return pickUpTime;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getShippingAddress() {
        return shippingAddress;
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

    public String getShippingEnterpriseName() {
        return shippingEnterpriseName;
    }

    public String getShippingLat() {
        return shippingLat;
    }

    /**
     * Shipping coordinates can be overwritten here, while the pick-up coordinates above have
     * getters only.
     */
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

    public String getShippingPhone() {
        return shippingPhone;
    }

    /**
     * type has both accessors, unlike the other int codes in this class, which are read-only or
     * have none.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * vehLoad is a double and reads 0.0 when unset.
     */
    public double getVehLoad() {
        return vehLoad;
    }

    public void setVehLoad(double vehLoad) {
        this.vehLoad = vehLoad;
    }
}
