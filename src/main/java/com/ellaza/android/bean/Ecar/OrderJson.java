/*
 * Envelope of the Ecar order-creation reply: a success flag and a nested Data that holds the list
 * of created orders.
 */
package com.ellaza.android.bean.Ecar;

import java.util.List;

/**
 * 翼卡生成订单接口的应答
 */
public class OrderJson {

	private boolean success;
	private Data data;

	public boolean isSuccess() {
		return success;
	}

	public Data getData() {
		return data;
	}

	public static class Data {

		private List<EcarOrderInfo> order;

		public List<EcarOrderInfo> getOrder() {
			return order;
		}
	}
}
