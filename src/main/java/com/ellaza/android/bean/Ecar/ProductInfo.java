/*
 * Data part of the product-list reply: the list of buyable products, null if absent.
 */
package com.ellaza.android.bean.Ecar;

import java.util.List;

/**
 * 翼卡可购买的产品
 */
public class ProductInfo {

	private List<EcarProductItem> productItem;

	public List<EcarProductItem> getProductItem() {
		return productItem;
	}
}
