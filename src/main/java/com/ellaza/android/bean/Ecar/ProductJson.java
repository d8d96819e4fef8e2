/*
 * Product-list reply envelope: a success flag plus the ProductInfo payload, null when absent.
 */
package com.ellaza.android.bean.Ecar;

/**
 * 翼卡产品列表接口的应答
 */
public class ProductJson {

	private boolean success;
	private ProductInfo data;

	public boolean isSuccess() {
		return success;
	}

	public ProductInfo getData() {
		return data;
	}
}
