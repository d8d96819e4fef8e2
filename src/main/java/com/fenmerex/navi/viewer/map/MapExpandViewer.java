/*
 * Drives the junction-enlargement guidance panel. When the content view changes, appear binds the
 * turn icon, distance, unit, turn and road views, makes the background and junction container
 * swallow touches, binds the lane view only in portrait, and then pulls fresh navigation data.
 * updateNaviInfo reads the current data from the navi controller, fills the panel through
 * setGuideInfo, and then posts a map off-center update to the shared handler. setMapOffCenterRatio
 * picks the map anchor from orientation, lock mode and whether junction display is on, and does
 * nothing while any annotation or truck route panel is showing.
 */
package com.fenmerex.navi.viewer.map;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.viewer.base.GuideBaseViewer;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.TruckOnRoutePanelController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.util.MNaviElements;
import com.ellaza.navi.LaneView;

/**
 * <ul>
 * <strong>类描述</strong>
 * <li>地图放大图处理</li>
 * </ul>
 */
public class MapExpandViewer extends GuideBaseViewer {
	private String TAG = "MapExpandViewer";
	// VIEW
	private ImageView iv_guideTurn;// 转向图标
	private TextView txt_guide_expand_turn_distance;// 距离信息
	private TextView txt_guide_expand_turn_description;// 距离单位信息
	private TextView txt_guide_expand_turn_description2;// 转弯信息
	private TextView txt_guide_expand_turn_road;// 道路信息
	private ViewGroup junctionView;// 放大图容器
	private ViewGroup group_bk;// 放大图背景
	private LaneView laneView; // 车道线
	// DATA
	private int turnIconIdTemp = -1;
	private final LockMapManager lockMapManager = LockMapManager.getInstance();
	private NaviDataChangeEventInfo naviData;
	private boolean bShowJunction;

	@Override
	protected void setMyViewerParam() {
		// Registers both a portrait and a landscape layout, so the views are found again whenever
		// the content view switches.
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_guide_expand_portrait;
		myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_widget_guide_expand_land;
		myViewerParam.layoutCount = 2;
	}

