/*
 * Loads the online keyword-replacement rule into search at once, and applies it again when that
 * online setting next notifies its listener.
 */
package com.ellaza.android.task;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.AppOnlineSharedPreferences;
import com.ellaza.android.query.SearchEvent;

/** 
 * 搜索初始化任务。
 *
 */
public class SearchInitTask extends BaseTask {
	
	private static Listener.SuccinctListener onlineConfigListener;

	@Override
	public void excute() {
		onlineConfigListener = new Listener.SuccinctListener() {
			@Override
			public void onEvent() {
				init();
				// Only the static reference is cleared after the first event; the listener stays
				// added to the setting.
				onlineConfigListener = null;
			}
		};
		// The listener is added before the first init, so a config update that arrives afterwards
		// still causes a fresh read.
		AppOnlineSharedPreferences.SEARCH_KEYWORD_REPLACE.addListener(onlineConfigListener);
		init();
		complate();
	}
	
	private void init() {
		SearchEvent.setSearchRuleUtil(AppOnlineSharedPreferences.SEARCH_KEYWORD_REPLACE.get());
	}

}
