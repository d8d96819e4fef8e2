/*
 * Runs a full-screen heads-up display of the current guidance: turn icon, distance to the turn,
 * next road, car speed and distance to the end. The constructor registers a receiver that calls
 * updateNaviInfo on each navigation-data-change event. appear also calls it after binding the
 * views, so the screen fills at once and then follows every event. While mirror is true the HUD
 * layout is flipped vertically through setScaleY, and a tap on it toggles that flag.
 */
package com.fenmerex.navi.viewer.route;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.base.GuideBaseViewer;
import com.limpidj.android.anno.Monitor;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.util.MNaviElements;


/**
 * HUD 投影: 全屏黑底大字显示转向图标、到路口的距离、下一道路、车速与剩余距离。画面上下翻转, 手机放在
 * 挡风玻璃下时可从玻璃上看到正像; 点击画面切换翻转。
 */
public class PrejectionProViewer extends GuideBaseViewer implements View.OnClickListener {

	private View lay_hud;
	private ImageView img_turn_icon;
	private TextView txt_turn_distance;
	private TextView txt_next_road;
	private TextView txt_speed;
	private TextView txt_remain;

	/**
	 * Starts true, so the HUD first appears flipped; the flag outlives view rebinds and is applied
	 * again in appear.
	 */
	private boolean mirror = true;

	public PrejectionProViewer() {
		// The receiver is bound to this viewer instance and forwards each stored event to
		// updateNaviInfo.
		EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<PrejectionProViewer>(this) {
			@Override
			protected void doInvoke(PrejectionProViewer viewer) {
				viewer.updateNaviInfo();
			}
		}, MsgID.fdnavi_event_navi_data_change);
	}

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdroute_prejection_pro;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			View view = getContentView();
			lay_hud = view.findViewById(R.id.lay_hud);
			img_turn_icon = (ImageView) view.findViewById(R.id.img_turn_icon);
			txt_turn_distance = (TextView) view.findViewById(R.id.txt_turn_distance);
			txt_next_road = (TextView) view.findViewById(R.id.txt_next_road);
			txt_speed = (TextView) view.findViewById(R.id.txt_speed);
			txt_remain = (TextView) view.findViewById(R.id.txt_remain);
			lay_hud.setOnClickListener(this);
			view.findViewById(R.id.btn_back).setOnClickListener(this);
			// Fresh views start with scaleY 1, so the current flip has to be applied again here or
			// a rebuilt HUD would ignore mirror.
			lay_hud.setScaleY(mirror ? -1 : 1);
		}
		updateNaviInfo();
	}

	/**
	 * At the destination the engine may report icon 0; icon 1 is shown then, as in the guide bar.
	 */
	@Monitor(MsgID.fdnavi_event_navi_data_change)
	public void updateNaviInfo() {
		NaviDataChangeEventInfo naviData = NaviController.InstanceHolder.naviController.getNaviData();
		// Events can arrive before appear has bound the views, so a null lay_hud also ends the
		// update.
		if (naviData == null || lay_hud == null) {
			return;
		}
		NaviType naviType = getNextRoadNaviType(naviData, naviData.getNextRoadName());
		int icon = naviData.getCurrentTurnIcon();
		if (naviType == NaviType.NEXT_EQUALS_END && icon == 0) {
			icon = 1;
		}
		int iconRes = MNaviElements.engineIconId2HUDResourceId(icon);
		// A non-positive resource id leaves the previous icon in place rather than clearing it.
		if (iconRes > 0) {
			img_turn_icon.setImageResource(iconRes);
		}
		txt_turn_distance.setText(GISUtils.formatDistance(naviData.getCurrentToNextTurnDistance(), GISUtils.DistanceUnit.CN));
		txt_next_road.setText(formNextRoadName(naviType, naviData.getNextRoadName()));
		txt_speed.setText(getCarSpeed(naviData));
		txt_remain.setText(GISUtils.formatDistance(naviData.getDistanceToEnd(), GISUtils.DistanceUnit.CN));
	}

	/**
	 * 车速, 整数公里/小时。
	 */
	private String getCarSpeed(NaviDataChangeEventInfo naviData) {
		// The cast truncates toward zero, e.g. a speed of 59.9 is shown as "59".
		return String.valueOf((int) naviData.getCurrentCarSpeed());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lay_hud) {
			mirror = !mirror;
			lay_hud.setScaleY(mirror ? -1 : 1);
		} else if (v.getId() == R.id.btn_back) {
			PageManager.back();
		}
	}
}
