/*
 * Holds the fixed inputs of one data purchase (context, data item id, order number and pay type),
 * which the constructor sets once. Submitted orders are recorded in an insertion-ordered map.
 */
package com.ellaza.android.controller;

import android.content.Context;

import com.ellaza.android.bean.datastore.PayType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次购买数据的付款: 买哪项数据、订单号、付款方式; 付款任务({@link DataPayTask})从这里取这些值,
 * 并把提交过的订单记在这里。订单是否已付以服务器查询的结果为准, 这里不作判断。
 */
public class PayController {

	private final Context context;
	private final String payDataId;
	private final String orderNo;
	private final PayType payType;
	/** 提交过的订单: 订单号 -> 数据项 id。 */
	private final Map<String, String> orders = new LinkedHashMap<String, String>();

	public PayController(Context context, String payDataId, String orderNo, PayType payType) {
		this.context = context;
		this.payDataId = payDataId;
		this.orderNo = orderNo;
		this.payType = payType;
	}

	/** 要购买的数据项 id。 */
	public String getPayDateID() {
		return payDataId;
	}

	Context getContext() {
		return context;
	}

	String getOrderNo() {
		return orderNo;
	}

	PayType getPayType() {
		return payType;
	}

	/**
	 * Keyed by order number, so appending the same order number again replaces its data id but
	 * keeps its original position in the map.
	 */
	void appendOrder(String payDataId, String orderNo) {
		orders.put(orderNo, payDataId);
	}
}
