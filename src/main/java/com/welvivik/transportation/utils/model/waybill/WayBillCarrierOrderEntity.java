/*
 * Holds one carrier order's details as a flat set of mutable fields, each read and written by a
 * plain getter and setter pair with no validation, so any value, including null, zero or a
 * negative number, is stored exactly as given. It nests one WayBillGoodsOrderEntity and a typed
 * list of WayBillAwaitList items, and also keeps three Object fields whose content the class never
 * inspects or casts. No field is derived from another, so related values such as counts, ids and
 * duplicated addresses stay only as consistent as the caller makes them. Primitive fields start at
 * zero, so an unset count, status or time cannot be told apart from an explicit zero. Because it
 * implements Serializable, Java serialization of an instance also writes every object its fields
 * refer to.
 */
package com.welvivik.transportation.utils.model.waybill;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 运单详情
 */
public class WayBillCarrierOrderEntity implements Serializable {

    /**
     * A raw int status code: the class defines no allowed values and performs no check, so 0 is
     * both the starting value and any code a caller may set.
     */
    private int carrierBodyStatus;
    /**
     * Time fields here and elsewhere in the class are plain longs with no unit or time zone
     * enforced by this code; an unset one reads as 0L, which cannot be told apart from an explicit
     * zero.
     */
    private long carrierBodyTime;
    private int carrierOrderModel;
    private String carrierOrderSn;
    private int carrierOrderType;
    private int comNumber;
    /**
     * Typed as Object, so any value is accepted, list or not; a reader must cast it, and a wrong
     * cast fails only at that read with ClassCastException. For Java serialization of this entity
     * to succeed, whatever is stored here must itself be serializable or null.
     */
    private Object completeList;
    private int countOrder;
    private long createTime;
    private String createUserId;
    private String createUserName;
    private int dispatchNumber;
    private String enterpriseName;
    private String getToAddress;
    /**
     * Stored as an int, so a fractional price such as 12.5 cannot be held here; orderCountMoney,
     * by contrast, is a double.
     */
    private int goodsClosePrice;
    private String goodsId;
    private String goodsName;
    private int goodsNumber;
    /**
     * Nested goods order, itself Serializable, so it is written along with this entity under Java
     * serialization. It repeats many values also held directly here, such as goods name, line name
     * and pick-up and shipping details, and nothing in either class keeps the two copies in step:
     * setting goodsName here leaves goodsOrderEntity.getGoodsName() unchanged.
     */
    private WayBillGoodsOrderEntity goodsOrderEntity;
    /**
     * Held apart from goodsOrderEntity: setting it does not change goodsOrderEntity.getId(), and
     * replacing goodsOrderEntity does not update this id.
     */
    private String goodsOrderId;
    private String goodsUnitName;
    private String goodsWaste;
    private String goodsWasteName;
    private String id;
    /**
     * An int rather than a boolean, so values other than 0 and 1 are stored as given; the class
     * gives none of them a meaning.
     */
    private int isOpen;
    private String lineCode;
    private String lineId;
    private int lineMileage;
    private String lineName;
    /**
     * A double while goodsNumber is an int, so this quantity may be fractional, for example 12.5,
     * whereas goodsNumber holds whole numbers only.
     */
    private double loaderGoodsNumber;
    private int loaderVehNumber;
    /**
     * orderActualCountNumber and orderStandardCountNumber are independent doubles; the class
     * computes no difference or ratio between them, so any such value must be worked out by the
     * caller.
     */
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
     * pickUpLat and pickUpLng, like the shipping pair, are kept as text, not numbers; a value such
     * as "30.5" is stored and returned unchanged, and a caller parsing it with Double.parseDouble
     * gets NumberFormatException on non-numeric text or NullPointerException when it was never
     * set.
     */
    private String pickUpLat;
    private String pickUpLng;
    private String pickUpPerson;
    private String pickUpPersonId;
    private String pickUpPhone;
    private long pickUpTime;
    private int planVehNumber;
    private String platformId;
    /**
     * No count here is derived from another: planVehNumber, loaderVehNumber, dispatchNumber and
     * residueNumber are each set on their own, so with planVehNumber 5 and loaderVehNumber 3 this
     * field still holds whatever was last set, or 0 if nothing was.
     */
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
    /**
     * vehLength and vehLoad are doubles with no unit fixed by this code and no lower bound, so a
     * zero or negative value is kept as given.
     */
    private double vehLoad;
    private String vehTypes;
    private Object waybillOrderEntityList;
    /**
     * The only field typed as a concrete list; it stays null until setAwaitList is called, so
     * readers must handle null as well as an empty list.
     */
    private ArrayList<WayBillAwaitList> awaitList;
    private String carrierBodyId;
    private String carrierBodyName;
    private String carrierBodyPhone;
    private String carrierBodyRemark;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this entity's list.
     */
    public ArrayList<WayBillAwaitList> getAwaitList() {
        return awaitList;
    }

