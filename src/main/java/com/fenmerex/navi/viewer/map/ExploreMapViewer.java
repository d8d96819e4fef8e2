/*
 * Shows a free map during navigation, with one line of guidance for the next turn. The constructor
 * subscribes to the navigation-data event so that line refreshes. appear sets up the location,
 * zoom and scale sub-viewers and wires the back and guide buttons. While isGoing() is true, it
 * unlocks the map into free 2D mode. The line joins the next-turn distance, formatted in Chinese
 * units, with next-road text built by GuideBaseViewer. Back, by button or key, ends real
 * navigation when it is active and then leaves the page.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.viewer.base.GuideBaseViewer;
import com.limpidj.android.anno.Monitor;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;


/**
 * 边导航边浏览地图: 导航在后台继续(语音照常), 地图不跟随车位, 可自由缩放、拖动; 顶部一行显示下一个路口的
 * 引导。"导航"按钮转到导航页面, 返回退出导航。
 */
public class ExploreMapViewer extends GuideBaseViewer implements View.OnClickListener {

	/**
	 * These sub-viewers are created once with the page; addZoomView moves the zoom and scale views
	 * into each new layout.
	 */
	private final MapZoomViewer mapZoomViewer = new MapZoomViewer();
	private final MapScaleViewer mapScaleViewer = new MapScaleViewer();
	private final MapToLocationViewer mapLocationViewer = new MapToLocationViewer();

	private TextView txt_guide_info;

	public ExploreMapViewer() {
		// The receiver is bound to this instance and registered by hand, keyed to the same event
		// id as the @Monitor on updateNaviInfo.
		EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<ExploreMapViewer>(this) {
			@Override
			protected void doInvoke(ExploreMapViewer viewer) {
				viewer.updateNaviInfo();
			}
		}, MsgID.fdnavi_event_navi_data_change);
	}

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_explore_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		// Sub-viewers are set up only on first init; the view-change branch below runs for each
		// new layout.
		if (isInitViewer()) {
			finderViewer(mapLocationViewer, R.id.btn_map_location);
			mapZoomViewer.useByCreate(this, null);
			mapScaleViewer.useByCreate(this, null);
		}
		if (isViewChange()) {
			View view = getContentView();
			txt_guide_info = (TextView) view.findViewById(R.id.txt_guide_info);
			view.findViewById(R.id.btn_back).setOnClickListener(this);
			view.findViewById(R.id.btn_guide).setOnClickListener(this);
			addZoomView();
		}
		// The map stays free: navigation must not lock it back onto the car.
		if (isGoing()) {
			// Both calls repeat on every appear while navigating, so coming back from another page
			// unlocks the map again.
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
			NaviStatusController.InstanceHolder.naviStatusController.goUnLockMode();
		}
		updateNaviInfo();
	}

	private void addZoomView() {
		RelativeLayout rel_center = (RelativeLayout) getContentView().findViewById(R.id.rel_explore_center);
		View zoomView = mapZoomViewer.getContentView();
		View scaleView = mapScaleViewer.getContentView();
		// A view can have only one parent, so the zoom and scale views are detached from any
		// earlier layout first; addView would throw otherwise.
		if (zoomView.getParent() != null) {
			((ViewGroup) zoomView.getParent()).removeView(zoomView);
		}
		if (scaleView.getParent() != null) {
			((ViewGroup) scaleView.getParent()).removeView(scaleView);
		}
		// Zoom goes to the bottom-right and scale to the bottom-left of the centre area, each
		// inset by dimension resources.
		RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		zoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		zoomParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
		RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		scaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		scaleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		scaleParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
		rel_center.addView(zoomView, zoomParams);
		rel_center.addView(scaleView, scaleParams);
	}

	/**
	 * One line such as "300米后 进入 XX路"; unchanged while there is no navigation data yet.
	 */
	@Monitor(MsgID.fdnavi_event_navi_data_change)
	public void updateNaviInfo() {
		NaviDataChangeEventInfo naviData = NaviController.InstanceHolder.naviController.getNaviData();
		// Events can arrive before appear has bound the text view, and this check makes those
		// calls do nothing.
		if (naviData == null || txt_guide_info == null) {
			return;
		}
		NaviType naviType = getNextRoadNaviType(naviData, naviData.getNextRoadName());
		String distance = GISUtils.formatDistance(naviData.getCurrentToNextTurnDistance(), GISUtils.DistanceUnit.CN);
		// The distance string is followed by "后 " and by the text formNextRoadName builds from the
		// type and the road name.
		txt_guide_info.setText(distance + "后 " + formNextRoadName(naviType, naviData.getNextRoadName()));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			exitExplore();
		} else if (v.getId() == R.id.btn_guide) {
			PageManager.go(new GuideMapPage());
		}
	}

	@Override
	public boolean onBackPressed() {
		exitExplore();
		// The back key takes the same exit path as the back button.
		return true;
	}

	private void exitExplore() {
		// Only real navigation is exited; in any other status the page just goes back.
		if (NaviStatus.REAL_NAVI.isActive()) {
			NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
		}
		PageManager.back();
	}
}
