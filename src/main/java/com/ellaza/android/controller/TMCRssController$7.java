package com.ellaza.android.controller;

import com.ellaza.android.manager.TMCRss.TMCRssLocalManager;
import com.ellaza.android.manager.TMCRss.TMCRssNetManager;
import com.ellaza.android.util.ToastUtil;

class TMCRssController$7 implements TMCRssNetManager.OnFinishedListener {
	final TMCRssController controller;
	
	TMCRssController$7(TMCRssController controller) {
		this.controller = controller;
	}

	/**
	 * The local delete uses the result string as the id to remove.
	 */
	@Override
	public void onSuccess(String result) {
		// 本地删除当前rss bean
		TMCRssLocalManager.InstanceHolder.TMC_RSS_LOCAL_MANAGER.delete(result);
	}

	@Override
	public void onFail(String msg) {
		// String.valueOf shows a null message as "null" instead of throwing.
		ToastUtil.showToastInWorkThread(String.valueOf(msg));
		// This event is sent only on failure.
		controller.sendEvent(100212);
	}
}
