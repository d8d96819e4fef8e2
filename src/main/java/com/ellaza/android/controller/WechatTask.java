/*
 * Pay task whose constructor passes the controller straight to DataPayTask, keeping no state of
 * its own.
 */
package com.ellaza.android.controller;

public class WechatTask extends DataPayTask {

	WechatTask(PayController controller) {
		
		super(controller);
		
	}

	@Override
	protected void goPayResultView() {
		
	}

	@Override
	protected void payForData() {

	}

}
