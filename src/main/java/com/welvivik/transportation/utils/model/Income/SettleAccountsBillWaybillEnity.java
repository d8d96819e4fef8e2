/*
 * Read-only record of one waybill inside a settlement bill. It groups vehicle, driver, goods,
 * loading and unloading, payment and revenue-split fields. Nothing here assigns the fields, so
 * each accessor returns null, or 0 for the int and long fields, unless values are set
 * reflectively, such as by a JSON parser. Weights and freight are Number, so callers convert with
 * a method such as doubleValue after a null check.
 */
package com.welvivik.transportation.utils.model.Income;

public class SettleAccountsBillWaybillEnity {

    /**
     * 配对车辆id
     */
    private String coupleCarId;
    /**
     * 车牌号
     */
    private String coupleCarLicense;
    /**
     * 创建人id
     */
    private String createUserId;
    /**
     * 司机id
     */
    private String driverId;
    /**
     * 司机手机号
     */
    private String driverPhone;
    /**
     * 司机姓名
     */
    private String driverUserName;
    /**
     * 货物id
     */
    private String goodsId;
    /**
     * 货物名称
     */
    private String goodsName;
    /**
     * 主键id
     */
    private String id;
    /**
     * 装货重量
     */
    private Number loadingSuttle;
    /**
     * 装货时间
     */
    private long loadingTime;
    /**
     * 账单订单号
     */
    private String orderNo;
    /**
     * 订单运费
     */
    private Number orderPrice;
    /**
     * 商家订单号
     */
    private String outTradeNo;
    /**
     * 错误描述
     */
    private String payError;
    /**
     * 支付状态
     */
    private int payStatus;
    /**
     * 支付人id
     */
    private String payUserId;
    /**
     * 支付人名称
     */
    private String payUserName;
    /**
     * 支付人手机号
     */
    private String payUserPhone;
    /**
     * 装货地址
     */
    private String pickUpAddress;
    /**
     * 账单id
     */
    private String settleAccountsBillId;
    /**
     * 账单编号
     */
    private String settleAccountsNo;
    /**
     * 错误描述
     */
    private String shareError;
    /**
     * 运费订单号
     */
    private String shareOrderNo;
    /**
     * Undocumented field that shareOutTradeNo() returns unchanged.
     */
    private String shareOutTradeNo;
    /**
     * 分账状态
     */
    private String shareStatus;
    /**
     * 卸货地址
     */
    private String shippingAddress;
    /**
     * 卸货重量
     */
    private Number unloadingSuttle;
    /**
     * 卸货时间
     */
    private long unloadingTime;
    /**
     * 车id
     */
    private String vehId;
    /**
     * 运输货车车牌号
     */
    private String vehLicense;
    /**
     * 运单编号
     */
    private String waybillOrderSn;

    //配对车辆id
    public String coupleCarId() {
        return coupleCarId;
    }

    //车牌号
    public String coupleCarLicense() {
        // Plate of the paired vehicle; the hauling truck's plate is in vehLicense.
        return coupleCarLicense;
    }

    // 创建人id
    public String createUserId() {
        return createUserId;
    }

    // 司机id
    public String driverId() {
        return driverId;
    }

    // 司机手机号
    public String driverPhone() {
        return driverPhone;
    }

    // 司机姓名
    public String driverUserName() {
        return driverUserName;
    }

    // 货物id
    public String goodsId() {
        return goodsId;
    }

    // 货物名称
    public String goodsName() {
        return goodsName;
    }

    // 主键id
    public String id() {
        // This waybill row's own id; the owning bill's id comes from settleAccountsBillId.
        return id;
    }

    // 装货重量
    public Number loadingSuttle() {
        // A Number that may be null when absent, so calling doubleValue or intValue directly can
        // throw.
        return loadingSuttle;
    }

    // 装货时间
    public long loadingTime() {
        // Primitive long, so a missing loading time reads as 0, not null.
        return loadingTime;
    }

    // 账单订单号
    public String orderNo() {
        // The bill's order number; the freight-split order number is in shareOrderNo.
        return orderNo;
    }

    // 订单运费
    public Number orderPrice() {
        return orderPrice;
    }

    // 商家订单号
    public String outTradeNo() {
        return outTradeNo;
    }

    // 错误描述
    public String payError() {
        // Error text for the payment step; errors from the revenue split are in shareError.
        return payError;
    }

    // 支付状态
    public int payStatus() {
        // An int, while shareStatus is a String, so the two statuses are compared in different
        // ways.
        return payStatus;
    }

    // 支付人id
    public String payUserId() {
        return payUserId;
    }

    // 支付人名称
    public String payUserName() {
        return payUserName;
    }

    // 支付人手机号
    public String payUserPhone() {
        return payUserPhone;
    }

    // 装货地址
    public String pickUpAddress() {
        return pickUpAddress;
    }

    // 账单id
    public String settleAccountsBillId() {
        return settleAccountsBillId;
    }

    // 账单编号
    public String settleAccountsNo() {
        return settleAccountsNo;
    }

    // 错误描述
    public String shareError() {
        // Error text for the revenue-split step; payment errors are in payError.
        return shareError;
    }

    // 运费订单号
    public String shareOrderNo() {
        return shareOrderNo;
    }

    /**
     * Returns the undocumented shareOutTradeNo as stored.
     */
    public String shareOutTradeNo() {
        return shareOutTradeNo;
    }

    // 分账状态
    public String shareStatus() {
        // Text status, unlike the int payStatus.
        return shareStatus;
    }

    // 卸货地址
    public String shippingAddress() {
        return shippingAddress;
    }

    // 卸货重量
    public Number unloadingSuttle() {
        // Like loadingSuttle, this may be null, so check it before converting.
        return unloadingSuttle;
    }

    // 卸货时间
    public long unloadingTime() {
        // Primitive long, so a missing unloading time reads as 0.
        return unloadingTime;
    }

    // 车id
    public String vehId() {
        return vehId;
    }

    // 运输货车车牌号
    public String vehLicense() {
        // Plate of the truck carrying the goods, as distinct from coupleCarLicense.
        return vehLicense;
    }

    // 运单编号
    public String waybillOrderSn() {
        return waybillOrderSn;
    }

}
