/*
 * Read-only record for one item of a carrier order's related list, which also holds its goods
 * order and a list of waybill orders. Only getters are declared, so every field keeps its default
 * (null or 0) until filled in. Its field names match CarrierOrderEntity, plus goodsOrderID and
 * waybillOrderEntityList. Nearly all numbers here, including price, mileage, money and quantities,
 * are long, while vehicle length and load stay double.
 */
package com.welvivik.transportation.utils.model.order;

import java.util.ArrayList;

public class GrabOrderAwaitList {

	private String carrierBodyID;
	private String carrierBodyName;
	private String carrierBodyPhone;
	private String carrierBodyRemark;
	/**
	 * Status, model and type codes are long here but int in CarrierOrderEntity, so a value above
	 * 2147483647 fits here but would overflow when narrowed to an int.
	 */
	private long carrierBodyStatus;
	/**
	 * Time values are long in both types, so they carry across unchanged.
	 */
	private long carrierBodyTime;
	private long carrierOrderModel;
	private String carrierOrderSn;
	private long carrierOrderType;
	private long comNumber;
	private long countOrder;
	private long createTime;
	private String createUserID;
	private String createUserName;
	private long dispatchNumber;
	private String enterpriseName;
	private String getToAddress;
	/**
	 * Whole numbers only: a price of 12.5 cannot be held in this long, unlike the double field of
	 * the same name in CarrierOrderEntity.
	 */
	private long goodsClosePrice;
	private String goodsID;
	private String goodsName;
	private long goodsNumber;
	/**
	 * Nested goods order; goodsOrderID below is a separate plain id string, and nothing here ties
	 * the two together.
	 */
	private GrabOrderGoodsOrderEntity goodsOrderEntity;
	private String goodsOrderID;
	private String goodsUnitName;
	private String goodsWaste;
	private String goodsWasteName;
	private String id;
	/**
	 * isOpen is a long flag where CarrierOrderEntity uses an int, so comparisons use integer
	 * codes, not booleans.
	 */
	private long isOpen;
	private String lineCode;
	private String lineID;
	/**
	 * Mileage is a long here, so a distance like 12.7 cannot be stored, while CarrierOrderEntity
	 * keeps it as a double.
	 */
	private long lineMileage;
	private String lineName;
	/**
	 * The loaded quantity and the actual and standard counts are long, so fractional amounts such
	 * as 2.5 cannot be stored here.
	 */
	private long loaderGoodsNumber;
	private long loaderVehNumber;
	private long orderActualCountNumber;
	private long orderBeginTime;
	/**
	 * Total money is a long, unlike the double in CarrierOrderEntity, so this record holds no
	 * fractional part.
	 */
	private long orderCountMoney;
	private long orderEndTime;
	private long orderStandardCountNumber;
	private long orderStatus;
	private long orderType;
	private String parentID;
	private long payType;
	private String pickUpAddress;
	private String pickUpAddressID;
	private String pickUpAreaCode;
	private String pickUpAreaName;
	private String pickUpEnterpriseID;
	private String pickUpEnterpriseName;
	/**
	 * Pick-up coordinates are Strings and need parsing before use, as do the shipping coordinates
	 * below.
	 */
	private String pickUpLat;
	private String pickUpLng;
	private String pickUpPerson;
	private String pickUpPersonID;
	private String pickUpPhone;
	private long pickUpTime;
	private long planVehNumber;
	private String platformID;
	private long residueNumber;
	/**
	 * The shipping fields mirror the pick-up group one for one.
	 */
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
	 * type is a long code, distinct from orderType and carrierOrderType above.
	 */
	private long type;
	private long vehAxlesNumber;
	/**
	 * Vehicle length and load remain doubles, the only fractional numbers in this record.
	 */
	private double vehLength;
	private double vehLoad;
	private String vehTypes;
	/**
	 * Waybill orders attached to this item; null unless filled in, since there is no initialiser.
	 */
	private ArrayList<WaybillOrderEntityList> waybillOrderEntityList;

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

	public long getCarrierBodyStatus() {
		return carrierBodyStatus;
	}

	public long getCarrierBodyTime() {
		return carrierBodyTime;
	}

	public long getCarrierOrderModel() {
		return carrierOrderModel;
	}

	public String getCarrierOrderSn() {
		return carrierOrderSn;
	}

	public long getCarrierOrderType() {
		return carrierOrderType;
	}

	public long getComNumber() {
		return comNumber;
	}

	public long getCountOrder() {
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

	public long getDispatchNumber() {
		return dispatchNumber;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	/**
	 * The doubled get prefix comes from the field name getToAddress.
	 */
	public String getGetToAddress() {
		return getToAddress;
	}

	public long getGoodsClosePrice() {
		return goodsClosePrice;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public long getGoodsNumber() {
		return goodsNumber;
	}

	/**
	 * Returns the nested goods order as stored, possibly null.
	 */
	public GrabOrderGoodsOrderEntity getGoodsOrderEntity() {
		return goodsOrderEntity;
	}

	public String getGoodsOrderID() {
		return goodsOrderID;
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

	public long getIsOpen() {
		return isOpen;
	}

	public String getLineCode() {
		return lineCode;
	}

	public String getLineID() {
		return lineID;
	}

	public long getLineMileage() {
		return lineMileage;
	}

	public String getLineName() {
		return lineName;
	}

	public long getLoaderGoodsNumber() {
		return loaderGoodsNumber;
	}

	public long getLoaderVehNumber() {
		return loaderVehNumber;
	}

	public long getOrderActualCountNumber() {
		return orderActualCountNumber;
	}

	public long getOrderBeginTime() {
		return orderBeginTime;
	}

	public long getOrderCountMoney() {
		return orderCountMoney;
	}

	public long getOrderEndTime() {
		return orderEndTime;
	}

	public long getOrderStandardCountNumber() {
		return orderStandardCountNumber;
	}

	public long getOrderStatus() {
		return orderStatus;
	}

	public long getOrderType() {
		return orderType;
	}

	public String getParentID() {
		return parentID;
	}

	public long getPayType() {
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

	public long getPlanVehNumber() {
		return planVehNumber;
	}

	public String getPlatformID() {
		return platformID;
	}

	public long getResidueNumber() {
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

	public long getType() {
		return type;
	}

	public long getVehAxlesNumber() {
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
	 * Returns the stored list itself, so edits a caller makes show up through this record too; may
	 * be null.
	 */
	public ArrayList<WaybillOrderEntityList> getWaybillOrderEntityList() {
		return waybillOrderEntityList;
	}

}
