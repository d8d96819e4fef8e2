/*
 * Startup step that completes at once when FIRST_START_DISCLAIMER is false. Otherwise it opens
 * SystemStartWarningPage and returns without calling complate().
 */
package com.ellaza.android.task;

import com.fenmerex.navi.page.system.SystemStartWarningPage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.preferences.PreferencesConfig;

/**
 * @ClassName: DisclaimerTask
 * @Description: 免责声明检测
 */
public class DisclaimerTask extends BaseTask {

    @Override
    public void excute() {
        if (!PreferencesConfig.FIRST_START_DISCLAIMER.get()) {
            complate();
        } else {
            PageManager.go(new SystemStartWarningPage());
        }
    }

}
