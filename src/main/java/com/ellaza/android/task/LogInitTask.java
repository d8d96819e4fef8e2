/*
 * Chooses the logging setup by device type and debug preference, then calls complate(). On mobile
 * with NEED_INIT_LOG on, it runs initLog only. On mobile without it, it only writes to crash.log.
 * On non-mobile, it runs initLog and writes to mapbar.log.
 */
package com.ellaza.android.task;

import com.ellaza.android.GlobalConfig;
import com.ellaza.android.listener.TestHelperProvider;
import com.ellaza.android.mapbarmap.core.config.TestHelper;
import com.ellaza.android.mapbarmap.log.LogManager;
import com.ellaza.android.preferences.DebugPreferences;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.File;

public class LogInitTask extends BaseTask {
	@Override
	public void excute() {
		if (DebugPreferences.NEED_INIT_LOG.get() && PreferencesConfig.getIsMobile()) {
			initLog();
		} else {
			String fileName = "crash.log";
			if(!PreferencesConfig.getIsMobile()){
				initLog();
				fileName = "mapbar.log";
			}
			// The file name is appended directly to the storage path, so that path is expected to
			// end with a separator.
			LogManager.getInstance().setLogFile(new File(MapbarStorageUtil.getCurrentValidMapbarPath() + fileName));
		}
		complate();
	}
	
	/**
	 * Installs the TestHelper config provider before GlobalConfig.init().
	 */
	private void initLog() {
		TestHelper.getInstance().setConfigProvider(new TestHelperProvider());
		GlobalConfig.InstanceHolder.GLOBAL_CONFIG.init();
	}
}
