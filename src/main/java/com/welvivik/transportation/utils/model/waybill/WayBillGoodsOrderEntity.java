/*
 * Holds one goods order's details as flat fields, and is the type WayBillCarrierOrderEntity nests
 * through its goodsOrderEntity field. Unlike that class, accessors cover only some fields: a few
 * have both getter and setter, more have a getter alone, and the rest have none here, so through
 * its methods a caller can read more values than it can write.
 */
package com.welvivik.transportation.utils.model.waybill;

import java.io.Serializable;

/**
 * Serializable, so Java serialization writes every field below, including those with no getter or
 * setter in this class.
 */
public class WayBillGoodsOrderEntity implements Serializable {

    private String createName;
    private long createTime;
    private String createUserId;
    private String createUserName;
    private String enterpriseId;
    private String enterpriseName;
    private String getToAddress;
    private String goodsId;
    private String goodsName;
    private int goodsNumber;
    private String goodsOrderSn;
    /**
     * A double, unlike the int goodsClosePrice of WayBillCarrierOrderEntity, so fractional prices
     * fit.
     */
    private double goodsPrice;
    private String goodsUnitId;
    private String goodsUnitName;
    private String goodsWaste;
    private String goodsWasteId;
    private String goodsWasteName;
    private String id;
    private String lineCode;
    private String lineId;
    private int lineMileage;
    private String lineName;
    private double orderActualCountNumber;
    private double orderStandardCountNumber;
    private int orderStatus;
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
    private long pickUpTime;
    private String platformId;
    private String sendOrder;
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
    private int vehAxlesNumber;
    private double vehLength;
    private double vehLoad;
    /**
     * vehTypeIdS, vehTypeNames and vehTypes are three separate strings; nothing here splits them
     * or keeps their entries aligned.
     */
    private String vehTypeIdS;
    private String vehTypeNames;
    private String vehTypes;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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
     * There is no setter, so within this class the value changes only through direct field writes
     * such as Java deserialization; otherwise it reads as 0. The same holds for every other
     * getter-only field below, which read as null instead when they are strings.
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


    public String getLineName() {
        return lineName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public String getPickUpAreaCode() {
        return pickUpAreaCode;
    }

    /**
     * Area code and area name are set independently, and only the code has a setter here, so
     * setting it leaves pickUpAreaName as it was.
     */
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
     * Stored as text with no range or format check; latitude and longitude have separate setters,
     * so setting one leaves the other unchanged.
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

    public double getVehLoad() {
        return vehLoad;
    }

    /**
     * Accepts any double, including negative values, zero or NaN, without checking.
     */
    public void setVehLoad(double vehLoad) {
        this.vehLoad = vehLoad;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getId() {
        return id;
    }

    /**
     * Sets only this object's id; the goodsOrderId held by an enclosing WayBillCarrierOrderEntity
     * is not updated.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
