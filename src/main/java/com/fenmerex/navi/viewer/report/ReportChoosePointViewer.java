/*
 * Screen for picking a report point on the map: it shows the point at the map centre and, in
 * limit-area mode, a rectangle whose size is given in meters. appear binds the views and data when
 * the view changes and attaches the zoom and scale sub-viewers. Each map move schedules a lookup
 * through ReportChoosePointController, and its operation and update messages refill poi and the
 * labels. In limit-area mode the size comes from the shortcut buttons, from dragging the mark
 * rectangle or from zoom changes. OK stores poi and size in ReportHelper and in the page result
 * and goes back; onStop resets the limit-area state.
 */
package com.fenmerex.navi.viewer.report;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.report.ReportChoosePointPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.report.ReportHelper;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapPopViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.widget.MarkSizeView;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.ReportChoosePointController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;

public class ReportChoosePointViewer extends MapBaseViewer implements View.OnClickListener, InjectViewListener {
    private Poi poi;
	/**
	 * Default side length in meters, used for both width and height on every initData; setPoiInfo
	 * compares against it to decide whether to rebuild the area text.
	 */
	private final int DEFAULT_LIMIT_AREA_SIZE = 200;
	/**
	 * Area text shown in tv_limit_area; onStop clears it to an empty string.
	 */
	private String limitArea = "";
	private int limitAreaWidth;
	private int limitAreaHeight;
	/**
	 * Copied from ReportHelper in initData; it controls the mark rectangle, the shortcut grid,
	 * gesture 3 and whether OK adds a preview avoid area.
	 */
	private boolean isLimitArea = false;
	/**
	 * Filled by bindView, so the shortcut click and reset methods need bindView to have run; index
	 * i of this array pairs with limitShortcutSize[i].
	 */
	private Button[] btnLimitShortcutArray = new Button[4];
	/**
	 * Preset side lengths in meters for the four shortcut buttons, in button order.
	 */
	private int[] limitShortcutSize = new int[] { 200, 500, 1000, 2000 };

	/**
	 * 坐标信息返回数据
	 */
	public static final String RESULT_FOR_POI = "report_choose_point_result_for_poi";
	/**
	 * Created lazily by whichever inject method runs first and then shared by both.
	 */
	private InjectViewListener injectViewListener;

	@Override
	public void injectView() {
		if (injectViewListener == null) {
			injectViewListener = ReportChoosePointViewerAspect.aspectOf().createInjector(this);
		}
		injectViewListener.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (injectViewListener == null) {
			injectViewListener = ReportChoosePointViewerAspect.aspectOf().createInjector(this);
		}
		injectViewListener.injectViewToSubViewer();
	}

	private Button btn_back;
	private Button btn_poi_ok;
	private Button btn_limit_shortcut_1, btn_limit_shortcut_2,
			btn_limit_shortcut_3, btn_limit_shortcut_4;
	private TextView tv_poi_name, tv_poi_address;
	private TextView tv_limit_area;
	private GridLayout group_limit_area_shortcut;
	private ViewGroup rel_bottom_bar;
	private MarkSizeView markSizeView;
	/**
	 * While true, zoom and scale events are ignored. It starts true, so zoom events do nothing
	 * until a shortcut click sets it false; refreshLimitArea sets it true before it changes the
	 * zoom level.
	 */
	private boolean bChangeScale = true;
	@ViewerInject
    MapZoomViewer mapZoomViewer;
	@ViewerInject
    MapScaleViewer mapScaleViewer;
    @ViewerInject
	MapToLocationViewer mapLocationViewer;

    @ViewerInject
    MapPopViewer mapPopViewer;


    public ReportChoosePointViewer() {
		super();
	}

	@Override
	protected void setMyViewerParam() {
        // Devices that support landscape register the same layout for both orientations with a
        // layout count of 2; otherwise only one layout is set.
        if(HmiCommondata.getG_instance().isSupportLand()){
            myViewerParam.value = R.layout.fdnavi_fdreport_choose_point_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_choose_point_pro;
            myViewerParam.layoutCount = 2;
        }else {
            myViewerParam.value = R.layout.fdnavi_fdreport_choose_point_pro;
            myViewerParam.layoutCount = 1;
        }

	}

