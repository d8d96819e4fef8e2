package com.ellaza.android.controller;

import com.ellaza.android.bean.TMCrss.TMCRssBean;
import com.ellaza.android.manager.TMCRss.TMCRssLocalManager;
import com.ellaza.android.manager.TMCRss.TMCRssNetManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.preferences.TMCRssPreferences;
import com.ellaza.android.util.Loading;

import java.util.List;

/**
 * Sync callback: either outcome clears the syncing flag and the loading indicator, then checks the
 * default route and shows the list.
 */
class TMCRssController$10 implements TMCRssNetManager.OnFinishedListenerVH<List<TMCRssBean>, String> {
	final TMCRssController controller;
	
    TMCRssController$10(TMCRssController controller) {
		this.controller = controller;
	}

	@Override
	public void onSuccess(List<TMCRssBean> value) {
		if (Log.isLoggable(LogTag.TMCRSS, 3)) {
			Log.i(LogTag.TMCRSS, "syncRss 同步成功");
		}
		// A null or empty result leaves the local list as it is instead of overwriting it with
		// nothing.
		if (value != null && value.size() != 0) {
			if (Log.isLoggable(LogTag.TMCRSS, 3)) {
				Log.i(LogTag.TMCRSS, "同步成功，将数据存到本地");
			}
			TMCRssLocalManager.InstanceHolder.TMC_RSS_LOCAL_MANAGER.saveRssList(value);
		}
		controller.isSyncingServer = false;
		Loading.dismiss();
		// Only a successful sync records completion; onFail leaves this preference unset.
		TMCRssPreferences.syncFinished();
		// 检查是否需要生成或更新默认RSS
		controller.checkDefaultRss();
		// 显示我的路线列表
		controller.showRSSList();
	}

	@Override
	public void onFail(String msg) {
		controller.isSyncingServer = false;
		Loading.dismiss();
		if (Log.isLoggable(LogTag.TMCRSS, 3)) {
			Log.i(LogTag.TMCRSS, "syncRss 同步失败 msg>>>" + msg);
		}
		// 检查是否需要生成或更新默认RSS
		controller.checkDefaultRss();
		// 显示我的路线列表
		controller.showRSSList();
	}

}
