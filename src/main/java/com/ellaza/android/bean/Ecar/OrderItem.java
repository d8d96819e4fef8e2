/*
 * One line of an Ecar order: the product name and the price, both kept as text.
 */
package com.ellaza.android.bean.Ecar;

/**
 * 订单中的一项产品
 */
public class OrderItem {

	private String productName;
	private String price;

	public String getProductName() {
		return productName;
	}

	public String getPrice() {
		return price;
	}
}
