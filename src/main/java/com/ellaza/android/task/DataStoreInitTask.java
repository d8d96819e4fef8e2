/*
 * Startup step that initialises the datastore controller with false, then has VersionHelper read
 * the version, then completes.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.util.version.VersionHelper;
import com.ellaza.android.controller.DatastoreController2;

/**
 * @ClassName: DataStoreInitTask 
 * @Description:  数据存储初始化
 */
public class DataStoreInitTask extends BaseTask {

	@Override
	public void excute() {
		DatastoreController2.getInstance().init(false);
		VersionHelper.getInstance().getVersion();
		complate();
	}

}
