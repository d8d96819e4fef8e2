/*
 * Summarises truck facilities along the route in one text view, built from FDLogic's per-type
 * counts while the truck-on-route panel is open. The constructor registers updateUI for the
 * route-info and restriction-data events, and appear binds the views and refreshes. The overview
 * button sends fdnavi_event_truck_adjust_map into the event cycle. The close button hides the
 * panel, re-locks the map with the navigation lock mode and lets NaviStatusController recover its
 * lock mode.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.limpidj.android.anno.Monitor;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.TruckOnRoutePanelController;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.typedef.TruckInstallationType;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;


/**
 * 沿途货车信息: 面板打开时显示路线上各类货车设施(限行、加水点、缓冲区、降温池、检查站、停车场、服务区)
 * 的数量。"全览"在地图上显示全程, 关闭按钮收起面板并恢复导航的锁车方式。
 */
public class MapTruckOnRouteViewer extends MyBaseViewer implements View.OnClickListener {

	/** 与 TruckInstallationType 的下标一一对应 */
	private static final String[] TYPE_NAMES = { "限行", "加水点", "缓冲区", "降温池", "检查站", "停车场", "服务区" };

	private TextView txt_truck_info;

	public MapTruckOnRouteViewer() {
		EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<MapTruckOnRouteViewer>(this) {
			@Override
			protected void doInvoke(MapTruckOnRouteViewer viewer) {
				viewer.updateUI();
			}
		}, MsgID.fdnavi_event_truck_on_route_info, MsgID.fdnavi_event_restriction_data_success);
	}

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_truck_on_route_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			View view = getContentView();
			txt_truck_info = (TextView) view.findViewById(R.id.txt_truck_info);
			view.findViewById(R.id.btn_truck_overview).setOnClickListener(this);
			view.findViewById(R.id.btn_close).setOnClickListener(this);
		}
		updateUI();
	}

	/**
	 * Lists only the kinds found on the route, one per line, e.g. "限行 3".
	 */
	@Monitor({ MsgID.fdnavi_event_truck_on_route_info, MsgID.fdnavi_event_restriction_data_success })
	public void updateUI() {
		if (!TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState()) {
			// With the panel closed, the card is hidden and no counting is done.
			getContentView().setVisibility(View.GONE);
			return;
		}
		StringBuilder text = new StringBuilder();
		// Type indexes run from 0 up to TRUCK_ALL exclusive and also index TYPE_NAMES, so
		// TRUCK_ALL must not exceed TYPE_NAMES.length or the lookup throws.
		for (int type = 0; type < TruckInstallationType.TRUCK_ALL; type++) {
			int num = FDLogic.getInstance().getRestrictionNum(type);
			if (num > 0) {
				// A newline goes only between entries. Example: counts 3, 0 and 2 for the first
				// three types give "限行 3\n缓冲区 2". With all counts zero the text is empty, but the
				// card is still shown.
				if (text.length() > 0) {
					text.append('\n');
				}
				text.append(TYPE_NAMES[type]).append(' ').append(num);
			}
		}
		txt_truck_info.setText(text.toString());
		getContentView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_truck_overview) {
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_truck_adjust_map);
		} else if (v.getId() == R.id.btn_close) {
			TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
			// Re-locks the map with the mode NaviStatusController holds for navigation, and only
			// then asks it to recover its lock mode.
			MapController.InstanceHolder.mapController.lockMapMode(
					NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode());
			NaviStatusController.InstanceHolder.naviStatusController.recoverLockMode();
		}
	}
}
