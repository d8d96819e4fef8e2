/*
 * Holds one goods order as a flat record of creator, enterprise, goods, route, pick-up, shipping
 * and veh values, and each field is read by its own getter. No code in the class writes a field
 * and there are no setters, so values exist only when something outside sets the private fields,
 * for example by reflection. Otherwise references read as null and numbers as 0. GrabOrderListInfo
 * and WaybillOrderEntityList each nest one of these records through getGoodsOrderEntity.
 */
package com.welvivik.transportation.utils.model.order;

/**
 * The class has only public getters, so an instance nested in both the list record and the waybill
 * record cannot be changed by either one through this class.
 */
public class GrabOrderGoodsOrderEntity {
    /**
     * createName, createUserName and createUserID are separate fields, and filling one does not
     * fill the others.
     */
    private String createName;
    private long createTime;
    private String createUserID;
    private String createUserName;
    private String enterpriseID;
    private String enterpriseName;
    private String goodsID;
    private String goodsName;
    /**
     * goodsNumber is an int here, a long in GrabOrderListInfo and a double in
     * WaybillOrderEntityList, so an int cast of a waybill value like 2.5 gives 2.
     */
    private int goodsNumber;
    private String goodsOrderSn;
    private double goodsPrice;
    private String goodsUnitID;
    private String goodsUnitName;
    private String goodsWaste;
    private String goodsWasteID;
    private String goodsWasteName;
    private String id;
    private String lineCode;
    private String lineID;
    /**
     * lineMileage is a double here but a long in WaybillOrderEntityList, so a value like 12.7 cast
     * to long for the waybill becomes 12 and the fraction is lost.
     */
    private double lineMileage;
    private String lineName;
    private double orderActualCountNumber;
    private double orderStandardCountNumber;
    /**
     * orderStatus is a long here and in GrabOrderListInfo but a String in WaybillOrderEntityList,
     * so comparing values across those types needs a conversion first.
     */
    private long orderStatus;
    private String pickUpAddress;
    private String pickUpAddressID;
    private String pickUpAreaCode;
    private String pickUpAreaName;
    private String pickUpEnterpriseID;
    private String pickUpEnterpriseName;
    /**
     * Coordinates are kept as text, not numbers, so arithmetic on them needs parsing, and
     * Double.parseDouble throws NullPointerException when the field was never filled.
     */
    private String pickUpLat;
    private String pickUpLng;
    private String pickUpPerson;
    private String pickUpPersonID;
    private String pickUpPhone;
    /**
     * pickUpTime and shippingTime are primitive longs, so an unset time reads as 0 rather than
     * null, and code cannot tell a missing time from a real 0.
     */
    private long pickUpTime;
    private String platformID;
    private String sendOrder;
    private String shippingAddress;
    private String shippingAddressID;
    private String shippingAreaCode;
    private String shippingAreaName;
    private String shippingEnterpriseID;
    private String shippingEnterpriseName;
    private String shippingLat;
    private String shippingLng;
    private String shippingPerson;
    private String shippingPersonID;
    private String shippingPhone;
    private long shippingTime;
    private String startAddress;
    private int vehAxlesNumber;
    private double vehLength;
    private double vehLoad;
    /**
     * vehTypeIDS, vehTypeNames and vehTypes are each a single String, so any multiple values live
     * inside one text value rather than in a collection.
     */
    private String vehTypeIDS;
    private String vehTypeNames;
    private String vehTypes;

    public String getCreateName() {
        return createName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUserID() {
        return createUserID;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getEnterpriseID() {
        return enterpriseID;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }


    /**
     * Under JavaBeans naming this getter exposes a property called getToAddress, matching the
     * field declared just below. The field coming after its getter has no effect in Java.
     */
    public String getGetToAddress() {
        return getToAddress;
    }

    private String getToAddress;

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public String getGoodsOrderSn() {
        return goodsOrderSn;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsUnitID() {
        return goodsUnitID;
    }

    public String getGoodsUnitName() {
        return goodsUnitName;
    }

    public String getGoodsWaste() {
        return goodsWaste;
    }

    public String getGoodsWasteID() {
        return goodsWasteID;
    }

    public String getGoodsWasteName() {
        return goodsWasteName;
    }

    public String getId() {
        return id;
    }

    public String getLineCode() {
        return lineCode;
    }

    public String getLineID() {
        return lineID;
    }

    public double getLineMileage() {
        return lineMileage;
    }

    public String getLineName() {
        return lineName;
    }

    public double getOrderActualCountNumber() {
        return orderActualCountNumber;
    }

    public double getOrderStandardCountNumber() {
        return orderStandardCountNumber;
    }

    public long getOrderStatus() {
        return orderStatus;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public String getPickUpAddressID() {
        return pickUpAddressID;
    }

    public String getPickUpAreaCode() {
        return pickUpAreaCode;
    }

    public String getPickUpAreaName() {
        return pickUpAreaName;
    }

    public String getPickUpEnterpriseID() {
        return pickUpEnterpriseID;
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

    public String getPickUpPersonID() {
        return pickUpPersonID;
    }

    public String getPickUpPhone() {
        return pickUpPhone;
    }

    public long getPickUpTime() {
        return pickUpTime;
    }

    public String getPlatformID() {
        return platformID;
    }

    public String getSendOrder() {
        return sendOrder;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public String getShippingAddressID() {
        return shippingAddressID;
    }

    public String getShippingAreaCode() {
        return shippingAreaCode;
    }

    public String getShippingAreaName() {
        return shippingAreaName;
    }

    public String getShippingEnterpriseID() {
        return shippingEnterpriseID;
    }

    public String getShippingEnterpriseName() {
        return shippingEnterpriseName;
    }

    public String getShippingLat() {
        return shippingLat;
    }

    public String getShippingLng() {
        return shippingLng;
    }

    public String getShippingPerson() {
        return shippingPerson;
    }

    public String getShippingPersonID() {
        return shippingPersonID;
    }

    public String getShippingPhone() {
        return shippingPhone;
    }

    public long getShippingTime() {
        return shippingTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public int getVehAxlesNumber() {
        return vehAxlesNumber;
    }

    public double getVehLength() {
        return vehLength;
    }

    public double getVehLoad() {
        return vehLoad;
    }

    public String getVehTypeIDS() {
        return vehTypeIDS;
    }

    public String getVehTypeNames() {
        return vehTypeNames;
    }

    public String getVehTypes() {
        return vehTypes;
    }
}
