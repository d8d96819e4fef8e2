/*
 * A single-layout popup that shows a chosen POI's name and an optional restriction-area text, with
 * a confirm button. Views are looked up in appear, so updatePoi and updateLimitArea need appear to
 * have run first. The confirm listener can be set before or after that point, because it is stored
 * and reapplied when the button is found.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;

public class MapPopViewer extends MyBaseViewer implements
		View.OnClickListener {
	private String TAG = "MapPopViewer";

	public Button btn_ok;
	public TextView tv_poi_name, tv_rect;
	/**
	 * Kept so that a listener set before the views exist is still attached when appear finds
	 * btn_ok.
	 */
	public View.OnClickListener onClickListener=null;

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_report_choose_point_pop_view;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		if (isInitView()) {
			View view = getContentView();
			tv_poi_name = (TextView) view.findViewById(R.id.tv_poi_name);
			tv_rect = (TextView) view.findViewById(R.id.tv_rect);
			btn_ok=(Button)view.findViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the view keeps its layout space while hidden.
	 */
	public void show(boolean isShow) {
		if (isShow) {
			getContentView().setVisibility(View.VISIBLE);
		} else {
			getContentView().setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_zoomin) {// 放大
			MapController.InstanceHolder.mapController.zoomIn(true);
		} else if (id == R.id.btn_zoomout) {// 缩小
			MapController.InstanceHolder.mapController.zoomIn(false);
		}
	}

	public void setOnClickListener(View.OnClickListener onLisener) {
		this.onClickListener=onLisener;
		if (btn_ok != null) {
			btn_ok.setOnClickListener(onLisener);
		}
	}

	public void updatePoi(Poi poi) {
		if (poi == null)
			return;
		tv_poi_name.setText(poi.getFitName());
	}

	/**
	 * Hides the area line entirely for null or empty text, so it takes no space; otherwise the
	 * text is set and the line is shown.
	 */
	public void updateLimitArea(String str) {
		if (str == null || StringUtil.isEmpty(str)) {
			tv_rect.setVisibility(View.GONE);
		} else {
			tv_rect.setText(str);
			tv_rect.setVisibility(View.VISIBLE);
		}
	}

}
