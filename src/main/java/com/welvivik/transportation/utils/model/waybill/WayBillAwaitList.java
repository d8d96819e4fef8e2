/*
 * Flat, serializable record of one pending waybill, with goods, route, pickup and shipping party,
 * vehicle and money fields. It declares no constructor, so the implicit no-argument one leaves
 * every field null or 0 until a setter runs. Only part of the fields have accessors: many have
 * neither getter nor setter, and several have a getter only.
 */
package com.welvivik.transportation.utils.model.waybill;

import java.io.Serializable;

/**
 * 运单代办的实体
 */
public class WayBillAwaitList implements Serializable {
	/**
	 * Typed as Object, so readers must cast. For default Java serialization, whatever it holds at
	 * runtime must itself be Serializable, as must every other non-transient reference field, such
	 * as the goods order entity.
	 */
	private Object awaitList;
	private String carrierBodyId;
	private String carrierBodyName;
	private String carrierBodyPhone;
	private String carrierBodyRemark;
	/**
	 * Status, model, type and count codes are plain ints with no named constants here, so an unset
	 * code cannot be told apart from a code of 0.
	 */
	private int carrierBodyStatus;
	/**
	 * Times are held as long values; a missing time reads as 0.
	 */
	private long carrierBodyTime;
	private int carrierOrderModel;
	private String carrierOrderSn;
	private int carrierOrderType;
	private int comNumber;
	private Object completeList;
	private int countOrder;
	private long createTime;
	private String createUserId;
	private String createUserName;
	private int dispatchNumber;
	private String enterpriseName;
	private String getToAddress;
	private double goodsClosePrice;
	private String goodsId;
	private String goodsName;
	private int goodsNumber;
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
	private String lineName;
	/**
	 * Goods quantities mix int and double: goodsNumber is an int, while the loaded and counted
	 * quantities are doubles.
	 */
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
	 * Coordinates are Strings, so callers must parse them before any arithmetic; an unset one is
	 * null rather than 0.
	 */
	private String pickUpLat;
	private String pickUpLng;
	private String pickUpPerson;
	private String pickUpPersonId;
	private String pickUpPhone;
	private long pickUpTime;
	private int planVehNumber;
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

	/**
	 * Accessors are plain field reads and writes with no validation.
	 */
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
	 * Getter only: nothing in this class assigns goodsNumber, so it stays 0 unless set by means
	 * other than these methods.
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
	 * Also getter only; orderStatus reads 0 unless it is filled in from outside these methods.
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
	 * Shipping latitude and longitude have setters, but the pickup ones have a getter only.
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * vehLoad is a double and can be written here, unlike vehLength and the axle count, which have
	 * no accessors.
	 */
	public double getVehLoad() {
		return vehLoad;
	}

	public void setVehLoad(double vehLoad) {
		this.vehLoad = vehLoad;
	}
}
