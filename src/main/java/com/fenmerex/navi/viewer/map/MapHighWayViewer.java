/*
 * Shows highway guidance: one row for the nearest exit, then up to two service-area or toll rows,
 * rebuilt from HighWayGuideController. Rebuilds are triggered by the highway-update event and by
 * appear. On the event path it rebuilds only while track navigation is active and hides the view
 * otherwise. appear rebuilds from whatever the controller reports.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.HighWayItemWidget;
import com.limpidj.android.anno.Monitor;
import com.ellaza.android.controller.HighWayGuideController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.manager.bean.HighwayGuideInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.util.ArrayList;

/**
 * 高速出口示意: 在高速上导航时显示前方的出口与服务区、收费站。
 */
public class MapHighWayViewer extends MyBaseViewer {

	/** 最多显示的服务区、收费站条数(出口之外) */
	private static final int MAX_GUIDE_ITEMS = 2;

	/**
	 * The container holding the item rows. It is cleared and refilled on each update and stays
	 * null until appear.
	 */
	private ViewGroup ll_high_way;

	public MapHighWayViewer() {
		EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<MapHighWayViewer>(this) {
			@Override
			protected void doInvoke(MapHighWayViewer viewer) {
				viewer.onHighWayChange();
			}
		}, MsgID.fdnavi_event_navi_highway_update);
	}

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_guide_hight_way_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			ll_high_way = (ViewGroup) getContentView().findViewById(R.id.ll_high_way);
		}
		updateHighWayView();
	}

	/**
	 * The highway data changed; the view follows it only while the car is tracked on the route.
	 */
	@Monitor(MsgID.fdnavi_event_navi_highway_update)
	public void onHighWayChange() {
		if (NaviStatus.TRACK_NAVI.isActive()) {
			updateHighWayView();
		} else {
			show(false);
		}
	}

	/**
	 * The nearest exit comes first, then up to two service areas or toll stations, nearest first
	 * (styling level 0, 1). Nothing is shown when the controller has no highway guidance.
	 */
	public void updateHighWayView() {
		HighWayGuideController controller = HighWayGuideController.InstanceHolder.highWayGuideController;
		// Returns before show is called, so the view's visibility is left as it was until appear
		// binds the container.
		if (ll_high_way == null) {
			return;
		}
		if (!controller.isShow()) {
			show(false);
			return;
		}
		// Rows are thrown away and recreated on every update rather than reused, so rows from
		// earlier data never remain.
		ll_high_way.removeAllViews();
		ArrayList<HighwayGuideInfo> exits = controller.getHighwayExitInfoList();
		HighWayItemWidget exitItem = new HighWayItemWidget(getContext());
		exitItem.updateExitInfo(exits.get(0));
		ll_high_way.addView(exitItem);
		ArrayList<HighwayGuideInfo> guides = controller.getHighwayGuideInfoList();
		// Both bounds stop the loop. With five entries only indices 0 and 1 are added; with one
		// entry, only index 0.
		for (int i = 0; i < guides.size() && i < MAX_GUIDE_ITEMS; i++) {
			HighWayItemWidget item = new HighWayItemWidget(getContext());
			// The loop index is passed as the styling level, so the nearest item gets 0 and the
			// next one gets 1.
			item.updateInfo(guides.get(i), i);
			ll_high_way.addView(item);
		}
		show(true);
	}

	public void show(boolean isShow) {
		// Switches the whole content view, not just the list, so the frame disappears too.
		getContentView().setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
}