	private boolean getIsShowExpand() {
		return MapManager.getInstance().getShowJunction();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			View view = getContentView();
			iv_guideTurn = (ImageView) view.findViewById(R.id.image_guide_expand_turn);
			txt_guide_expand_turn_distance = (TextView) view.findViewById(R.id.txt_guide_expand_turn_distance);
			txt_guide_expand_turn_description = (TextView) view.findViewById(R.id.txt_guide_expand_turn_description);
			txt_guide_expand_turn_description2 = (TextView) view.findViewById(R.id.txt_guide_expand_turn_description2);
			txt_guide_expand_turn_road = (TextView) view.findViewById(R.id.txt_guide_expand_turn_road);
			junctionView = (ViewGroup) view.findViewById(R.id.expand_junction_view);
			group_bk = (ViewGroup) view.findViewById(R.id.rel_expand_turn);
			// The cache is reset because the newly bound ImageView is blank; otherwise
			// setGuideInfo would skip an icon whose id matches the old one.
			turnIconIdTemp = -1;
			// Returning true consumes every touch on the panel background, so drags and taps do
			// not fall through to the map below.
			group_bk.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View touchedView, MotionEvent event) {
					return true;
				}
			});
			initJunctionView();
		}
		if (isViewChange()) {
			// The lane view exists only in portrait; in landscape it is cleared so that the
			// delayed refresh does nothing.
			if (!LayoutUtils.isLandscape()) {
				laneView = (LaneView) getContentView().findViewById(R.id.junction_view_lane);
				this.updateJunctionLaneView();
			} else {
				laneView = null;
			}
		}
		if (isViewChange()) {
			this.updateNaviInfo();
		}
	}

	private void updateJunctionLaneView() {
		// Runs 500 ms later, so the runnable rechecks isNeedUse and laneView, since the viewer may
		// have changed in the meantime.
		GlobalUtil.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isNeedUse()) {
					return;
				}
				if (laneView != null) {
					laneView.refreshId();
				}
			}
		}, 500);
	}

	public void updateNaviInfo() {
		if (!getIsShowExpand()) {
			return;
		}
		naviData = NaviController.InstanceHolder.naviController.getNaviData();
		// With no data or an empty current road name, the panel keeps its previous text and the
		// map offset is not touched.
		if (naviData == null || StringUtil.isNull(naviData.getCurrentRoadName())) {
			return;
		}
		setGuideInfo(naviData);
		updateMapViewOffset();
	}

	/**
	 * 设置引导图标和文字信息
	 * 
	 * @param info
	 */
	private void setGuideInfo(final NaviDataChangeEventInfo info) {
		// 根据转向信息设置引导图标
		int turnIconId = info.getCurrentTurnIcon();
		NaviType mNaviType = this.getNextRoadNaviType(info, info.getNextRoadName());

		// 下一路段为终点且引擎图标为 0 时，改用图标 1
		if (mNaviType == NaviType.NEXT_EQUALS_END && turnIconId == 0) {
			turnIconId = 1;
		}
		// The result is a drawable resource id; a value of zero or less leaves the current icon as
		// it is.
		turnIconId = MNaviElements.engineIconId2HUDResourceId(turnIconId);
		if (turnIconId > 0) {
			if (turnIconIdTemp != turnIconId) {
				turnIconIdTemp = turnIconId;
				Drawable draw = getContext().getResources().getDrawable(turnIconId);
				iv_guideTurn.setImageDrawable(draw);
			}
		}

		// 根据下一个转向距离设置引导文字
		String distanceText = GISUtils.formatDistance(info.getCurrentToNextTurnDistance(), GISUtils.DistanceUnit.CN);
		// The formatted distance is split into its number part and its unit part, which are shown
		// in separate views.
		txt_guide_expand_turn_distance.setText(getNumber(distanceText));

		String formatUnit = formDistanceUnit(distanceText);
		txt_guide_expand_turn_description.setText(formatUnit);

		String afterTurnInfo = "后 " + mNaviType.getKey();
		txt_guide_expand_turn_description2.setText(afterTurnInfo);

		String currentRoadName = formNextRoadName(mNaviType, info.getNextRoadName());
		// The road text is only set when it differs, which avoids redundant text updates on each
		// navigation tick.
		if (!txt_guide_expand_turn_road.getText().equals(currentRoadName)) {
			txt_guide_expand_turn_road.setText(currentRoadName);
		}
	}

	/**
	 * 设置地图显示参数
	 */
	public void updateMapViewOffset() {
		// Posted rather than applied inline; the isNeedUse check runs when the handler executes
		// it, not when it is queued.
		GlobalUtil.getHandler().post(new Runnable() {

			@Override
			public void run() {
				if (isNeedUse()) {
					return;
				}
				setMapOffCenterRatio();
			}

		});
	}

	private void setMapOffCenterRatio() {
		boolean isRouteDetailPanelShowing = AnnotationPanelController.InstanceHolder.annotationPanelController
				.getAnnotationPanelState();
		boolean truckAnnotationPanelState = AnnotationPanelController.InstanceHolder.annotationPanelController
				.getTruckAnnotationPanelState();
    boolean mapTruckRouteState = TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController
        .getTruckOnRouteanelState();		
		// The offset is left alone while any of these three panels is open, so their own map
		// positioning is not overridden.
		if (isRouteDetailPanelShowing || truckAnnotationPanelState || mapTruckRouteState) {
			return;
		}
		// Example results: in portrait with lock mode and junction shown, the defaults stay (0.5,
		// 0.66); in portrait with lock mode and no junction, (0.5, 0.5); in portrait unlocked with
		// junction shown, (0.5, 0.73); in landscape with lock mode and junction shown, (0.648,
		// 0.5); in landscape unlocked with no junction, (0.59375, 0.66).
		float x = 0.5F;
		float y = 0.66F;
		if (isLandscape()) {
			if (lockMapManager.getMode() == LockMapMode.LOCK) {
				if (getIsShowExpand()) {
					x = 0.648F;
					y = 0.5F;
				} else {
					x = 0.59375F;
					y = 0.5F;
				}
			} else {
				if (getIsShowExpand()) {
					x = 0.648F;
				} else {
					x = 0.59375F;
				}
			}
		} else {
			if (lockMapManager.getMode() == LockMapMode.LOCK) {
				if (getIsShowExpand()) {

				} else {
					y = 0.5F;
				}
			} else {
				if (getIsShowExpand()) {
					y = 0.73F;
				}
			}
		}

		MapController.InstanceHolder.mapController.setOffCenterRatio(x, y);
	}

	/**
	 * 放大图手势事件处理，防穿透、拖动
	 */
	private void initJunctionView() {
		// Guards against a layout without the junction container; when present, it swallows all
		// touches the same way the background does.
		if (junctionView == null) {
			return;
		}

		junctionView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				return true;
			}
		});
	}
}
