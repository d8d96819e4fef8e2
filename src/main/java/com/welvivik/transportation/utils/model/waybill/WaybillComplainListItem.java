/*
 * Holds one complaint entry for a waybill: complaint text, status and type codes, goods and price,
 * vehicle, and pick-up and shipping party details. Every field except orderStatus has a matching
 * setter and getter, so a caller builds an entry field by field and reads each value back
 * unchanged. Unlike WayBillListInfo and WayBillLogEntityList, it does not implement Serializable,
 * so it cannot go through Java object serialization as it stands.
 */
package com.welvivik.transportation.utils.model.waybill;

/**
 * 运单申诉信息列表
 *
 */
public class WaybillComplainListItem {

    /**
     * complainContent is stored as given; its setter accepts null or empty text without any check.
     */
    private String complainContent;
    /**
     * createTime is a long, like unLoadTime below, so a millisecond value such as
     * 1,700,000,000,000 fits.
     */
    private long createTime;
    private String goodsName;
    /**
     * goodsNumber is an int here, unlike the double in WayBillListInfo, so a tonnage such as 32.5
     * cannot be held and the int setter rules it out at compile time.
     */
    private int goodsNumber;
    private String id;
    /**
     * orderPrice holds whole amounts only; a caller holding a double such as 350.5 must convert it
     * before calling setOrderPrice, and a cast drops the fraction, giving 350.
     */
    private int orderPrice;//运费
    /**
     * orderStatus has a getter but no setter in this class, so it keeps its default null unless
     * assigned through reflection.
     */
    private String orderStatus;//运单状态
    private String orderUnitName;//运输单位
    private String pickUpAddress;//装货地
    private String pickUpAreaCode;
    private String pickUpAreaName;
    private String pickUpEnterpriseId;
    private String pickUpEnterpriseName;//装货企业
    /**
     * Coordinates are Strings, so a caller must parse them, for example with Double.parseDouble,
     * before any distance math; a null value makes that throw NullPointerException and an empty
     * one NumberFormatException.
     */
    private String pickUpLat;
    private String pickUpLng;
    private String pickUpPerson;
    private String pickUpPhone;
    private String shippingAddress;//卸货地
    private String shippingAreaCode;
    private String shippingAreaName;
    private String shippingEnterpriseId;
    private String shippingEnterpriseName;//卸货企业
    private String shippingLat;
    private String shippingLng;
    private String shippingPerson;
    private String shippingPhone;
    /**
     * type defaults to 0, so an entry whose type was never set reads the same as one set to 0.
     */
    private int type;
    private long unLoadTime;
    private String vehId;//车辆ID
    private String vehLicense;//车牌号
    /**
     * The complaint status is an int with no range check in its setter; an unset entry reads 0,
     * the same as an explicit 0.
     */
    private int waybillComplainStatus;//申诉状态
    private String waybillId;
    private String waybillOrderSn;

    /**
     * Setters overwrite without validation, so calling one twice keeps only the last value.
     */
    public void setComplainContent(String complainContent) {
        this.complainContent = complainContent;
    }

    public String getComplainContent() {
        return complainContent;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderUnitName(String orderUnitName) {
        this.orderUnitName = orderUnitName;
    }

    public String getOrderUnitName() {
        return orderUnitName;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAreaCode(String pickUpAreaCode) {
        this.pickUpAreaCode = pickUpAreaCode;
    }

    public String getPickUpAreaCode() {
        return pickUpAreaCode;
    }

    public void setPickUpAreaName(String pickUpAreaName) {
        this.pickUpAreaName = pickUpAreaName;
    }

    public String getPickUpAreaName() {
        return pickUpAreaName;
    }

    public void setPickUpEnterpriseId(String pickUpEnterpriseId) {
        this.pickUpEnterpriseId = pickUpEnterpriseId;
    }

    public String getPickUpEnterpriseId() {
        return pickUpEnterpriseId;
    }

    public void setPickUpEnterpriseName(String pickUpEnterpriseName) {
        this.pickUpEnterpriseName = pickUpEnterpriseName;
    }

    public String getPickUpEnterpriseName() {
        return pickUpEnterpriseName;
    }

    public void setPickUpLat(String pickUpLat) {
        this.pickUpLat = pickUpLat;
    }

    public String getPickUpLat() {
        return pickUpLat;
    }

    public void setPickUpLng(String pickUpLng) {
        this.pickUpLng = pickUpLng;
    }

    public String getPickUpLng() {
        return pickUpLng;
    }

    public void setPickUpPerson(String pickUpPerson) {
        this.pickUpPerson = pickUpPerson;
    }

    public String getPickUpPerson() {
        return pickUpPerson;
    }

    public void setPickUpPhone(String pickUpPhone) {
        this.pickUpPhone = pickUpPhone;
    }

    public String getPickUpPhone() {
        return pickUpPhone;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAreaCode(String shippingAreaCode) {
        this.shippingAreaCode = shippingAreaCode;
    }

    public String getShippingAreaCode() {
        return shippingAreaCode;
    }

    public void setShippingAreaName(String shippingAreaName) {
        this.shippingAreaName = shippingAreaName;
    }

    public String getShippingAreaName() {
        return shippingAreaName;
    }

    public void setShippingEnterpriseId(String shippingEnterpriseId) {
        this.shippingEnterpriseId = shippingEnterpriseId;
    }

    public String getShippingEnterpriseId() {
        return shippingEnterpriseId;
    }

    public void setShippingEnterpriseName(String shippingEnterpriseName) {
        this.shippingEnterpriseName = shippingEnterpriseName;
    }

    public String getShippingEnterpriseName() {
        return shippingEnterpriseName;
    }

    public void setShippingLat(String shippingLat) {
        this.shippingLat = shippingLat;
    }

    public String getShippingLat() {
        return shippingLat;
    }

    public void setShippingLng(String shippingLng) {
        this.shippingLng = shippingLng;
    }

    public String getShippingLng() {
        return shippingLng;
    }

    public void setShippingPerson(String shippingPerson) {
        this.shippingPerson = shippingPerson;
    }

    public String getShippingPerson() {
        return shippingPerson;
    }

    public void setShippingPhone(String shippingPhone) {
        this.shippingPhone = shippingPhone;
    }

    public String getShippingPhone() {
        return shippingPhone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUnLoadTime(long unLoadTime) {
        this.unLoadTime = unLoadTime;
    }

    public long getUnLoadTime() {
        return unLoadTime;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehLicense(String vehLicense) {
        this.vehLicense = vehLicense;
    }

    public String getVehLicense() {
        return vehLicense;
    }

    public void setWaybillComplainStatus(int waybillComplainStatus) {
        this.waybillComplainStatus = waybillComplainStatus;
    }

    public int getWaybillComplainStatus() {
        return waybillComplainStatus;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillOrderSn(String waybillOrderSn) {
        this.waybillOrderSn = waybillOrderSn;
    }

    public String getWaybillOrderSn() {
        return waybillOrderSn;
    }

    /**
     * Any entry filled only through this class's setters returns null here, so callers must handle
     * null before comparing with equals.
     */
    public String getOrderStatus() {
        return orderStatus;
    }
}
