/*
 * Shows the clock and a weak-GPS label on the guidance status bar, both refreshed by updateStatus.
 * The constructor registers a receiver so that navigation-data and GPS-status events call
 * updateStatus. appear binds the two views and refreshes once. Events can arrive before appear has
 * bound the views, and the null check in updateStatus covers that case.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.limpidj.android.anno.Monitor;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 导航页面顶部状态栏: 当前时间, 没有 GPS 定位时显示 GPS 信号弱。随导航数据与 GPS 状态的变化刷新。
 */
public class MapStatusBarViewer extends MyBaseViewer {

	private TextView txt_time;
	private View txt_gps;

	public MapStatusBarViewer() {
		EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<MapStatusBarViewer>(this) {
			@Override
			protected void doInvoke(MapStatusBarViewer viewer) {
				viewer.updateStatus();
			}
		}, MsgID.fdnavi_event_navi_data_change, MsgID.fdnavi_event_navi_gps_status_change);
	}

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_guide_status_bar_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			txt_time = (TextView) getContentView().findViewById(R.id.txt_time);
			txt_gps = getContentView().findViewById(R.id.txt_gps);
		}
		updateStatus();
	}

	@Monitor({ MsgID.fdnavi_event_navi_data_change, MsgID.fdnavi_event_navi_gps_status_change })
	public void updateStatus() {
		// txt_time is null until appear binds the views, and txt_gps is bound at the same time, so
		// this one check covers both.
		if (txt_time == null) {
			return;
		}
		// The format is 24-hour, e.g. 14:05. The time is read on each call, so the shown time
		// changes only when updateStatus runs.
		txt_time.setText(new SimpleDateFormat("HH:mm").format(new Date()));
		txt_gps.setVisibility(NaviController.InstanceHolder.naviController.isGPSConnect() ? View.GONE : View.VISIBLE);
	}
}
