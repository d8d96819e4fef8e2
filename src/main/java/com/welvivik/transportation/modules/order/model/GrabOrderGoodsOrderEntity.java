/*
 * Describes the goods order shown with a grab order: creator and creation time, status, standard
 * and actual counts, vehicle requirements, pickup and shipping endpoints with coordinates and
 * contacts, route line, goods, waste type and price. No constructor or setter is declared. Every
 * field except isShowPrice has a getter returning it as stored, and getIsShowPrice converts that
 * flag to a boolean. CarrierOrderEntity and GrabOrderListInfo each hold a reference to an instance
 * of this class.
 */
package com.welvivik.transportation.modules.order.model;

/**
 * 抢单货源单信息
 *
 */
public class GrabOrderGoodsOrderEntity {
	private String id;
	/**
	 * 运单状态
	 */
	private long orderStatus;
	private String platformID;
	// 运单下单时间
	private long createTime;
	/**
	 * Separate from createUserName further down; each has its own getter and nothing here fills
	 * one from the other.
	 */
	private String createName;
	/**
	 * 运单创建者ID
	 */
	private String createUserID;
	private double orderActualCountNumber;
	private double orderStandardCountNumber;

	/**
	 * 车辆类型
	 */
	private String vehTypes;
	/**
	 * vehTypes, vehTypeNames and vehTypeIDS are three independent strings. This class neither
	 * splits them nor checks that their entries line up.
	 */
	private String vehTypeNames;
	private String vehTypeIDS;

	/**
	 * 取货地点
	 */
	private String pickUpAddress;

	private String pickUpAddressID;

	/**
	 * 取货企业Id
	 */
	private String pickUpEnterpriseID;
	/**
	 * 取货企业名称
	 */
	private String pickUpEnterpriseName;

	/**
	 * The coordinates are held as text, so callers parse them before any numeric use and must
	 * handle null or malformed values.
	 */
	private String pickUpLat;

	private String pickUpLng;

	private String pickUpAreaName;
	private String pickUpAreaCode;
	private String pickUpPerson;
	private String pickUpPersonID;
	private String pickUpPhone;

	private long pickUpTime;

	/**
	 * 目的地
	 */
	private String shippingAddress;
	private String shippingAddressID;

	/**
	 * 目的地企业ID
	 */
	private String shippingEnterpriseID;

	/**
	 * 目的地企业名称
	 */
	private String shippingEnterpriseName;
	/**
	 * Like the pickup coordinates, these shipping coordinates are strings that need parsing before
	 * use.
	 */
	private String shippingLat;
	private String shippingLng;
	private String shippingAreaName;
	private String shippingAreaCode;
	private String shippingPerson;
	private String shippingPersonID;
	private String shippingPhone;
	private long shippingTime;

	private String startAddress;
	/**
	 * The field name getToAddress yields the accessor name getGetToAddress under bean naming, so
	 * both must change together.
	 */
	private String getToAddress;
	/**
	 * 运单所属货主企业
	 */
	private String enterpriseName;
	private String lineCode;
	private String lineID;
	private String lineName;
	private double lineMileage;
	private String goodsID;
	private String goodsName;
	private String sendOrder;

	private String goodsUnitID;
	private String goodsUnitName;
	private double goodsPrice;
	/**
	 * An int here, whereas GrabOrderListInfo keeps its own goodsNumber as a float.
	 */
	private int goodsNumber;

	private String goodsWasteID;
	private String goodsWaste;
	private String goodsWasteName;
	private String createUserName;
	// 车辆长度
	private double vehLength;
	// 载荷
	private double vehLoad;
	private String goodsOrderSn;
	// 是否展示金额字段（2不展示）
	private int isShowPrice;

	/**
	 * Stored as an int, while vehLength and vehLoad are doubles.
	 */
	private int vehAxlesNumber;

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

	/**
	 * Reads enterpriseID, which is declared near the end of the class; enterpriseName is a
	 * separate field with its own getter.
	 */
	public String getEnterpriseID() {
		return enterpriseID;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public String getGetToAddress() {
		return getToAddress;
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

	/**
	 * Returns a long, while CarrierOrderEntity keeps its orderStatus as an int, so comparing the
	 * two widens the int.
	 */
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

	/**
	 * Declared after the getters. Java allows a field anywhere in the class body, and
	 * getEnterpriseID above reads it.
	 */
	private String enterpriseID;

	/**
	 * Only the value 2 hides the price. The default 0 of an unset int and any other value show it:
	 * for example, 2 gives false and 1 gives true. This flag is independent of the same-named
	 * fields on CarrierOrderEntity and GrabOrderListInfo.
	 */
	public boolean getIsShowPrice() {
		if (isShowPrice == 2) {
			return false;
		}
		return true;
	}
}
