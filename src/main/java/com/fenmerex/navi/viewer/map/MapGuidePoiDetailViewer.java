/*
 * Shows the place picked on the map during guidance, following the annotation panel's state. On
 * each open, close or update event of the panel, and on appear, updatePoiInfo either fills in
 * name, address and distance from the last car position and shows the view, or hides the whole
 * view. The close button only tells the panel controller to hide the panel.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.limpidj.android.anno.Monitor;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.bean.Poi;


/**
 * 导航中点中的地点: 标注面板打开时显示地点名称、地址和与车位的距离, 关闭按钮收起标注面板。
 */
public class MapGuidePoiDetailViewer extends MyBaseViewer implements View.OnClickListener {

	private TextView txt_poi_name;
	private TextView txt_poi_address;
	private TextView txt_poi_distance;

	public MapGuidePoiDetailViewer() {
		// Registers updatePoiInfo for the annotation panel's operation and update events, the same
		// pair the @Monitor annotation names.
		EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<MapGuidePoiDetailViewer>(this) {
			@Override
			protected void doInvoke(MapGuidePoiDetailViewer viewer) {
				viewer.updatePoiInfo();
			}
		}, MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update);
	}

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_guide_poi_detail_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			View view = getContentView();
			txt_poi_name = (TextView) view.findViewById(R.id.txt_poi_name);
			txt_poi_address = (TextView) view.findViewById(R.id.txt_poi_address);
			txt_poi_distance = (TextView) view.findViewById(R.id.txt_poi_distance);
			view.findViewById(R.id.btn_close).setOnClickListener(this);
		}
		updatePoiInfo();
	}

	@Monitor({ MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update })
	public void updatePoiInfo() {
		// The views exist only after appear. Earlier events are ignored, and appear refreshes the
		// view when the views are bound.
		if (txt_poi_name == null) {
			return;
		}
		AnnotationPanelController controller = AnnotationPanelController.InstanceHolder.annotationPanelController;
		Poi poi = controller.getAnnotationPanelDate();
		// A closed panel or a missing POI hides the whole content view, so stale text from an
		// earlier place is never shown.
		if (!controller.getAnnotationPanelState() || poi == null) {
			getContentView().setVisibility(View.GONE);
			return;
		}
		txt_poi_name.setText(poi.getFitName());
		txt_poi_address.setText(poi.getAddress());
		// The distance is computed only when an event or appear arrives. It does not follow the
		// car between events, so it can lag while driving.
		int distance = GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), poi.getPoint());
		txt_poi_distance.setText(GISUtils.formatDistance(distance, GISUtils.DistanceUnit.CN, false));
		getContentView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		}
	}
}
