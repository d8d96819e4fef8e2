/*
 * Fills a truck-restriction card from AnnotationPanelController when the viewer appears or one of
 * three restriction events arrives. updateUI hides the card while the truck panel is closed.
 * Otherwise it rebuilds the line list and the city heading from the controller's restriction list
 * and shows the card. The close button only asks the controller to hide the panel; the card itself
 * hides the next time updateUI runs with the panel closed.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.limpidj.android.anno.Monitor;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;


/**
 * 货车限行详情: 货车限行面板打开时显示所选限行(点中的限行区域, 或地点、路线上的限行)的城市与说明,
 * 关闭按钮收起面板。
 */
public class MapTruckLimitDetailViewer extends MyBaseViewer implements View.OnClickListener {

	private TextView txt_limit_city;
	private ViewGroup ll_limit_content;

	/**
	 * Registers updateUI for the panel events, as the viewer aspects do for their viewers; the
	 * receiver holds the viewer weakly.
	 */
	public MapTruckLimitDetailViewer() {
		EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<MapTruckLimitDetailViewer>(this) {
			@Override
			protected void doInvoke(MapTruckLimitDetailViewer viewer) {
				viewer.updateUI();
			}
		}, MsgID.fdnavi_event_navi_route_restriction, MsgID.fdnavi_event_navi_tap_restriction, MsgID.fdnavi_event_navi_poi_restriction);
	}

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_truck_limit_detail_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			View view = getContentView();
			txt_limit_city = (TextView) view.findViewById(R.id.txt_limit_city);
			ll_limit_content = (ViewGroup) view.findViewById(R.id.ll_limit_content);
			view.findViewById(R.id.btn_close).setOnClickListener(this);
		}
		updateUI();
	}

	/**
	 * Shown only while the truck panel is open; each restriction gets one line of text.
	 */
	@Monitor({ MsgID.fdnavi_event_navi_route_restriction, MsgID.fdnavi_event_navi_tap_restriction, MsgID.fdnavi_event_navi_poi_restriction })
	public void updateUI() {
		AnnotationPanelController controller = AnnotationPanelController.InstanceHolder.annotationPanelController;
		if (!controller.getTruckAnnotationPanelState()) {
			getContentView().setVisibility(View.GONE);
			return;
		}
		// Old lines are cleared first so that repeated events do not stack duplicate lines.
		ll_limit_content.removeAllViews();
		// The heading takes the first non-null city. Example: entries with city null, then A, then
		// B show A. With no usable entries the heading stays empty.
		String city = "";
		for (SAllRestrictinfo info : controller.getRestrictionInfo()) {
			if (info == null) {
				continue;
			}
			if (city.equals("") && info.city != null) {
				city = info.city;
			}
			// One TextView is added per entry, in list order; null entries add no line.
			TextView line = new TextView(getContext());
			line.setText(info.info);
			ll_limit_content.addView(line);
		}
		txt_limit_city.setText(city);
		// The card is shown only after its content is filled, so it never appears with the
		// previous lines.
		getContentView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
		}
	}
}
