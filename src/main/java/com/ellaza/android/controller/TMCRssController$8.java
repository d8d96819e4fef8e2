package com.ellaza.android.controller;

import com.ellaza.android.bean.TMCrss.TMCRssBean;
import com.ellaza.android.manager.TMCRss.TMCRssNetManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

class TMCRssController$8 implements TMCRssNetManager.OnFinishedListenerVH<String, String> {
	final TMCRssController controller;
	final TMCRssController.UpdateType type;
	final TMCRssBean bean;
	final TMCRssNetManager.OnFinishedListenerVH onFinishedListener;
	
	TMCRssController$8(TMCRssController controller, TMCRssController.UpdateType type, TMCRssBean bean, TMCRssNetManager.OnFinishedListenerVH onFinishedListener) {
		this.controller = controller;
		this.type = type;
		this.bean = bean;
		this.onFinishedListener = onFinishedListener;
	}

	/**
	 * Runs only after the first step succeeds. The type decides which update request is sent.
	 */
	@Override
	public void onSuccess(String result) {
		// 走到这里需要判断类型
		if (type == TMCRssController.UpdateType.TIME) {
			TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.updateTime(bean, onFinishedListener);
		} else if (type == TMCRssController.UpdateType.POIS) {
			TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.updatePois(bean,
					onFinishedListener);
			// The bean is logged only for point updates.
			if (Log.isLoggable(LogTag.TMCRSS, 3)) {
				Log.i(LogTag.TMCRSS, "update controller bean>>>" + bean.toString());
			}
		} else if (type == TMCRssController.UpdateType.PUSHABLE) {
			TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.updatePushable(bean,
					onFinishedListener);
		} else if (type == TMCRssController.UpdateType.ALL) {
			TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.update(bean, onFinishedListener);
		} else {
			// A null or unlisted type falls back to the full update, the same as ALL.
			TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.update(bean, onFinishedListener);
		}
	}

	@Override
	public void onFail(String msg) {
		// If the first step fails, no update is sent and the caller is told directly.
		onFinishedListener.onFail(msg);
	}
}