    @Override
	public void appear() {
        // The location sub-viewer is bound only on the first init.
        if(isInitViewer()) {
            finderViewer(mapLocationViewer, R.id.btn_map_location);
        }
		// init and addZoomView repeat on each view change, because the views must be rebound and
		// the reused zoom and scale views re-attached to the new content view.
		if (isViewChange()) {
			init();
		}
		if(isViewChange()){
			addZoomView();
		}

        // When the page is entered by going or backing, any preview avoid area added earlier by
        // backToLimitInfoPage is removed.
        if (isGoing() || isBacking()) {
            FDLogic.getInstance().removePreviewAvoid();
        }
		// 解锁地图
		MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
		// In limit-area mode gesture 3 stays disabled while the page is shown; onStop restores it
		// from the user preference.
		if (isLimitArea) {
		    MapManager.getInstance().getMapRenderer().enableOptionalGesture(3, false);
		}
	}

	/**
	 * 控件初始化
	 */
	private void init() {
		// bindView must come first, because initData writes to the text views and reads
		// btnLimitShortcutArray.
		bindView();
		initData();
	}

	private void bindView() {
		View contentView = getContentView();
		btn_back = (Button) contentView.findViewById(R.id.btn_back);
		markSizeView = (MarkSizeView) contentView
				.findViewById(R.id.mark_size);
		tv_poi_name = (TextView) contentView
				.findViewById(R.id.tv_poi_name);
		tv_poi_address = (TextView) contentView
				.findViewById(R.id.tv_poi_address);
		tv_limit_area = (TextView) contentView
				.findViewById(R.id.tv_limit_area);

		btn_poi_ok = (Button) contentView.findViewById(R.id.btn_poi_ok);
		rel_bottom_bar = (ViewGroup) contentView.findViewById(R.id.rel_bottom_bar);
        group_limit_area_shortcut = (GridLayout) contentView.findViewById(R.id.group_limit_area_shortcut);
        btn_limit_shortcut_1 = (Button) contentView.findViewById(R.id.btn_limit_shortcut_1);
        btn_limit_shortcut_2 = (Button) contentView.findViewById(R.id.btn_limit_shortcut_2);
        btn_limit_shortcut_3 = (Button) contentView.findViewById(R.id.btn_limit_shortcut_3);
        btn_limit_shortcut_4 = (Button) contentView.findViewById(R.id.btn_limit_shortcut_4);

		btn_back.setOnClickListener(this);
		btn_poi_ok.setOnClickListener(this);

        btn_limit_shortcut_1.setOnClickListener(this);
        btn_limit_shortcut_2.setOnClickListener(this);
        btn_limit_shortcut_3.setOnClickListener(this);
        btn_limit_shortcut_4.setOnClickListener(this);

        btnLimitShortcutArray[0] = btn_limit_shortcut_1;
        btnLimitShortcutArray[1] = btn_limit_shortcut_2;
        btnLimitShortcutArray[2] = btn_limit_shortcut_3;
        btnLimitShortcutArray[3] = btn_limit_shortcut_4;
	}

	private void initData() {
		// Without page data this returns early, so isLimitArea, poi and the area size keep their
		// previous values.
		if (getPageData() == null)
			return;
		ReportChoosePointPage.ReportChoosePointPageData pageData = (ReportChoosePointPage.ReportChoosePointPageData) getPageData();
		isLimitArea = ReportHelper.getInstance().isLimitArea();

		// poi is taken from the page data first, then from the point stored in ReportHelper; if
		// both are null it keeps its current value, which may be null.
		if (pageData.getReturnPoiObj() != null) {
			poi = pageData.getReturnPoiObj();
		} else if (ReportHelper.getInstance().getReportPoi() != null) {
			poi = ReportHelper.getInstance().getReportPoi();
		}

		// Every init resets the area to 200 x 200 m with the default text, even when poi comes
		// from an earlier choice.
		limitAreaWidth = DEFAULT_LIMIT_AREA_SIZE;
		limitAreaHeight = DEFAULT_LIMIT_AREA_SIZE;
		limitArea = GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_area_default);

