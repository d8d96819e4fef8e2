/*
 * Startup step that obtains DexHelper's instance. Only when DEX_LOG logging at level 3 is enabled
 * does it log and load dex files from the "dex" folder under the current storage path. It
 * completes either way.
 */
package com.ellaza.android.task;

import com.ellaza.android.manager.DexHelper;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.DexUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.File;

/**
 * @ClassName: DexInitTask 
 * @Description:  dex初始化
 */
public class DexInitTask extends BaseTask {

	@Override
	public void excute() {
        DexHelper.getInstance();
        if (Log.isLoggable(LogTag.DEX_LOG, 3)) {
            Log.d(LogTag.DEX_LOG, " -->> dex初始化");
            LogUtil.printConsole(" -->> dex初始化，开始加载sd卡中的dex文件");
            new DexUtil().initSdcardFile(new File(MapbarStorageUtil.getCurrentValidMapbarPath(), "dex"));
        }
		complate();
	}

}
