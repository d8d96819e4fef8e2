/*
 * Startup step that offers to resume an earlier navigation after a network state check. A one-key
 * navigation clears the saved navi info and completes. When entered from the map with a
 * continue-navi state pending and a BrowseMapViewer current, it shows the continue dialog and
 * returns without completing. Every other path completes at once.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviEnterType;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.NaviPreferences;

/**
 * 处理继续导航的流程
 * 
 */
public class ContinueNaviTask extends BaseTask {
	
	private long timeOut = 0;
	
	/** 是否可以继续导航 */
	private boolean canContinueNavi = true;


	@Override
	public void excute() {
		if (Log.isLoggable(LogTag.LAUNCH, 2)) {
			Log.d(LogTag.LAUNCH, " -->> 执行了ContinueNaviTask，路名：" + NaviPreferences.getLastNaviRoadName());
		}
		NetStatusManager.getInstance().checkNetState();
		if(GlobalUtil.getIsOneKeyNavi()){
			NaviPreferences.clearNaviInfo();
			complate();
			return;
		}
		if(FDNaviController.getInstance().getFdNaviEnterType() == FDNaviEnterType.FDNaviEnterType_Map){
			if (NaviController.InstanceHolder.naviController.isContinueNavi()) {
				if (Log.isLoggable(LogTag.NAVI, 2)) {
					Log.d(LogTag.NAVI, " -->> 需要继续导航");
				}
				BaseViewer viewer = BackStackManager.getInstance().getCurrent().getViewer();
				if(viewer instanceof BrowseMapViewer){
					((BrowseMapViewer) viewer).showContinueNaviDialog();
					// Returns before complate(), the only path in this method that skips it.
					return;
				}
			}
		}
		complate();
	}
}
