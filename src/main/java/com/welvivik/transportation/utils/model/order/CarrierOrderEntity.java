/*
 * Read-only model of a carrier order, together with its goods order and a list of related carrier
 * order records, exposing only getters. No constructor or setter assigns anything, so each field
 * keeps its Java default (null, 0 or 0.0) until filled in. Pick-up and shipping details come as
 * matching field groups, and times, counts and money use long, int and double. The same names
 * reappear in GrabOrderAwaitList, but most numbers there are long, so values carried between the
 * two types can differ in precision.
 */
package com.welvivik.transportation.utils.model.order;

import java.util.ArrayList;

/**
 * 描述：车源单、货源单 实体
 */

public class CarrierOrderEntity {

	/**
	 * Related records, each a GrabOrderAwaitList; null unless filled in, as the field has no
	 * initialiser.
	 */
	private ArrayList<GrabOrderAwaitList> awaitList;
	private GrabOrderGoodsOrderEntity goodsOrderEntity;

	/**
	 * Carrier party details: id, name, phone, remark, a numeric status code and a time value.
	 */
	private String carrierBodyID;
	private String carrierBodyName;
	private String carrierBodyPhone;
	private String carrierBodyRemark;
	private int carrierBodyStatus;
	private long carrierBodyTime;
	private int carrierOrderModel;
	private String carrierOrderSn;
	private int carrierOrderType;
	private int comNumber;
	private int countOrder;
	private long createTime;
	private String createUserID;
	private String createUserName;
	private int dispatchNumber;
	private String enterpriseName;
	private String getToAddress;
	/**
	 * The price is a double here, so 12.5 is kept exactly, while the same field in
	 * GrabOrderAwaitList is long and cannot hold the fraction.
	 */
	private double goodsClosePrice;
	private String goodsID;
	private String goodsName;
	private int goodsNumber;
	private String goodsUnitName;
	private String goodsWaste;
	private String goodsWasteName;
	private String id;
	/**
	 * Numeric flag rather than a boolean, so callers test it against integer codes.
	 */
	private int isOpen;
	private String lineCode;
	private String lineID;
	private double lineMileage;
	private String lineName;
	/**
	 * Loaded quantity is a double while goodsNumber is an int, so partial amounts such as 2.5 can
	 * be held here but not in the goods count.
	 */
	private double loaderGoodsNumber;
	private int loaderVehNumber;
	private double orderActualCountNumber;
	/**
	 * Begin and end times are long values, and no unit or time zone is applied in this class.
	 */
	private long orderBeginTime;
	private double orderCountMoney;
	private long orderEndTime;
	private double orderStandardCountNumber;
	private int orderStatus;
	private int orderType;
	private String parentID;
	private int payType;
	/**
	 * Pick-up group; the shipping group below uses the same sub-fields with a shipping prefix.
	 */
	private String pickUpAddress;
	private String pickUpAddressID;
	private String pickUpAreaCode;
	private String pickUpAreaName;
	private String pickUpEnterpriseID;
	private String pickUpEnterpriseName;
	/**
	 * Coordinates arrive as Strings, so map code must parse each one, for example with
	 * Double.parseDouble, and handle null or blank values.
	 */
	private String pickUpLat;
	private String pickUpLng;
	private String pickUpPerson;
	private String pickUpPersonID;
	private String pickUpPhone;
	private long pickUpTime;
	/**
	 * Planned vehicle count and remaining count are separate ints, and nothing here keeps them
	 * consistent with each other.
	 */
	private int planVehNumber;
	private String platformID;
	private int residueNumber;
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
	/**
	 * type, orderType and carrierOrderType are three independent int codes with no link enforced
	 * between them.
	 */
	private int type;
	private int vehAxlesNumber;
	/**
	 * Vehicle length and load are doubles, while vehTypes below is free text.
	 */
	private double vehLength;
	private double vehLoad;
	private String vehTypes;



	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen through this entity
	 * too; may be null.
	 */
	public ArrayList<GrabOrderAwaitList> getAwaitList() {
		return awaitList;
	}

	public String getCarrierBodyID() {
		return carrierBodyID;
	}

	public String getCarrierBodyName() {
		return carrierBodyName;
	}

	public String getCarrierBodyPhone() {
		return carrierBodyPhone;
	}

	public String getCarrierBodyRemark() {
		return carrierBodyRemark;
	}

	public int getCarrierBodyStatus() {
		return carrierBodyStatus;
	}

	public long getCarrierBodyTime() {
		return carrierBodyTime;
	}

	public int getCarrierOrderModel() {
		return carrierOrderModel;
	}

	public String getCarrierOrderSn() {
		return carrierOrderSn;
	}

	public int getCarrierOrderType() {
		return carrierOrderType;
	}

	public int getComNumber() {
		return comNumber;
	}

	public int getCountOrder() {
		return countOrder;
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

	public int getDispatchNumber() {
		return dispatchNumber;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	/**
	 * The getter name doubles the get prefix because the field is named getToAddress.
	 */
	public String getGetToAddress() {
		return getToAddress;
	}

	public double getGoodsClosePrice() {
		return goodsClosePrice;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getGoodsNumber() {
		return goodsNumber;
	}

	public String getGoodsUnitName() {
		return goodsUnitName;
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

	public int getIsOpen() {
		return isOpen;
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

	public double getLoaderGoodsNumber() {
		return loaderGoodsNumber;
	}

	public int getLoaderVehNumber() {
		return loaderVehNumber;
	}

	public double getOrderActualCountNumber() {
		return orderActualCountNumber;
	}

	public long getOrderBeginTime() {
		return orderBeginTime;
	}

	public double getOrderCountMoney() {
		return orderCountMoney;
	}

	public long getOrderEndTime() {
		return orderEndTime;
	}

	public double getOrderStandardCountNumber() {
		return orderStandardCountNumber;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public int getOrderType() {
		return orderType;
	}

	public String getParentID() {
		return parentID;
	}

	public int getPayType() {
		return payType;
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

	public int getPlanVehNumber() {
		return planVehNumber;
	}

	public String getPlatformID() {
		return platformID;
	}

	public int getResidueNumber() {
		return residueNumber;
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

	public int getType() {
		return type;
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

	public String getVehTypes() {
		return vehTypes;
	}



	/**
	 * Nested goods order, returned as stored and null when absent.
	 */
	public GrabOrderGoodsOrderEntity getGoodsOrderEntity() {
		return goodsOrderEntity;
	}

}
