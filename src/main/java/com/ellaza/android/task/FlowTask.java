/*
 * Refreshes the download URL from the network at most once every 24 hours. The time of the last
 * refresh is kept in DatastorePreferences.
 */
package com.ellaza.android.task;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.DatastorePreferences;
import com.ellaza.android.util.PingUtil;

public class FlowTask extends BaseTask {
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day.
	 */
	private static final int FLOW_TIME = 24 * 60 * 60 * 1000;
	@Override
	public void excute() {
		if (Log.isLoggable(LogTag.DATA, 2)) {
			Log.d(LogTag.DATA, " -->> tryThread");
		}
		if(System.currentTimeMillis() - DatastorePreferences.getFlowTime() > FLOW_TIME){
			PingUtil.getDownUrlFromNet(GlobalUtil.getContext());
			// The timestamp is saved only after the refresh call returns, so a skipped run never
			// resets the 24-hour window.
			DatastorePreferences.setFlowTime(System.currentTimeMillis());
		}
		complate();
	}
}
