/*
 * Read-only waybill line with driver, vehicle and coupled vehicle, goods, pickup and shipping
 * addresses, and loading and unloading weights and times. It also holds two payment tracks, a main
 * payment and a share payment, each with its own trade numbers, status and error text. No
 * constructor or setter exists, so on a fresh instance each getter returns null, 0 or 0L.
 */
package com.welvivik.transportation.modules.income.model;

public class SettleAccountsBillWaybillEnity {

    private String coupleCarId;
    private String coupleCarLicense;
    private String createUserId;
    private String driverId;
    private String driverPhone;
    private String driverUserName;
    private String goodsId;
    private String goodsName;
    private String id;
    /**
     * Loading and unloading weights are Number, so callers choose intValue or doubleValue
     * themselves, and calling either on a null weight throws.
     */
    private Number loadingSuttle;
    /**
     * loadingTime and unloadingTime are primitive longs, so an absent time reads as 0 rather than
     * null.
     */
    private long loadingTime;
    private String orderNo;
    /**
     * orderPrice is a Number and can be null, unlike the primitive time and status fields.
     */
    private Number orderPrice;
    private String outTradeNo;
    private String payError;
    /**
     * payStatus is an int while shareStatus is a String, so the two payment tracks report status
     * in different types.
     */
    private int payStatus;
    private String payUserId;
    private String payUserName;
    private String payUserPhone;
    private String pickUpAddress;
    private String settleAccountsBillId;
    private String settleAccountsNo;
    private String shareError;
    private String shareOrderNo;
    private String shareOutTradeNo;
    private String shareStatus;
    private String shippingAddress;
    private Number unloadingSuttle;
    private long unloadingTime;
    private String vehId;
    private String vehLicense;
    private String waybillOrderSn;

    public String coupleCarId() {
        return coupleCarId;
    }

    public String coupleCarLicense() {
        return coupleCarLicense;
    }

    public String createUserId() {
        return createUserId;
    }

    public String driverId() {
        return driverId;
    }

    public String driverPhone() {
        return driverPhone;
    }

    public String driverUserName() {
        return driverUserName;
    }

    public String goodsId() {
        return goodsId;
    }

    public String goodsName() {
        return goodsName;
    }

    public String id() {
        return id;
    }

    /**
     * Returns the stored Number as is; no unit conversion or rounding happens here.
     */
    public Number loadingSuttle() {
        return loadingSuttle;
    }

    public long loadingTime() {
        return loadingTime;
    }

    public String orderNo() {
        return orderNo;
    }

    public Number orderPrice() {
        return orderPrice;
    }

    public String outTradeNo() {
        return outTradeNo;
    }

    public String payError() {
        return payError;
    }

    public int payStatus() {
        return payStatus;
    }

    public String payUserId() {
        return payUserId;
    }

    public String payUserName() {
        return payUserName;
    }

    public String payUserPhone() {
        return payUserPhone;
    }

    public String pickUpAddress() {
        return pickUpAddress;
    }

    public String settleAccountsBillId() {
        return settleAccountsBillId;
    }

    public String settleAccountsNo() {
        return settleAccountsNo;
    }

    public String shareError() {
        return shareError;
    }

    public String shareOrderNo() {
        return shareOrderNo;
    }

    public String shareOutTradeNo() {
        return shareOutTradeNo;
    }

    public String shareStatus() {
        return shareStatus;
    }

    public String shippingAddress() {
        return shippingAddress;
    }

    public Number unloadingSuttle() {
        return unloadingSuttle;
    }

    public long unloadingTime() {
        return unloadingTime;
    }

    public String vehId() {
        return vehId;
    }

    public String vehLicense() {
        return vehLicense;
    }

    public String waybillOrderSn() {
        return waybillOrderSn;
    }
}
