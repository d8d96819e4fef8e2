/*
 * One buyable Ecar product, holding only its id. It is getter-only.
 */
package com.ellaza.android.bean.Ecar;

/**
 * 翼卡产品
 */
public class EcarProductItem {

	private String productId;

	public String getProductId() {
		return productId;
	}
}
