/*
 * Holds one carrier order for reading: the carrier, its creator, the goods and waste type, the
 * route line, the pickup and shipping endpoints with coordinates and contacts, vehicle
 * requirements, money and count figures, and a nested GrabOrderGoodsOrderEntity for the goods
 * order behind it. No constructor or setter is declared, so only the implicit no-argument
 * constructor exists. Every field except isShowPrice has a plain getter that returns it as stored.
 * getIsShowPrice turns that int flag into a boolean. Several getters read fields declared further
 * down the class body, which Java allows.
 */
package com.welvivik.transportation.modules.order.model;

public class CarrierOrderEntity {
	private String id;

	private int carrierBodyStatus;
	private long carrierBodyTime;
	private String carrierBodyID;
	// 承运商名称
	private String carrierBodyName;
	private String carrierBodyPhone;
	// 承运商备注
	private String carrierBodyRemark;

	private long createTime;
	private String createUserID;
	private String createUserName;

	private String enterpriseName;
	/**
	 * The field is named getToAddress, so bean-style naming gives its accessor the doubled name
	 * getGetToAddress. Rename the field and the getter together, since code reading this property
	 * goes by the accessor name.
	 */
	private String getToAddress;

	private double goodsClosePrice;
	private String goodsID;
	private String goodsName;

	// 货运商承运单的货源单ID
	private String goodsOrderID;
	private String goodsUnitName;
	private String goodsWaste;

	private String goodsWasteName;
	private int type;
	private int isOpen;
	/**
	 * Only getIsShowPrice reads this value. It treats 2 as hidden and every other value, including
	 * the default 0 of an unset int, as shown.
	 */
	private int isShowPrice;

	/**
	 * Kept as an int, while the loaded and counted quantities nearby are doubles, so arithmetic
	 * that mixes them widens to double.
	 */
	private int goodsNumber;
	// 承运商承运单类型
	private int carrierOrderType;
	// 承运商运单编号
	private String carrierOrderSn;
	// 承运商承运单模式
	private int carrierOrderModel;
	private double orderActualCountNumber;

	private String lineCode;
	private double lineMileage;

	private String lineID;

	private String lineName;
	private double loaderGoodsNumber;
	/**
	 * 已装车车辆数量
	 */
	private int loaderVehNumber;

	private double orderCountMoney;

	private long orderEndTime;
	private int orderStatus;
	private int orderType;
	private String parentID;
	private int payType;
	private String pickUpAddress;
	private String pickUpAddressID;
	// 发货地点code
	private String pickUpAreaCode;
	// 发货地点
	private String pickUpAreaName;
	private String pickUpEnterpriseID;

	/**
	 * The latitude and longitude below are stored as strings, so any numeric or map use must parse
	 * them first and cope with null or non-numeric text.
	 */
	private String pickUpEnterpriseName;
	// 发货地点纬度
	private String pickUpLat;
	// 发货地点经度
	private String pickUpLng;
	// 用户名称
	private String pickUpPerson;
	// 用户id
	private String pickUpPersonID;
	// 电话号码
	private String pickUpPhone;

	private long pickUpTime;
	private String platformID;

	private String shippingAddressID;

	private String shippingAreaName;
	// 实载量
	private double vehLoad;
	// 收货地点code
	private String shippingAreaCode;

	/**
	 * A nested goods order record whose address, line, goods and vehicle fields share names with
	 * fields of this class. Nothing here keeps the two in step, so a flat field and its nested
	 * counterpart can differ.
	 */
	private GrabOrderGoodsOrderEntity goodsOrderEntity;
	/**
	 * These four int counters are stored independently; no relation between them is computed or
	 * enforced in this class.
	 */
	private int countOrder;

	private int comNumber;
	private int dispatchNumber;
	private int residueNumber;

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
	 * These fields sit below the getters that read them. Java resolves a field anywhere in the
	 * class body, so their position does not affect behaviour.
	 */
	private long orderBeginTime;
	private double orderStandardCountNumber;
	private int planVehNumber;
	// 收货地点
	private String shippingAddress;
	private String shippingEnterpriseID;

	private String shippingEnterpriseName;
	// 收货地点纬度
	private String shippingLat;
	// 收货地点经度
	private String shippingLng;
	// 用户名称
	private String shippingPerson;
	// 用户id
	private String shippingPersonID;
	// 电话号码
	private String shippingPhone;

	private long shippingTime;
	private String startAddress;
	// 车辆信息
	private int vehAxlesNumber;
	private double vehLength;

	private String vehTypes;

	/**
	 * Maps the int flag to a boolean, and only the value 2 gives false. For example, isShowPrice =
	 * 2 gives false, while 0 (unset), 1 or 5 give true. With the get prefix on a boolean, the bean
	 * property is still named isShowPrice.
	 */
	public boolean getIsShowPrice() {
		if (isShowPrice == 2) {
			return false;
		}
		return true;
	}
}
