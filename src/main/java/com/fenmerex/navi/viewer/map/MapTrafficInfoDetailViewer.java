/*
 * Shows a traffic-event detail card whose visibility follows TrafficPanelController. For a new
 * content view only, appear wires the close button and matches the card's visibility to the panel
 * state. After that, show and hide let the owner toggle the card. The close button asks the
 * controller to hide the panel and does not hide this view itself.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.TrafficPanelController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.map.TrafficEventInfo;

/**
 * 路况事件详情: 点中地图上的路况事件后显示, 关闭按钮收起路况面板。
 */
public class MapTrafficInfoDetailViewer extends MyBaseViewer implements View.OnClickListener {

	/** 当前显示的路况事件 */
	private TrafficEventInfo trafficEventInfo;

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_traffic_info_detail_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			getContentView().findViewById(R.id.btn_close).setOnClickListener(this);
			getContentView().setVisibility(TrafficPanelController.InstanceHolder.trafficPanelController
					.getTrafficPanelState() ? View.VISIBLE : View.GONE);
		}
	}

	public void show() {
		// Like hide, this uses the content view directly, so call it only after the first appear.
		getContentView().setVisibility(View.VISIBLE);
	}

	public void hide() {
		getContentView().setVisibility(View.GONE);
	}

	/**
	 * The engine stand-in's traffic event carries no fields, so only the event itself is kept.
	 */
	public void updateTrafficDetailInfo(TrafficEventInfo info) {
		trafficEventInfo = info;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {
			TrafficPanelController.InstanceHolder.trafficPanelController.hideTrafficPanel();
		}
	}
}
