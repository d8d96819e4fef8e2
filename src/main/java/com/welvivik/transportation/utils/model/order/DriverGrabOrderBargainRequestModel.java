/*
 * Bargain variant of the grab request: the constructor hands the waybill and vehicle identifiers
 * to the parent, then adds the offered price as a double.
 */
package com.welvivik.transportation.utils.model.order;

/**
 * 描述：货源单订单抢单，还价
 */

public class DriverGrabOrderBargainRequestModel extends DriverGrabOrderRequestModel {

	private double orderPrice;

	public DriverGrabOrderBargainRequestModel(String waybillGrabId, String vehId, String vehLicense, double orderPrice) {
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
