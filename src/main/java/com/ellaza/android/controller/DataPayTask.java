/*
 * Base for one payment method's flow, built from a PayController whose context, order number and
 * pay type are copied once, in the constructor, so later changes in the controller are not seen
 * here. getOrderState sends a GET for the order's state. Its listener stores the reply in
 * mOrderState and posts goPayResultView to the global handler, so a subclass's result view reads
 * the reply from that field. appendOrderInfo passes a submitted order back to the controller.
 */
package com.ellaza.android.controller;

import android.content.Context;

import com.ellaza.android.bean.datastore.PayType;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.android.util.URLConfigs;

/**
 * 一种付款方式(银联、微信)的付款过程: payForData 发起付款, 付款后向服务器查询订单状态, 查到后
 * goPayResultView 显示结果。
 */
abstract class DataPayTask {

	protected final PayController mPayController;
	protected final Context mContext;
	protected final String mOrderNo;
	protected final PayType mPayType;
	/** 服务器对订单状态查询的回答; 没有查到时为 null。 */
	protected String mOrderState;

	DataPayTask(PayController payController) {
		this.mPayController = payController;
		this.mContext = payController.getContext();
		this.mOrderNo = payController.getOrderNo();
		this.mPayType = payController.getPayType();
	}

	/** 显示付款结果。 */
	protected abstract void goPayResultView();

	/** 发起付款。 */
	protected abstract void payForData();

	/** 向服务器查询订单状态, 回答后(在主线程上)显示付款结果。 */
	protected void getOrderState(String orderNo) {
		HttpHandler httpHandler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		// The order number is appended directly to the state URL, and caching is switched off for
		// this request so each query reads the current state.
		httpHandler.setRequest(URLConfigs.NPAY_GET_ORDER_STATE_URL + orderNo, HttpHandler.HttpRequestType.GET);
		httpHandler.setCache(HttpHandler.CacheType.NOCACHE);
		httpHandler.setHttpHandlerListener(new OrderStateListener());
		httpHandler.execute();
	}

	/** 记下提交过的订单。 */
	protected void appendOrderInfo(String payDataId, String orderNo) {
		mPayController.appendOrder(payDataId, orderNo);
	}

	private final class OrderStateListener implements HttpHandler.HttpHandlerListener {
		@Override
		public void onResponse(int code, String message, byte[] data) {
			// Any code other than 200, or a null body, leaves mOrderState null, which is the
			// not-found case; the bytes are decoded with the platform default charset.
			mOrderState = code == 200 && data != null ? new String(data) : null;
			// The field is set before the post, so goPayResultView, run later on the handler's
			// thread, sees this response's value.
			GlobalUtil.getHandler().post(DataPayTask.this::goPayResultView);
		}
	}
}
