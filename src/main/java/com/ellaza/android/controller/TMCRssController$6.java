package com.ellaza.android.controller;

import com.ellaza.android.bean.TMCrss.TMCRssBean;
import com.ellaza.android.manager.TMCRss.TMCRssLocalManager;
import com.ellaza.android.manager.TMCRss.TMCRssNetManager;

class TMCRssController$6 implements TMCRssNetManager.OnFinishedListener {
	final TMCRssController controller;
	final TMCRssBean bean;
	final TMCRssNetManager.OnFinishedListener onFinishedListener;
	
	TMCRssController$6(TMCRssController controller, TMCRssBean bean, TMCRssNetManager.OnFinishedListener onFinishedListener) {
		this.controller = controller;
		this.bean = bean;
		this.onFinishedListener = onFinishedListener;
	}

	@Override
	public void onSuccess(String result) {
		// The server-returned id is set on the bean before it is saved locally, so the stored copy
		// carries that id.
		bean.setId(result);
		// 本地持久化当前rss bean
		TMCRssLocalManager.InstanceHolder.TMC_RSS_LOCAL_MANAGER.add(bean);
		// 发送通知
		onFinishedListener.onSuccess(result);
	}

	@Override
	public void onFail(String msg) {
		// On failure nothing is stored locally.
		onFinishedListener.onFail(msg);
	}
}
