/*
 * Holds one goods order with its route, parties and vehicle requirements as a serializable value
 * object. It carries goods details, the owning order's identity and status, pick-up and shipping
 * endpoints with area codes and coordinates, and vehicle limits. State lives only in private
 * fields. Most fields have no accessor, some have only a getter, and a few (ids, area codes,
 * shipping coordinates, creation data, vehicle load) also have setters. WayBillListInfo embeds one
 * instance as its goods order. The one method with logic is the price-visibility check, which
 * turns an integer flag into a boolean.
 */
package com.welvivik.transportation.modules.waybill.model;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so Java derives the version from
 * the class structure, and adding, removing or retyping a field changes it for any stored or
 * transmitted instance.
 */
public class WayBillGoodsOrderEntity implements Serializable {
    /**
     * 商品
     */
    private double goodsClosePrice;
    private String goodsId;         //商品
    private String goodsName;         //商品名称
    /**
     * Stored as an int, while WayBillListInfo keeps its goods number as a float, so a fractional
     * amount cannot be held here and converting that float into this field needs an explicit cast
     * that drops the fraction.
     */
    private int goodsNumber;
    private String goodsOrderSn;
    private double goodsPrice;
    private String goodsUnitId;
    private String goodsUnitName;
    private String goodsWaste;
    private String goodsWasteId;
    private String goodsWasteName;

    /**
     * 主数据
     */
    private String id;
    /**
     * Only the value 2 hides the price in getIsShowPrice; any other value, including the default 0
     * of an unset field, counts as visible.
     */
    private int isShowPrice;//是否分享运费 2:不能看见 1：能看见

    private int businessType;
    private String carrierBodyId;
    private String carrierBodyName;
    private int carrierGoodsNumber;//可见货体重量
    private int carrierOrderModel;
    private String contactName;

    private String createName;
    /**
     * Creation time as a raw long whose unit this class does not fix; an unset value reads as 0.
     */
    private long createTime;
    private String createUserId;
    private String createUserName;
    private String customSign;
    private String enterpriseId;
    private String enterpriseName;  //发货单位

    private String getToAddress;
    private int issueModel;
    private String lineId;
    private String lineCode;
    private String lineName;
    private int lineMileage;
    private double orderActualCountNumber;
    /**
     * Order status is an int here, whereas WayBillListInfo carries its own orderStatus as a
     * String, so the two cannot be compared without conversion.
     */
    private int orderStatus;
    /**
     * 发货单位
     */
    private String pickUpAddress;
    private String pickUpAddressId;
    private String pickUpAreaCode;
    private String pickUpAreaName;
    private String pickUpEnterpriseId;
    private String pickUpEnterpriseName;
    /**
     * Coordinates are kept as strings, so any distance or map use must parse them and handle null
     * or malformed text.
     */
    private String pickUpLat;
    private String pickUpLng;
    private String pickUpPerson;
    private String pickUpPersonId;
    private String pickUpPhone;
    private long pickUpTime;
    private String platformId;
    private String principalMobile;    //联系方式
    private String sendOrder;
    /**
     * 收货单位
     */
    private String shippingAddress;
    private String shippingAddressId;           //收货地址
    private String shippingAreaCode;
    private String shippingAreaName;
    private String shippingEnterpriseId;
    private String shippingEnterpriseName;
    private String shippingLat;
    private String shippingLng;
    private String shippingPerson;
    private String shippingPersonId;
    private String shippingPhone;           //收货人手机号
    private long shippingTime;
    private String startAddress;            //详细地址
    private int vehAxlesNumber;
    private double vehLength;
    private double vehLoad;
    private String vehTypeIdS;
    private String vehTypeNames;
    private String vehTypes;
    private double orderStandardCountNumber;

    public String getCarrierBodyName() {
        return carrierBodyName;
    }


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

    public void setId(String id) {
        this.id = id;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getPrincipalMobile() {
        return principalMobile;
    }

    /**
     * 返回该货运单是否可以查看运费
     */
    public boolean getIsShowPrice() {
        // Compares against 2 only: a flag of 1 gives true, 2 gives false, and 0 or any other
        // number also gives true, so adding another hidden state would require changing this
        // comparison.
        return isShowPrice != 2;
    }
}
