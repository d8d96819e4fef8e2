/*
 * Turns the map's traffic layer on or off from a button in the parent layout, and keeps the
 * button's background in step with MapManager's traffic state. onClick flips the state and then
 * calls updateUI, which also runs on each appear.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.R;

/**
 * 实时路况按钮: 点击打开或关闭地图上的路况, 图标随路况状态变化。内容视图是上级布局中的按钮。
 */
public class MapTmcViewer extends MyBaseViewer implements View.OnClickListener {

	@Override
	public void appear() {
		if (isViewChange()) {
			getContentView().setOnClickListener(this);
		}
		updateUI();
	}

	@Override
	public void onClick(View v) {
		MapController.InstanceHolder.mapController.enableTraffic(!MapManager.getInstance().isTraffic());
		updateUI();
	}

	/**
	 * 按地图当前的路况状态刷新图标(例如从其它页面返回时)。
	 */
	public void updateUI() {
		View view = getContentView();
		// With no content view yet there is nothing to restyle.
		if (view == null) {
			return;
		}
		view.setBackgroundResource(MapManager.getInstance().isTraffic() ? R.drawable.fdnavi_fdmap_btn_tmc_portrait
				: R.drawable.fdnavi_fdmap_btn_tmc_off_portrait);
	}
}
