/*
 * A map viewer that frames the current route in the small map. Construction passes a JoinPoint to
 * SmallMapViewerAspect, which registers updateUI and fitMapArea as receivers. Both of those, like
 * appear after an orientation change, refit the small map only while SmallMapManager reports it
 * shown.
 */
package com.fenmerex.navi.viewer.map;

import android.graphics.Rect;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.limpidj.android.anno.Monitor;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.SmallMapController;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@ViewerSetting()
public class SmallMapViewer extends MyBaseViewer {

	private static final JoinPoint.StaticPart INIT_JOIN_POINT;

	static {
		Factory factory = new Factory("SmallMapViewer.java", SmallMapViewer.class);
		// Static description of this class's constructor, which each new instance wraps in a
		// JoinPoint.
		INIT_JOIN_POINT = factory.makeSJP("initialization",
			factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.SmallMapViewer", "", "", ""), 30);
	}

	private String TAG = "SmallMapViewer";
	private int navigationBarHeight = 0;

	public SmallMapViewer() {
		// Passes this instance to the aspect's pretreatment, which registers the small-map-update
		// and reroute/new-route receivers for it.
		JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
		SmallMapViewerAspect.aspectOf().pretreatment(point);
	}

	@Override
	public void appear() {
		// Refits only after an orientation change; otherwise appearing does nothing.
		if (isOrientationChange()) {
			updateUI();
		}
	}

	public void initSmallView() {
		// With no current route this method does nothing.
		RouteInfo routeInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
		if (routeInfo != null) {
			// Copying the route rect means the inset below does not change the route's own bounds.
			// Example: a 1000×500 rect is inset by -400 and -200, giving 1800×900.
			Rect mAreaRect = new Rect(routeInfo.getRect());
			// Grow the route bounds by 40% on each side before fitting the small map
			mAreaRect.inset(-(int)(mAreaRect.width() * 0.4f),
					-(int)(mAreaRect.height() * 0.4f));
			SmallMapController.InstanceHolder.smallMapController.fitWorldAreaToRect(mAreaRect);

		}
	}

	@Monitor(value = { MsgID.fdnavi_event_navi_small_map_update }, receiveFlag = -1)
	public void updateUI() {
		// Skips the refit while the small map is hidden.
		if (SmallMapManager.getInstance().isShow()){
			initSmallView();
		}
	
	}

	@Monitor(value = { MsgID.fdnavi_event_navi_reroute_success,
			MsgID.fdnavi_event_navi_new_route }, receiveFlag = -1)
	public void fitMapArea() {
		// Same guard as updateUI, run when a reroute succeeds or a new route arrives.
		if (SmallMapManager.getInstance().isShow()){
			initSmallView();
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
