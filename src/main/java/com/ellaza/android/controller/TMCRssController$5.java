package com.ellaza.android.controller;

import com.ellaza.android.bean.TMCrss.TMCRssBean;
import com.ellaza.android.manager.TMCRss.TMCRssNetManager;

class TMCRssController$5 implements TMCRssNetManager.OnFinishedListenerVH<String, String> {
	final TMCRssController controller;
	final TMCRssBean bean;
	final TMCRssNetManager.OnFinishedListener onFinishedListener;
	
	TMCRssController$5(TMCRssController controller, TMCRssBean bean, TMCRssNetManager.OnFinishedListener onFinishedListener) {
		this.controller = controller;
		this.bean = bean;
		this.onFinishedListener = onFinishedListener;
	}

	@Override
	public void onSuccess(String value) {
		// The value from the first step is ignored. Success only moves on to adding the bean with
		// the same listener.
		controller.addTmcRss(bean, onFinishedListener);
	}

	@Override
	public void onFail(String msg) {
		// On failure the add is skipped and the caller's listener is told directly.
		onFinishedListener.onFail(msg);
	}
}