    /**
     * Keeps the caller's list by reference: later changes the caller makes to that list are seen
     * through getAwaitList. Passing null clears the field.
     */
    public void setAwaitList(ArrayList<WayBillAwaitList> awaitList) {
        this.awaitList = awaitList;
    }

    public String getCarrierBodyId() {
        return carrierBodyId;
    }

    public void setCarrierBodyId(String carrierBodyId) {
        this.carrierBodyId = carrierBodyId;
    }

    public String getCarrierBodyName() {
        return carrierBodyName;
    }

    public void setCarrierBodyName(String carrierBodyName) {
        this.carrierBodyName = carrierBodyName;
    }

    public String getCarrierBodyPhone() {
        return carrierBodyPhone;
    }

    public void setCarrierBodyPhone(String carrierBodyPhone) {
        this.carrierBodyPhone = carrierBodyPhone;
    }

    public String getCarrierBodyRemark() {
        return carrierBodyRemark;
    }

    public void setCarrierBodyRemark(String carrierBodyRemark) {
        this.carrierBodyRemark = carrierBodyRemark;
    }

    public int getCarrierBodyStatus() {
        return carrierBodyStatus;
    }

    public void setCarrierBodyStatus(int carrierBodyStatus) {
        this.carrierBodyStatus = carrierBodyStatus;
    }

    /**
     * Returns 0L when the time was never set, the same as an explicit zero.
     */
    public long getCarrierBodyTime() {
        return carrierBodyTime;
    }

    public void setCarrierBodyTime(long carrierBodyTime) {
        this.carrierBodyTime = carrierBodyTime;
    }

    public int getCarrierOrderModel() {
        return carrierOrderModel;
    }

    public void setCarrierOrderModel(int carrierOrderModel) {
        this.carrierOrderModel = carrierOrderModel;
    }

    public String getCarrierOrderSn() {
        return carrierOrderSn;
    }

    public void setCarrierOrderSn(String carrierOrderSn) {
        this.carrierOrderSn = carrierOrderSn;
    }

    public int getCarrierOrderType() {
        return carrierOrderType;
    }

    public void setCarrierOrderType(int carrierOrderType) {
        this.carrierOrderType = carrierOrderType;
    }

    public int getComNumber() {
        return comNumber;
    }

    public void setComNumber(int comNumber) {
        this.comNumber = comNumber;
    }

    /**
     * Returns the untyped value as stored; the caller must know its real type and cast to it.
     */
    public Object getCompleteList() {
        return completeList;
    }

    public void setCompleteList(Object completeList) {
        this.completeList = completeList;
    }

    public int getCountOrder() {
        return countOrder;
    }

    public void setCountOrder(int countOrder) {
        this.countOrder = countOrder;
    }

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

    public int getDispatchNumber() {
        return dispatchNumber;
    }

