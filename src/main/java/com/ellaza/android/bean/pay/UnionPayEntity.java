/*
 * Getter-only reply holder. status and tn stay null unless a parser fills them.
 */
package com.ellaza.android.bean.pay;

/**
 * 银联下单接口的应答：状态和交易流水号(tn)
 */
public class UnionPayEntity {

	private String status;
	private String tn;

	public String getStatus() {
		return status;
	}

	public String getTn() {
		return tn;
	}
}
