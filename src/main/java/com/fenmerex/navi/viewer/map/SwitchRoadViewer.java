/*
 * Shows a banner naming the main road of the route picked from the alternative routes, with its
 * toll when enabled, and hides it again after ten seconds. appear() binds the views and registers
 * two map listeners: one for explorer-layer taps, which arrive as a route index, and one for taps
 * on route overlay marks. Both listeners switch the selected route, redraw the overlays, pass the
 * route to the navigation session and call refresh(), which writes the text and schedules the hide
 * runnable on the shared handler. setParentVis() restores the last banner from static fields, so
 * this state is shared by all instances, and onDestroy() cancels the pending hide and removes both
 * listeners.
 */
package com.fenmerex.navi.viewer.map;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.OnExplorerLayerListener;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.SegmentAttributes;

/**
 * 方案切换，途径道路
 * 
 * 
 */
public class SwitchRoadViewer extends MyBaseViewer implements
		View.OnClickListener {
	RelativeLayout icon_close;
	TextView txtThrough;
	/**
	 * Delay in milliseconds (10 s) after which run hides the banner.
	 */
	final static int TIME_2_HIDE = 10000;
	/**
	 * Static, so setParentVis() can restore the banner's shown state across viewer instances; only
	 * setVis() and appear() write it.
	 */
	static boolean isLastShow;
	/**
	 * Last text written to txtThrough, reused by setParentVis().
	 */
	static String lastShow = "";

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_switchroad;
		myViewerParam.layoutCount = 1;
	}
	
	@Override
	public void appear() {
		// Views and listeners are bound only when isInitViewer() returns true; isLastShow is reset
		// so no earlier banner is restored.
		if (isInitViewer()) {
			View contentView = getContentView();
			txtThrough = (TextView) contentView.findViewById(R.id.txt_through);
			icon_close = (RelativeLayout) contentView
					.findViewById(R.id.icon_close);
			icon_close.setOnClickListener(this);
			MapManager.getInstance().addExplorerLayerListener(
					explorerLayerListener);
			RouteOverlayManager.getInstance().addListener(routeOverlayListener);

			isLastShow = false;
		}
	}

	@Override
	public void onDestroy() {
		// Cancel any pending hide so run cannot touch the views after destruction.
		GlobalUtil.getHandler().removeCallbacks(run);
		RouteOverlayManager.getInstance().removeListener();
		MapManager.getInstance().removeExplorerLayerListener(
				explorerLayerListener);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.icon_close) {
			setVis(View.GONE);
		}
	}

	/**
	 * Posted with TIME_2_HIDE by refresh() and setParentVis() to hide the banner when the delay
	 * ends.
	 */
	private Runnable run = new Runnable() {

		@Override
		public void run() {
			setVis(View.GONE);
		}
	};

	@SuppressWarnings("deprecation")
	private void refresh(RouteBase route) {
		if (route == null) {
			return;
		}
		// The banner is shown even when no named segment is found; the text is then empty.
		setVis(View.VISIBLE);
		// Finds the named segment with the lowest priority value, keeping the first on ties
		// because the comparison is strict; e.g. named priorities 3, 2 and an unnamed 1 select the
		// segment with 2. Priorities of 255 or more are never chosen.
		int minNo = -1;
		int minPrio = 0xFF;
		int segNum = route.getSegmentNumber();
		for (int i = 0; i < segNum; ++i) {
			final SegmentAttributes si = route.getSegmentAttributes(i);
			if (si.priority < minPrio && !TextUtils.isEmpty(si.name)) {
				minPrio = si.priority;
				minNo = i;
				// Stop at the first named segment with priority 0.
				if (minPrio == 0) {
					break;
				}
			}
		}

		if (minNo != -1) {
			SegmentAttributes si = route.getSegmentAttributes(minNo);
			int toll_charge = route.getTollCharge();
			String str = "途经" + si.name;
			// The toll is added only when the global flag is set and the toll is positive; e.g. a
			// toll of 15 gives "途经X，收费15元".
			if (HmiCommondata.getG_instance().bShowCharge && toll_charge > 0) {
				str += "，收费" + toll_charge + "元";
			}
			txtThrough.setText(str);
			lastShow = str;
		} else {
			txtThrough.setText("");
			lastShow = "";
		}

		// Removing before posting makes each refresh restart the 10-second timer instead of
		// queuing several hides.
		GlobalUtil.getHandler().removeCallbacks(run);
		GlobalUtil.getHandler().postDelayed(run, TIME_2_HIDE);
	}

	private void setVis(int vis) {
		// Visibility is applied to the parent container, not the content view itself, and is
		// skipped when there is no parent.
		ViewGroup parent = (ViewGroup) getContentView().getParent();
		if (parent != null) {
			parent.setVisibility(vis);
		}
		// Any other value leaves isLastShow unchanged.
		if (vis == View.VISIBLE) {
			isLastShow = true;
		} else if (vis == View.INVISIBLE || vis== View.GONE) {
			isLastShow = false;
		}
	}

	/**
	 * Shows the last banner again and restarts its hide timer if it was visible; otherwise hides
	 * the container.
	 */
	public void setParentVis() {
		GlobalUtil.getHandler().removeCallbacks(run);
		if (isLastShow) {
			GlobalUtil.getHandler().postDelayed(run, TIME_2_HIDE);
			txtThrough.setText(lastShow);
			setVis(View.VISIBLE);
		} else {
			setVis(View.GONE);
		}
	}

	private OnExplorerLayerListener explorerLayerListener = new OnExplorerLayerListener() {
		@Override
		public void onClick(int index) {
			// The tap is ignored while isNeedUse() returns true.
			if (isNeedUse()) {
				return;
			} else {
				// Tapping the route that is already selected changes nothing.
				if (index == NaviRouteManager.getInstance()
						.getSelectedRouteIndex()) {
					return;
				} else {
					RouteInfo[] routeInfos = NaviRouteManager.getInstance()
							.getRouteInfos();
					// Order matters: the selection is stored first so that updateMap() reads the
					// new index, then the route goes to the session and the banner is refreshed.
					NaviRouteManager.getInstance().setCarSelectedRouteIndex(
							index);
					RouteOverlayManager.getInstance().updateMap(routeInfos,
							NaviRouteManager.getInstance()
									.getSelectedRouteIndex());
					NaviManager
							.getInstance()
							.getNaviSession()
							.takeRoute(routeInfos[index].getRouteBase());
					refresh(routeInfos[index].getRouteBase());
				}
			}
		}
	};

	/**
	 * 点击方案
	 */
	private Listener.GenericListener<CommomMarkEventInfo> routeOverlayListener = new Listener.GenericListener<CommomMarkEventInfo>() {

		@Override
		public void onEvent(CommomMarkEventInfo eventInfo) {
			if (isNeedUse()) {
				return;
			}
			// Only route overlay marks are handled; other marks are ignored.
			if (eventInfo.getCommonMark() instanceof RouteOverlayManager.RouteCommomOverlay) {
				RouteOverlayManager.RouteCommomOverlay currentMark = (RouteOverlayManager.RouteCommomOverlay) (eventInfo
						.getCommonMark());
				// Position of the tapped route in routeInfos, used in the same way as the
				// explorer-layer index.
				int index = currentMark.getCuurentIndex();
				if (index == NaviRouteManager.getInstance()
						.getSelectedRouteIndex()) {
					return;
				} else {
					RouteInfo[] routeInfos = NaviRouteManager.getInstance()
							.getRouteInfos();
					NaviRouteManager.getInstance().setCarSelectedRouteIndex(
							index);
					RouteOverlayManager.getInstance().updateMap(routeInfos,
							NaviRouteManager.getInstance()
									.getSelectedRouteIndex());
					NaviManager.getInstance().getNaviSession()
							.takeRoute(routeInfos[index].getRouteBase());
					refresh(routeInfos[index].getRouteBase());
				}
			}

		}
	};
}