    public void setDispatchNumber(int dispatchNumber) {
        this.dispatchNumber = dispatchNumber;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    /**
     * Named with the JavaBeans get prefix on a field already called getToAddress, so bean
     * introspection reports the property as getToAddress.
     */
    public String getGetToAddress() {
        return getToAddress;
    }

    public void setGetToAddress(String getToAddress) {
        this.getToAddress = getToAddress;
    }

    public int getGoodsClosePrice() {
        return goodsClosePrice;
    }

    public void setGoodsClosePrice(int goodsClosePrice) {
        this.goodsClosePrice = goodsClosePrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public WayBillGoodsOrderEntity getGoodsOrderEntity() {
        return goodsOrderEntity;
    }

    public void setGoodsOrderEntity(WayBillGoodsOrderEntity goodsOrderEntity) {
        this.goodsOrderEntity = goodsOrderEntity;
    }

    /**
     * Returns this entity's own copy of the id, which may differ from goodsOrderEntity.getId() if
     * the two were set separately.
     */
    public String getGoodsOrderId() {
        return goodsOrderId;
    }

    public void setGoodsOrderId(String goodsOrderId) {
        this.goodsOrderId = goodsOrderId;
    }

    public String getGoodsUnitName() {
        return goodsUnitName;
    }

    public void setGoodsUnitName(String goodsUnitName) {
        this.goodsUnitName = goodsUnitName;
    }

    public String getGoodsWaste() {
        return goodsWaste;
    }

    public void setGoodsWaste(String goodsWaste) {
        this.goodsWaste = goodsWaste;
    }

    public String getGoodsWasteName() {
        return goodsWasteName;
    }

    public void setGoodsWasteName(String goodsWasteName) {
        this.goodsWasteName = goodsWasteName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Because the field is an int, the accessor uses get rather than is, and bean introspection
     * reports the property as isOpen.
     */
    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public int getLineMileage() {
        return lineMileage;
    }

    public void setLineMileage(int lineMileage) {
        this.lineMileage = lineMileage;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public double getLoaderGoodsNumber() {
        return loaderGoodsNumber;
    }

    public void setLoaderGoodsNumber(double loaderGoodsNumber) {
        this.loaderGoodsNumber = loaderGoodsNumber;
    }

    public int getLoaderVehNumber() {
        return loaderVehNumber;
    }

    public void setLoaderVehNumber(int loaderVehNumber) {
        this.loaderVehNumber = loaderVehNumber;
    }

    public double getOrderActualCountNumber() {
        return orderActualCountNumber;
    }

    public void setOrderActualCountNumber(double orderActualCountNumber) {
        this.orderActualCountNumber = orderActualCountNumber;
    }

    public long getOrderBeginTime() {
        return orderBeginTime;
    }

    public void setOrderBeginTime(long orderBeginTime) {
        this.orderBeginTime = orderBeginTime;
    }

    public double getOrderCountMoney() {
        return orderCountMoney;
    }

    public void setOrderCountMoney(double orderCountMoney) {
        this.orderCountMoney = orderCountMoney;
    }

    public long getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(long orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public double getOrderStandardCountNumber() {
        return orderStandardCountNumber;
    }

    /**
     * Not checked against orderActualCountNumber; either value may exceed the other.
     */
    public void setOrderStandardCountNumber(double orderStandardCountNumber) {
        this.orderStandardCountNumber = orderStandardCountNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * Stores the int as given; no check against a set of pay types is made here.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public String getPickUpAddressId() {
        return pickUpAddressId;
    }

    public void setPickUpAddressId(String pickUpAddressId) {
        this.pickUpAddressId = pickUpAddressId;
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

    public String getPickUpEnterpriseId() {
        return pickUpEnterpriseId;
    }

    public void setPickUpEnterpriseId(String pickUpEnterpriseId) {
        this.pickUpEnterpriseId = pickUpEnterpriseId;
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

    public String getPickUpPersonId() {
        return pickUpPersonId;
    }

    public void setPickUpPersonId(String pickUpPersonId) {
        this.pickUpPersonId = pickUpPersonId;
    }

    public String getPickUpPhone() {
        return pickUpPhone;
    }

    public void setPickUpPhone(String pickUpPhone) {
        this.pickUpPhone = pickUpPhone;
    }

    public long getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(long pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public int getPlanVehNumber() {
        return planVehNumber;
    }

    public void setPlanVehNumber(int planVehNumber) {
        this.planVehNumber = planVehNumber;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    /**
     * Returns the stored value only; it is never recomputed from planVehNumber, loaderVehNumber or
     * dispatchNumber.
     */
    public int getResidueNumber() {
        return residueNumber;
    }

    public void setResidueNumber(int residueNumber) {
        this.residueNumber = residueNumber;
    }

    /**
     * Like getCompleteList, hands back an untyped Object that the caller must cast.
     */
    public Object getRunList() {
        return runList;
    }

    public void setRunList(Object runList) {
        this.runList = runList;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getShippingAddressId() {
        return shippingAddressId;
    }

    public void setShippingAddressId(String shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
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

    public String getShippingEnterpriseId() {
        return shippingEnterpriseId;
    }

    public void setShippingEnterpriseId(String shippingEnterpriseId) {
        this.shippingEnterpriseId = shippingEnterpriseId;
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

    public String getShippingPersonId() {
        return shippingPersonId;
    }

    public void setShippingPersonId(String shippingPersonId) {
        this.shippingPersonId = shippingPersonId;
    }

    public String getShippingPhone() {
        return shippingPhone;
    }

    public void setShippingPhone(String shippingPhone) {
        this.shippingPhone = shippingPhone;
    }

    public long getShippingTime() {
        return shippingTime;
    }

    /**
     * Not compared with pickUpTime, so a shipping time earlier than the pick-up time is stored as
     * given.
     */
    public void setShippingTime(long shippingTime) {
        this.shippingTime = shippingTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVehAxlesNumber() {
        return vehAxlesNumber;
    }

    /**
     * Any int, including zero or a negative number, is stored unchanged.
     */
    public void setVehAxlesNumber(int vehAxlesNumber) {
        this.vehAxlesNumber = vehAxlesNumber;
    }

    public double getVehLength() {
        return vehLength;
    }

    public void setVehLength(double vehLength) {
        this.vehLength = vehLength;
    }

    public double getVehLoad() {
        return vehLoad;
    }

    public void setVehLoad(double vehLoad) {
        this.vehLoad = vehLoad;
    }

    public String getVehTypes() {
        return vehTypes;
    }

    /**
     * Stored as one string; nothing here splits it into separate types.
     */
    public void setVehTypes(String vehTypes) {
        this.vehTypes = vehTypes;
    }

    /**
     * Another untyped getter; despite List in the name the value may be any object or null, so
     * check it with instanceof before casting.
     */
    public Object getWaybillOrderEntityList() {
        return waybillOrderEntityList;
    }

    /**
     * Accepts any object without checking its type.
     */
    public void setWaybillOrderEntityList(Object waybillOrderEntityList) {
        this.waybillOrderEntityList = waybillOrderEntityList;
    }

}
