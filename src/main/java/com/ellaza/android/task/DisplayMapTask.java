package com.ellaza.android.task;

import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviEnterType;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;

/**
 * @ClassName: DisplayMapTask
 * @Description: 显示地图页面
 */
public class DisplayMapTask extends BaseTask {

	@Override
	public void excute() {
		// Active navigation takes precedence and opens the guide page; otherwise a pending page
		// listener is called once and then cleared. Without one (started by another app's request,
		// not by a host) the map page shows, as the host's goNaviPage shows it.
		if(NaviStatus.NAVIGATING.isActive()){
			FDNaviController.getInstance().setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_Map);
			ToastUtil.showToast(R.string.fdnavi_fd_sdk_gopage_navigation);
			PageManager.go(new GuideMapPage());
		}else if(FDNaviController.getInstance().getFdPageListener()!=null){
			FDNaviController.getInstance().getFdPageListener().onPagego();
			FDNaviController.getInstance().setFdPageListener(null);
		}else{
			FDNaviController.getInstance().setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_Map);
			RouteUtils.getInstance().goBrowseMap();
		}
		
		// On every path, Configs.isInit and complate() run 200 ms later on the handler, not during
		// this call.
		GlobalUtil.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Configs.isInit = true;
				complate();
			}
		}, 200);
	}
}
