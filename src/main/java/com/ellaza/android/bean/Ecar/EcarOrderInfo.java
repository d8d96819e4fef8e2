/*
 * Read-only Ecar order: an order number and its items. There are no setters, so unset fields read
 * as null.
 */
package com.ellaza.android.bean.Ecar;

import java.util.List;

/**
 * 翼卡订单
 */
public class EcarOrderInfo {

	private String orderNo;
	private List<OrderItem> orderItem;

	public String getOrderNo() {
		return orderNo;
	}

	public List<OrderItem> getOrderItem() {
		return orderItem;
	}
}
