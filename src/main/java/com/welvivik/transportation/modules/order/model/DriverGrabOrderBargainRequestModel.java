/*
 * A driver grab request that also carries a bargained price: the constructor passes the grab id,
 * vehicle id and plate to the parent and keeps orderPrice here.
 */
package com.welvivik.transportation.modules.order.model;

public class DriverGrabOrderBargainRequestModel extends DriverGrabOrderRequestModel {
    private double orderPrice;              //议价价格

    public DriverGrabOrderBargainRequestModel( String waybillGrabId, String vehId, String vehLicense, double orderPrice) {
        super(waybillGrabId, vehId, vehLicense);
        this.orderPrice = orderPrice;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }
}
