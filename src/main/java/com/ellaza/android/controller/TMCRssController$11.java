package com.ellaza.android.controller;

import com.ellaza.android.bean.TMCrss.TMCRssBean;
import com.ellaza.android.manager.TMCRss.TMCRssNetManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

class TMCRssController$11 implements
		TMCRssNetManager.OnFinishedListener {
	final TMCRssController controller;
	final TMCRssBean inc2Home;
	
	TMCRssController$11(TMCRssController controller, TMCRssBean inc2Home) {
		this.controller = controller;
		this.inc2Home = inc2Home;
	}

	@Override
	public void onSuccess(String result) {
		if (Log.isLoggable(LogTag.TMCRSS, 3)) {
			Log.i(LogTag.TMCRSS, "home2Inc 生成成功, id>>>" + result);
		}
		// The second subscription starts only after the first succeeds. Its listener dismisses the
		// loading indicator, so it stays up until then.
		controller.subscribe(inc2Home, new TMCRssController$11$1(this));
	}

	@Override
	public void onFail(String msg) {
		if (Log.isLoggable(LogTag.TMCRSS, 4)) {
			Log.w(LogTag.TMCRSS, "home2Inc 生成失败>>>" + msg);
		}
		// On failure the second subscription is never attempted.
		Loading.dismiss();
		ToastUtil.showToastInWorkThread(msg);
		controller.showRSSList();
	}
}
