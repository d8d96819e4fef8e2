/*
 * Holds one waybill complaint entry as a plain data object: each private field is reached through
 * its getter and setter, with no logic, validation or conversion in between. The fields fall into
 * groups: the complaint itself, the goods and price, the pick-up side, the shipping side and the
 * vehicle. Unset fields keep Java defaults, so Strings read as null and the numeric fields read as
 * 0. No field is derived from another, so accessors can be called in any order.
 */
package com.welvivik.transportation.modules.waybill.model;

/**
 *
 * 运单申诉集合
 */
public class WaybillComplainListItem {
    //申诉内容
    private String complainContent;
    //运单创建时间
    private long createTime;
    //货物名称
    private String goodsName;
    //货物数量
    private float goodsNumber;
    //运单id
    private String id;
    //订单金额
    private float orderPrice;
    //单位名称（元）
    private String orderUnitName;
    //提货地址
    private String pickUpAddress;
    //提货地区编号
    private String pickUpAreaCode;
    //提货地区名称
    private String pickUpAreaName;
    //提货企业id
    private String pickUpEnterpriseId;
    //提货企业名字
    private String pickUpEnterpriseName;
    //提货点纬度
    private String pickUpLat;
    //提货点经度
    private String pickUpLng;
    //提货方联系人名字
    private String pickUpPerson;
    //提货方联系人电话
    private String pickUpPhone;
    //收货地址
    private String shippingAddress;
    //收货地区编号
    private String shippingAreaCode;
    //收货地区名字
    private String shippingAreaName;
    //收货企业id
    private String shippingEnterpriseId;
    //收货企业名字
    private String shippingEnterpriseName;
    //收货点纬度
    private String shippingLat;
    //收货点经度
    private String shippingLng;
    //收货方联系人名字
    private String shippingPerson;
    //收货方联系人电话
    private String shippingPhone;
    //运单类型
    private int type;
    //卸货时间
    private long unLoadTime;
    //车编号
    private String vehId;
    //车牌号码
    private String vehLicense;
    //运单申诉状态
    private int waybillComplainStatus;
    //运单id
    private String waybillId;
    //运单单号
    private String waybillOrderSn;
    //运单状态
    private String orderStatus;

    /**
     * Stores the reference as given. Null and empty text are both accepted, so code that shows the
     * complaint must check the value first.
     */
    public void setComplainContent(String complainContent) {
        this.complainContent = complainContent;
    }

    public String getComplainContent() {
        return complainContent;
    }

    /**
     * createTime and unLoadTime are both longs; neither value is converted or scaled here.
     */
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

    /**
     * goodsNumber is a float, so large counts lose precision. For example, 16777217 is stored as
     * 16777216, because floats hold whole numbers exactly only up to 2^24.
     */
    public void setGoodsNumber(float goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public float getGoodsNumber() {
        return goodsNumber;
    }

    /**
     * id and waybillId are separate fields with no link kept between them. Setting one never
     * changes the other, so both must be filled if readers rely on both.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * orderPrice is a float, so a value such as 0.1 is held as the nearest float, not exactly. No
     * rounding is done here, so formatting for display is left to the reader.
     */
    public void setOrderPrice(float orderPrice) {
        this.orderPrice = orderPrice;
    }

    public float getOrderPrice() {
        return orderPrice;
    }

    /**
     * The unit name is kept apart from orderPrice and is never combined with it. A caller showing
     * a price must join the two itself.
     */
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

    /**
     * Latitude and longitude are kept as text and never parsed. A malformed coordinate is
     * therefore stored without error and only fails where it is converted to a number.
     */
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

    /**
     * The shipping-side fields mirror the pick-up-side fields one for one: address, area code and
     * name, enterprise id and name, coordinates, contact name and phone.
     */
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

    /**
     * type is a raw int with no range check. It reads 0 when never set, so 0 cannot be told apart
     * from an unset value.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * unLoadTime, like createTime, is 0 when never set, so readers should treat 0 as "no time".
     */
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

    /**
     * The complaint status is a raw int with no range check and defaults to 0. Its meaning depends
     * entirely on the code that reads it.
     */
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
     * Returns the status as text, unlike type and waybillComplainStatus, which are ints.
     */
    public String getOrderStatus() {
        return orderStatus;
    }
}
