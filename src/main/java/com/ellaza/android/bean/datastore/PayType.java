/*
 * Settable holder for one payment method offered by the data store. All eight values are kept as
 * strings, including price and code.
 */
package com.ellaza.android.bean.datastore;

/**
 * 一种支付方式：英文名(如 unpay_client)、中文名、通知和提交地址、商户号、商品号、价格和代码
 */
public class PayType {

	private String ename;
	private String cname;
	private String notify_url;
	private String submit_url;
	private String merId;
	private String goodsId;
	/**
	 * Price is text, so any arithmetic needs parsing first.
	 */
	private String price;
	private String code;

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getSubmit_url() {
		return submit_url;
	}

	public void setSubmit_url(String submit_url) {
		this.submit_url = submit_url;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
