/*
 * Tracks whether the traffic panel is open and announces changes as event-cycle messages through a
 * single shared instance. Showing always sends the show event and closes both annotation panels.
 * Hiding acts only if a show is pending, so repeated hides send one event.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.core.EventManager;
import com.fenmerex.navi.msg.MsgID;

public class TrafficPanelController {

	public static final class InstanceHolder {
		public static final TrafficPanelController trafficPanelController = new TrafficPanelController();
	}
	
	//交通态势事件
	public enum TrafficPanelEvent {
		SHOW, DISMISS, UPDATE
	};
	
	//交通态势面板状态，默认消失
	private TrafficPanelEvent trafficPanelState = TrafficPanelEvent.DISMISS;
	//是否处理返回事件，默认不需要
	private boolean isNeedDealWithBackEvent = false;
	
	//隐藏交通态势面板
	public void hideTrafficPanel(){
		// The flag doubles as the open marker, so back handling closes the panel once and later
		// calls do nothing.
		if (isNeedDealWithBackEvent) {
			isNeedDealWithBackEvent = false;
			trafficPanelState = TrafficPanelEvent.DISMISS;
			sendTrafficPanelHideEvent();
		}
	}
	
	//显示交通态势面板
	public void showTrafficPanel(){
		isNeedDealWithBackEvent = true;
		trafficPanelState = TrafficPanelEvent.SHOW;
		sendTrafficPanelShowEvent();
		//同时，隐藏标注面板与货车标注面板
		AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
	}
	
	//发送交通态势面板显示事件
	public void sendTrafficPanelShowEvent(){
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_traffic_panel_show);
	}
	
	//发送交通态势面板隐藏事件
	public void sendTrafficPanelHideEvent(){
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_traffic_panel_hide);
	}
	
	//获取交通态势是否显示
	public boolean getTrafficPanelState(){
		// UPDATE counts as visible along with SHOW.
		return trafficPanelState == TrafficPanelEvent.SHOW || trafficPanelState == TrafficPanelEvent.UPDATE;
	}
}
