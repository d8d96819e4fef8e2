package com.ellaza.android.controller;

import com.ellaza.android.manager.TMCRss.TMCRssNetManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.preferences.TMCRssPreferences;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

class TMCRssController$11$1 implements
		TMCRssNetManager.OnFinishedListener {
	final TMCRssController$11 parent;
	
	TMCRssController$11$1(TMCRssController$11 parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(String result) {
		if (Log.isLoggable(LogTag.TMCRSS, 3)) {
			Log.i(LogTag.TMCRSS, "inc2Home 生成成功, id>>>" + result);
		}
		Loading.dismiss();
		// The generated flag is set only after both routes are subscribed; any earlier failure
		// leaves it unset.
		TMCRssPreferences.defaultTMCRSSgenerated();
		parent.controller.showRSSList();
	}

	@Override
	public void onFail(String msg) {
		if (Log.isLoggable(LogTag.TMCRSS, 4)) {
			Log.w(LogTag.TMCRSS, "inc2Home 生成失败>>>" + msg);
		}
		Loading.dismiss();
		// Shows the server message from whichever thread delivers the callback.
		ToastUtil.showToastInWorkThread(msg);
		// The list is shown on both outcomes.
		parent.controller.showRSSList();
	}
}
