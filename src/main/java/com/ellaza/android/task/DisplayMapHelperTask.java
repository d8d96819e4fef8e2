/*
 * Startup step that, in portrait on the first map start, opens the guide help page with page type
 * 1 instead of completing. Otherwise it completes.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.page.system.SystemGuideHelpPage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.preferences.PreferencesConfig;

/**
 * @ClassName: DisplayMapHelperTask
 * @Description: 是否显示使用帮助页面
 *
 */
public class DisplayMapHelperTask extends BaseTask {

	@Override
	public void excute() {
		if (!LayoutUtils.isLandscape() && PreferencesConfig.FIRST_START_MAP.get()) {
			// Cleared before the page opens, so this branch cannot run again while the flag stays
			// false.
			PreferencesConfig.FIRST_START_MAP.set(false);
			SystemGuideHelpPage page = new SystemGuideHelpPage();
			page.getPageData().setPageType(1);
			PageManager.go(page);
		} else {
			complate();
		}
	}

}