		//初始化poi
		if (poi == null) {
			tv_poi_name.setText("");
			tv_poi_address.setText("");
			//如果页面数据中没有传地图中心点，则获取当前位置
			LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {

				@Override
				public void onEvent(Poi obj) {
					if (isNeedUse())
						return;
					poi = obj;
					setPoiInfo(poi);
				}
			});
		} else {
			// The centre offset ratio is set before centring, so the point is drawn 35% down the
			// screen instead of in the middle.
			MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, 0.35f);
			MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
			setPoiInfo(poi);
		}

        if (isLimitArea) {
			markSizeView.setVisibility(View.VISIBLE);
			markSizeView.setIsMarkRect(true); // 设置为矩形框模式
			markSizeView.setOnMoveListener(new MarkSizeView.onMoveListener() {

				@Override
				public void onMove(int markWidth, int markHeight) {
					// A zero-sized rectangle is ignored so that the area never becomes 0 meters.
					if (markWidth == 0 || markHeight == 0)
						return;
					// Dragging clears the shortcut selection because the new size no longer
					// matches a preset.
					resetShortcutBtnState();
					limitAreaWidth = pixel2Meter(markWidth);
					limitAreaHeight = pixel2Meter(markHeight);
					setPoiInfo(poi);
				}
			});
			group_limit_area_shortcut.setVisibility(View.VISIBLE);
			// The first shortcut (200 m) matches the default size, so it starts selected.
			btnLimitShortcutArray[0].setSelected(true);
		} else {
			markSizeView.setVisibility(View.GONE);
			group_limit_area_shortcut.setVisibility(View.GONE);
		}
	}

    private void addZoomView(){
        // The sub-viewers are created only on the first init; later view changes reuse their
        // content views.
        if(isInitViewer()){
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this,null);
        }
        RelativeLayout rel_search_map_center = (RelativeLayout) getContentView()
                .findViewById(R.id.rel_search_map_center);

        View mapZoomView = mapZoomViewer.getContentView();
        View mapScaleView = mapScaleViewer.getContentView();
        // addView throws if a view still has a parent, so reused views are detached first. Each
        // is detached when it is attached.
        if(mapZoomView.getParent() != null){
            ((ViewGroup)mapZoomView.getParent()).removeView(mapZoomView);
        }
        if(mapScaleView.getParent() != null){
            ((ViewGroup)mapScaleView.getParent()).removeView(mapScaleView);
        }

        // The zoom control sits at the bottom right; landscape uses the fdnavi_space_60 dimension
        // for the bottom margin instead of the portrait one.
        RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (!isLandscape()) {
            zoomParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
        } else {
            zoomParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_60));
        }
        //比例尺位置
        RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scaleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scaleParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p),
                0, 0,
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
        // Both views are added only after being detached above, so a second call does not throw.
        rel_search_map_center.addView(mapZoomView, zoomParams);
        rel_search_map_center.addView(mapScaleView,scaleParams);
    }

    private void addPopView(){
        if(isInitViewer()){
            mapPopViewer.useByCreate(this,null);
        }
        RelativeLayout rel_search_map_center = (RelativeLayout) getContentView()
                .findViewById(R.id.rel_search_map_center);
        View contentView = mapPopViewer.getContentView();

        if(contentView.getParent() != null) {
            ((ViewGroup)contentView.getParent()).removeView(contentView);
        }

        RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scaleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // In limit-area mode the pop view is pinned to the bottom edge; otherwise it sits above
        // middleView with a 25-unit gap.
        if (isLimitArea) {
            scaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            scaleParams.addRule(RelativeLayout.ABOVE, R.id.middleView);
            scaleParams.setMargins(0, 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_25));
        }
        rel_search_map_center.addView(contentView, scaleParams);
    }


	@Override
	public void onClick(View v) {
		// Views are told apart by id; the four shortcut buttons map to array indices 0 to 3.
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		} else if (v.getId() == R.id.btn_poi_ok) {
			onClickOkButton();
		} else if (v.getId() == R.id.btn_limit_shortcut_1) {
			onClickLimitShortcutButton(0);
		} else if (v.getId() == R.id.btn_limit_shortcut_2) {
			onClickLimitShortcutButton(1);
		} else if (v.getId() == R.id.btn_limit_shortcut_3) {
			onClickLimitShortcutButton(2);
		} else if (v.getId() == R.id.btn_limit_shortcut_4) {
			onClickLimitShortcutButton(3);
		}
	}

	private void onClickLimitShortcutButton(int index) {
		// Only the chosen button is selected. For example, index 2 gives a 1000 x 1000 m area,
		// builds the text from two formatted distances and calls refreshLimitArea, which picks
		// zoom 12.
		for (int i = 0; i < btnLimitShortcutArray.length; i++) {
			if (i == index) {
				btnLimitShortcutArray[i].setSelected(true);
				limitAreaWidth = limitShortcutSize[i];
				limitAreaHeight = limitShortcutSize[i];
				limitArea = "长"
						+ GISUtils.formatDistance(limitAreaWidth,
								GISUtils.DistanceUnit.CN, false) + ",宽"
						+ GISUtils.formatDistance(limitAreaHeight,
								GISUtils.DistanceUnit.CN, false);
				tv_limit_area.setText(limitArea);
				refreshLimitArea();
			} else {
				btnLimitShortcutArray[i].setSelected(false);
			}
		}
		// Runs after refreshLimitArea, so zoom events received from here on remeasure the
		// rectangle.
		bChangeScale = false;
	}

	private void resetShortcutBtnState() {
		for (int i = 0; i < btnLimitShortcutArray.length; i++) {
			btnLimitShortcutArray[i].setSelected(false);
		}
	}

	private void refreshLimitArea() {
		// Presets of 200 and 500 m use zoom 13, and 1000 and 2000 m use zoom 12; the zoom level is
		// set only when it differs from the current one.
		if (limitAreaWidth <= 500) {
			if (MapManager.getInstance().getMapView().getMapRenderer()
					.getZoomLevel() != 13) {
				bChangeScale = true;
				MapManager.getInstance().getMapView().getMapRenderer()
						.setZoomLevel(13);
			}
		} else {
			if (MapManager.getInstance().getMapView().getMapRenderer()
					.getZoomLevel() != 12) {
				bChangeScale = true;
				MapManager.getInstance().getMapView().getMapRenderer()
						.setZoomLevel(12);
			}
		}
		// The mark view is redrawn from the width in meters; the height is not passed.
		markSizeView.refreshView(limitAreaWidth);
	}

	private void calculateCenterRatio() {
	}

	private void onClickOkButton() {
		// OK is refused with a toast while no point has been resolved yet, for example while the
		// last-location lookup is still pending.
		if (poi == null) {
			ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
			return;
		}

		backToLimitInfoPage();
	}

	private void backToLimitInfoPage() {
		// Only in limit-area mode is an avoid rectangle of width x height meters added at the
		// point; appear removes it when this page is entered again.
		if (isLimitArea) {
			FDLogic.getInstance().addPreviewAvoid(poi.getLon(), poi.getLat(),
					limitAreaWidth, limitAreaHeight);
		}
		// The choice is handed back in two ways: as a page result and in the ReportHelper
		// singleton.
		ReportChoosePointPage.ReportChoosePointPageData pageData = new ReportChoosePointPage.ReportChoosePointPageData();
		pageData.setReturnPoiObj(poi);
		pageData.setLimitWidth(limitAreaWidth);
		pageData.setLimitHeight(limitAreaHeight);
		ReportHelper.getInstance().setReportPoi(poi);
		ReportHelper.getInstance().setLimitWidth(limitAreaWidth);
		ReportHelper.getInstance().setLimitHeight(limitAreaHeight);
		// The result is set on the current back-stack entry before PageManager.back(), so it is in
		// place when the page is left.
		BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, pageData);
		setbResetPoint(false);
		PageManager.back();
	}

	@Monitor(MsgID.fdnavi_event_map_man_move_change)
	public void mapMoveChange() {
		// 重新获得坐标信息
		startGetPoiInfo();
	}

	private void startGetPoiInfo() {
		// Removing the pending runnable first makes this a 500 ms debounce: moves at 0, 200 and
		// 400 ms lead to one lookup at about 900 ms.
		GlobalUtil.getHandler().removeCallbacks(myRun);
		GlobalUtil.getHandler().postDelayed(myRun, 500);
	}

	private Runnable myRun = new Runnable() {
		@Override
		public void run() {
			// This only starts the lookup; updatePoiInfo reads the controller's result when the
			// operation or update messages arrive.
			ReportChoosePointController.InstanceHolder.reportChoosePointController.getCursorPointPoiObject();
		}

	};

	// 获得中心点的POI
    @Monitor({MsgID.fdnavi_event_map_report_choose_point_operation, MsgID.fdnavi_event_map_report_choose_point_update})
    public void updatePoiInfo(){
        Poi reportPoi = ReportChoosePointController.InstanceHolder.reportChoosePointController.getReportChoosePointDate();
        // A null result leaves the current poi and labels unchanged.
        if (reportPoi == null)
            return;
        poi = Poi.clonePOI(reportPoi);
        setPoiInfo(poi);

    }

	private void setPoiInfo(Poi poi) {
	    // The caller must pass a non-null poi; the name is shown in both modes.
	    tv_poi_name.setText(poi.getFitName());
		if (isLimitArea) {
			// The text is rebuilt when either side differs from the default. Otherwise the
			// current limitArea text is kept, e.g. the default string set in initData.
			if (limitAreaWidth != DEFAULT_LIMIT_AREA_SIZE
					|| limitAreaHeight != DEFAULT_LIMIT_AREA_SIZE) {
				limitArea = "长"
						+ GISUtils.formatDistance(limitAreaWidth,
								GISUtils.DistanceUnit.CN, false) + ",宽"
						+ GISUtils.formatDistance(limitAreaHeight,
								GISUtils.DistanceUnit.CN, false);
			}
			// Limit-area mode swaps the address line for the area text; for example, a 300 x 200 m
			// area rebuilds the text because the width differs from 200.
			tv_poi_address.setVisibility(View.GONE);
			tv_limit_area.setVisibility(View.VISIBLE);
			tv_limit_area.setText(limitArea);
		} else {
			tv_poi_address.setVisibility(View.VISIBLE);
			tv_limit_area.setVisibility(View.GONE);
			tv_poi_address.setText(poi.getAddress());
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Annotation panel operation is switched off whenever this page starts.
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		// The text is cleared and, in limit-area mode, gesture 3 is restored from the
		// System_ROTATE_MAP preference before the flag is cleared; the check must run while
		// isLimitArea is still true.
		limitArea = "";
		if (isLimitArea) {
		    MapManager.getInstance().getMapRenderer().enableOptionalGesture(3, FDUserPreference.System_ROTATE_MAP.get());
		}
		isLimitArea = false;
		// The flag is cleared in ReportHelper too, so the next initData reads false unless it is
		// set again.
		ReportHelper.getInstance().setLimitArea(false);
		super.onStop();
	}

	@Monitor({MsgID.fdnavi_event_map_zoom_change, MsgID.fdnavi_event_map_scale_change})
	public void event_map_zoom_change() {
		// Skipped while bChangeScale is true.
		if (bChangeScale) {
			return;
		}
		resetShortcutBtnState();

		// The rectangle's pixel size is converted again at the new scale, so zooming changes its
		// size in meters and clears the shortcut selection.
		Rect rect = markSizeView.getRect();
		limitAreaWidth = pixel2Meter(rect.right - rect.left);
		limitAreaHeight = pixel2Meter(rect.bottom - rect.top);
		limitArea = "长"
				+ GISUtils
						.formatDistance(limitAreaWidth, GISUtils.DistanceUnit.CN, false)
				+ ",宽"
				+ GISUtils.formatDistance(limitAreaHeight, GISUtils.DistanceUnit.CN,
						false);
		tv_limit_area.setText(limitArea);
	}

	// 按当前地图比例尺将屏幕像素换算为米
	private int pixel2Meter(int pixel) {
		float mapScale = MapManager.getInstance().getMapView().getMapRenderer()
				.getScale();
		// Divides by 50 and by the DPI factor, then multiplies by the scale, and truncates to int;
		// for example 100 px with DPI factor 2 and scale 500 gives 100/50=2, 2/2=1, 1*500=500
		// meters.
		return (int) ((((pixel / 50f) / MapManager.getInstance()
				.getMapRenderer().getDpiFactor())) * mapScale);
	}

}
