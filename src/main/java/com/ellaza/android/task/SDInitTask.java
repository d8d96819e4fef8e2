/*
 * Startup task that applies a storage type saved in an earlier session, starts listening for
 * storage refreshes, sets up the sdcard helper with the app context, runs the MAC check and then
 * reports completion through complate().
 */
package com.ellaza.android.task;

import com.ellaza.android.mapbarmap.core.util.SdcardUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.sdk.identify.AndroidMACTask;
import com.ellaza.android.sdk.identify.AndroidUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

/**
 * SD初始化,任务
 */
public class SDInitTask<T> extends BaseTask {

	@Override
	public void excute() {
		int type = PreferencesConfig.getTempStorageType();
		// -1 means no pending change. The saved value is cleared right after it is applied, so it
		// takes effect on only one start.
		if (type != -1) {
			MapbarStorageUtil.setCurrentStorageType(type);
			PreferencesConfig.clearTempStorageType();
			if (Log.isLoggable(LogTag.STORAGE_DEVICE, 3)) {
				Log.i(LogTag.STORAGE_DEVICE, "上次更改了数据存储目录，现在要生效啦");
			}
			String tag = "STORAGE_DEVICE";
			String msg = "上次更改了数据存储目录，现在要生效啦>>>" + type;
			android.util.Log.d(tag, msg);
		}
		MapbarStorageUtil.listenForStorageRefresh();
		SdcardUtil.initInstance(GlobalUtil.getContext());
		
		
		//--------------------mac处理部分begin---------------------
		boolean init = AndroidUtil.initMACInMainThread();
		AndroidMACTask.checkDeviceMac(init, GlobalUtil.getContext());
		//--------------------mac处理部分end-----------------------
				
		complate();
		
	}
}
