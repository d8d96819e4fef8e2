/*
 * Builds and drives a side drawer of map tools: along-route POI search buttons, toggles for the
 * favourites, check-station and truck-limit map layers, a 2D/3D/satellite style picker, and an
 * "other" row for safety call, track recording, reporting, roaming and team parking. appear()
 * binds the views whenever the layout is rebuilt, attaches the drawer listener and then refreshes
 * the UI; updateUI() must run before initOther() because it sets isVisibleREC, which initOther()
 * reads. Actions that leave the drawer are deferred through closeDrawWithRunnable() and run from
 * the listener's onDrawerClosed(). An along-route search goes from searchAlongRoute() through a
 * location lookup to queryListener, which fills PoiSearchHelper, draws PoiLayer and reframes the
 * camera.
 */
package com.fenmerex.navi.viewer.map;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fenmerex.navi.page.map.RoamMapPage;
import com.fenmerex.navi.page.other.SafetyCallPage;
import com.fenmerex.navi.page.report.ReportMainPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customlistener.OnRefreshJunctionListener;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.poisearchlayer.PoiSearchHelper;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.ControlExplainInside;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.RecordTrackController;
import com.ellaza.android.controller.RoamingMapStyleController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.logic.routewander.RouteWanderLogic;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.poisearch.PoiSearchManager;
import com.ellaza.android.query.poisearch.input.ParamAlongRoutePoiSearch;
import com.ellaza.android.query.poisearch.response.RespAlongRoutePoiSearch;
import com.ellaza.android.query.poisearch.search.AlongRoutePoiSearch;
import com.ellaza.android.query.poisearch.utils.EnumDataPreference;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.fenmerex.uds.UDSEventManager;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.RouteBase;

import java.util.ArrayList;

public class MapExtendToolsViewer extends MyBaseViewer implements View.OnClickListener {

	private String TAG = "MapExtendToolsViewer";
	
	// view 1
	private DrawerLayout drawerLayoutTools;
	private RelativeLayout view_takpos;
	private TextView txt_title_search_along_route;
	private LinearLayout lin_tools_search_along_route;
	private TextView txt_title_theme;
	private LinearLayout lin_tools_theme;
	private LinearLayout lin_main;
	// 沿途搜索
	private static final int[][] data_route_search = {
		{R.string.fdnavi_fd_map_tools_gas, R.drawable.fdnavi_btn_route_gas_n_portrait},			// 加油站
		{R.string.fdnavi_fd_map_tools_cng, R.drawable.fdnavi_ic_search_logistics_portrait},		// 加气站
		{R.string.fdnavi_fd_map_truck_water_adding_area, R.drawable.fdnavi_ic_search_add_water_small_portrait},		// 加水区
		{R.string.fdnavi_fd_map_tools_car, R.drawable.fdnavi_ic_search_maintain_small_n_portrait},		// 汽车服务
	};
	/**
	 * The six route-search slots are filled in order from data_route_search, whose rows are {label
	 * string id, icon drawable id}; with four rows, slots 5 and 6 stay invisible.
	 */
	private ControlExplainInside btn_route_search_1;
	private ControlExplainInside btn_route_search_2;
	private ControlExplainInside btn_route_search_3;
	private ControlExplainInside btn_route_search_4;
	private ControlExplainInside btn_route_search_5;
	private ControlExplainInside btn_route_search_6;
	/**
	 * Indexed view of the six slots so that initRouteSearchView() can loop over them; it is filled
	 * on every layout rebuild in appear().
	 */
	private ControlExplainInside[] btn_route_search = new ControlExplainInside[6];
	// 界面显示
	private ControlExplainInside btn_display_fav;
	private ControlExplainInside btn_display_check_station;
	private ControlExplainInside btn_display_truck_limit;
	// 地图风格
	private RelativeLayout btn_map_2d;
	private TextView txt_map_2d;
	private RelativeLayout btn_map_3d;
	private TextView txt_map_3d;
	private RelativeLayout btn_map_satellite;
	private TextView txt_map_satellite;
	// 其它
	private static final int[][] otherOption = {
		{R.string.fdnavi_fd_map_tools_safe_call, R.drawable.fdnavi_fdmap_btn_route_phone_portrait},	// 安全拨号		
		{R.string.fdnavi_fd_schedule_record_track, R.drawable.fdnavi_fdbg_route_recording_portrait},	// 行程记录
		{R.string.fdnavi_fd_map_tools_report, R.drawable.fdnavi_fdmap_btn_route_report_portrait},		// 上报
		{R.string.fdnavi_fd_roam_mode, R.drawable.fdnavi_btn_route_roam_portrait},		// 漫游
		{R.string.fdnavi_fd_map_tools_team, R.drawable.fdnavi_fdmap_bg_route_team_portrait},		// 团队
	};
	/**
	 * Slots for the otherOption rows; the label text of each slot is what optionClick() matches to
	 * pick an action.
	 */
	private ControlExplainInside btn_other_1;
	private ControlExplainInside btn_other_2;
	private ControlExplainInside btn_other_3;
	private ControlExplainInside btn_other_4;
	private ControlExplainInside btn_other_5;
	private ControlExplainInside[] btn_other = new ControlExplainInside[5];
	/**
	 * Recomputed by updateMapThemeState(): false on a route page, which leaves only the
	 * safety-call button in the other row.
	 */
	private boolean isVisibleREC = false; // 是否显示行程记录和上报
	/**
	 * Starts true, so initOther() makes the roam slot (index 3) invisible unless this field is set
	 * to false.
	 */
	private boolean isGoneRoam = true; // 是否显示漫游模式，true隐藏，false显示
	private RoamingMapStyleController roamingMapStyleController = RoamingMapStyleController.getInstance();

	private PoiSearchManager poiSearchManager = PoiSearchManager.getInstance();
	
	private NaviRouteManager naviRouteManager = NaviRouteManager.getInstance();
	
	/**
	 * Tracks whether the drawer should be shown; it outlives a layout rebuild so that appear() can
	 * reopen the drawer on the new layout.
	 */
	private boolean isShow = false;
	
	/**
	 * Guards against adding drawerListener twice or removing it when absent; appear() resets it to
	 * false after a rebuild so the new DrawerLayout receives the listener.
	 */
	private boolean isAddListener = false;
	
	/**
	 * Tells the junction listener whether the junction view may be shown: false only while the
	 * drawer is open in portrait.
	 */
	private boolean bNeedShowJunction = true;
	
	/**
	 * When set and it returns a non-null Rect, adjustMap() fits the route into that rectangle
	 * instead of initMapRouteScreenBounds().
	 */
	public SetRectListener setRectListener;
	
	public interface SetRectListener {
		Rect onSetRect();
	}
	
	private OnRefreshJunctionListener onRefreshJunctionListener;
	
	public void setOnRefreshJunctionListener(OnRefreshJunctionListener l) {
		onRefreshJunctionListener = l;
	}
	
	@Override
	protected void setMyViewerParam() {
		// Two layouts are registered, a portrait one and a landscape one, so the view set is
		// rebound whenever the viewer reports a view change.
		myViewerParam.value = R.layout.fdnavi_fdmap_guide_tools_drawlayout_portrait;
		myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_guide_tools_drawlayout_land;
		myViewerParam.layoutCount = 2;
	}

	@Override
	public void appear() {
		// Before rebinding, the old drawer is hidden if it was open, so it does not stay visible
		// while the new layout is being set up.
		if (isViewChange()) {
			if (isShow && drawerLayoutTools != null) {
				drawerLayoutTools.setVisibility(View.GONE);
			}
		}
		if (isViewChange()) {
			View view = getContentView();
			// view 1
			drawerLayoutTools = (DrawerLayout) view.findViewById(R.id.dl_tools);
			txt_title_search_along_route = (TextView) view.findViewById(R.id.txt_title_search_along_route);
			lin_tools_search_along_route = (LinearLayout) view.findViewById(R.id.lin_tools_search_along_route);
			txt_title_theme = (TextView) view.findViewById(R.id.txt_title_theme);
			lin_tools_theme = (LinearLayout) view.findViewById(R.id.lin_tools_theme);
			lin_main = (LinearLayout) view.findViewById(R.id.lin_main);
			// 沿途搜索
			btn_route_search_1 = (ControlExplainInside) view.findViewById(R.id.btn_route_search_1);
			btn_route_search_2 = (ControlExplainInside) view.findViewById(R.id.btn_route_search_2);
			btn_route_search_3 = (ControlExplainInside) view.findViewById(R.id.btn_route_search_3);
			btn_route_search_4 = (ControlExplainInside) view.findViewById(R.id.btn_route_search_4);
			btn_route_search_5 = (ControlExplainInside) view.findViewById(R.id.btn_route_search_5);
			btn_route_search_6 = (ControlExplainInside) view.findViewById(R.id.btn_route_search_6);
			
			view_takpos = (RelativeLayout) view.findViewById(R.id.view_takpos);
			btn_route_search[0] = btn_route_search_1;
			btn_route_search[1] = btn_route_search_2;
			btn_route_search[2] = btn_route_search_3;
			btn_route_search[3] = btn_route_search_4;
			btn_route_search[4] = btn_route_search_5;
			btn_route_search[5] = btn_route_search_6;
			// 界面显示
			btn_display_fav = (ControlExplainInside) view.findViewById(R.id.btn_display_fav);
			btn_display_check_station = (ControlExplainInside) view.findViewById(R.id.btn_display_check_station);
			btn_display_truck_limit = (ControlExplainInside) view.findViewById(R.id.btn_display_truck_limit);
			// 其它
			btn_other_1 = (ControlExplainInside) view.findViewById(R.id.btn_other_1);
			btn_other_2 = (ControlExplainInside) view.findViewById(R.id.btn_other_2);
			btn_other_3 = (ControlExplainInside) view.findViewById(R.id.btn_other_3);
			btn_other_4 = (ControlExplainInside) view.findViewById(R.id.btn_other_4);
			btn_other_5 = (ControlExplainInside) view.findViewById(R.id.btn_other_5);
			btn_other[0] = btn_other_1;
			btn_other[1] = btn_other_2;
			btn_other[2] = btn_other_3;
			btn_other[3] = btn_other_4;
			btn_other[4] = btn_other_5;
			// 地图风格
			btn_map_2d = (RelativeLayout) view.findViewById(R.id.btn_map_2d);
			txt_map_2d = (TextView) view.findViewById(R.id.txt_map_2d);
			btn_map_3d = (RelativeLayout) view.findViewById(R.id.btn_map_3d);
			txt_map_3d = (TextView) view.findViewById(R.id.txt_map_3d);
			btn_map_satellite = (RelativeLayout) view.findViewById(R.id.btn_map_satellite);
			txt_map_satellite = (TextView) view.findViewById(R.id.txt_map_satellite);
		
			// view 1
			// 界面显示
			btn_display_fav.setOnClickListener(this);
			btn_display_check_station.setOnClickListener(this);
			btn_display_truck_limit.setOnClickListener(this);
			// 地图风格
			btn_map_2d.setOnClickListener(this);
			btn_map_3d.setOnClickListener(this);
			btn_map_satellite.setOnClickListener(this);
		
			// The freshly inflated DrawerLayout has no listener yet, so the flag is cleared to let
			// the block below attach drawerListener to it.
			isAddListener = false;
			
			// Route-search buttons take their text, icons and click handlers here, once per
			// layout; the other row is set up on every appear() by initOther().
			initRouteSearchView();
		}
		
		// Also reached on an appear() without a view change, where the flag prevents a second
		// registration of the same listener.
		if (!isAddListener) {
			Log.i(TAG, "addDrawerListener");
			drawerLayoutTools.addDrawerListener(drawerListener);
			isAddListener = true;
		}
	
		// Only a rebuild while the drawer was open reopens it; every other call hides the content
		// and closes the drawer, so appear() alone never opens a closed drawer.
		if (isViewChange() && isShow) {
			openDrawer();
		} else {
			getContentView().setVisibility(View.GONE);
			closeDrawer();
		}
		
		// Order matters: updateUI() sets isVisibleREC through updateMapThemeState(), and
		// initOther() then chooses between the full and the safety-call-only layout from it.
		updateUI();
		initOther();
	}

	@Override
	public void onClick(View v) {
		// Handles only the map-style and display-toggle views; route-search and other-row buttons
		// get their own anonymous listeners. Style ids 0, 1 and 2 match the branches in
		// updateMapTheme().
		int id = v.getId();
		if (id == R.id.btn_map_2d) {	// 2d地图
			setRoamingMapStyle(0);
		} else if (id == R.id.btn_map_3d) {	// 3d地图
			setRoamingMapStyle(1);
		} else if (id == R.id.btn_map_satellite) {	// 卫星地图
			setRoamingMapStyle(2);
		} else if (id == R.id.btn_display_fav) {	// 显示收藏夹
			onBtnDisplayFav();
		} else if (id == R.id.btn_display_check_station) {	// 显示超限超载检测站
			onBtnDisplayCheckStation();
		} else if (id == R.id.btn_display_truck_limit) {	// 显示禁行图层
			onBtnDisplayTruckLimit();
		}
	}
	
	/**
	 * 团队停车-Team
	 */
	private void onBtnTeamClick() {
		// The drawer is closed and an empty runnable is queued, so this button only closes the
		// drawer.
		closeDrawWithRunnable(new Runnable() {

			@Override
			public void run() {
			}
		});
	}
	
	
	/**
	 * 上报页
	 */
	private void onBtnReportClick() {
		// The choice between the listener and ReportMainPage is made after the drawer has closed,
		// using the navigation state at that moment.
		closeDrawWithRunnable(new Runnable() {

			@Override
			public void run() {
				//如果处于导航状态则弹出上报对话框
				if (NaviStatus.NAVIGATING.isActive()) {
					if (onBtnReportClickListener != null) {
						onBtnReportClickListener.onBtnReportClick();
					}
				} else {
					PageManager.go(new ReportMainPage());
				}
			}
		});
	}
	
	// 漫游模式
	private void onBtnRoamModeClick() {
		// Opens the roaming page and starts route wandering immediately, without closing the
		// drawer first.
		PageManager.go(new RoamMapPage());
		RouteWanderLogic.getInstance().start();
	}
	
	private void initRouteSearchView() {
		// With four rows this takes the size > 3 branch: all six slots become INVISIBLE and keep
		// their space, then slots 0 to 3 are filled and made visible. At three rows or fewer,
		// slots 3 to 5 would be GONE, collapsing the second row.
		int size = data_route_search.length;
		if (size > 3) {
			for (int i = 0; i < 6; i++) {
				btn_route_search[i].setVisibility(View.INVISIBLE);
			}
		} else {	// 隐藏第二行
			for (int i = 0; i < 6; i++) {
				if (i > 2) {
					btn_route_search[i].setVisibility(View.GONE);
				} else {
					btn_route_search[i].setVisibility(View.INVISIBLE);
				}
			}
		}
		// Assumes data_route_search has at most six rows, the length of btn_route_search.
		for (int i = 0; i < size; i++) {
			btn_route_search[i].setText(GlobalUtil.getResources().getString(data_route_search[i][0]));
			btn_route_search[i].setImageDrawable(GlobalUtil.getResources().getDrawable(data_route_search[i][1]));
			btn_route_search[i].setVisibility(View.VISIBLE);
		}
		// Each handler passes the slot's label text to routeSearch(), which matches it against
		// string resources; changing a label resource therefore changes which branch runs.
		for (int i = 0; i < data_route_search.length; i++) {
			final int idx = i;
			btn_route_search[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					routeSearch(GlobalUtil.getResources().getString(data_route_search[idx][0]));
				}
			});
		}
	}

	private void initOther() {
		// Full layout: all five otherOption rows are applied, then team (index 4) is always made
		// invisible and roam (index 3) is made invisible while isGoneRoam is true.
		if (isVisibleREC) {
			for (int i = 0; i < otherOption.length; i++) {
				btn_other[i].setText(GlobalUtil.getResources().getString(otherOption[i][0]));
				btn_other[i].setImageDrawable(GlobalUtil.getResources().getDrawable(otherOption[i][1]));
				btn_other[i].setVisibility(View.VISIBLE);
				if (i == 4) {
					btn_other[i].setVisibility(View.INVISIBLE);	// 隐藏团队停车
				}
				if (isGoneRoam && i == 3) {
					btn_other[i].setVisibility(View.INVISIBLE);
				}
			}
		} else {
			// Reduced layout: only slot 0 receives the safety-call text and icon from
			// otherOption2; slots 1 to 4 become INVISIBLE. Slot 0's visibility is left as it was.
			for (int i = 0; i < 5; i++) {// 除了安全拨号其他按钮隐藏
				if (i == 0) {
					btn_other[i].setText(GlobalUtil.getResources().getString(otherOption2[i][0]));
					btn_other[i].setImageDrawable(GlobalUtil.getResources().getDrawable(otherOption2[i][1]));
				} else {
					btn_other[i].setVisibility(View.INVISIBLE);
				}
			}
		}

		// Listeners are bound on every call in both layouts and always read labels from
		// otherOption, so slot 0 means safety call in either layout.
		for (int i = 0; i < btn_other.length; i++) {
			final int idx = i;
			btn_other[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					optionClick(GlobalUtil.getResources().getString(otherOption[idx][0]));
				}
			});
		}
	}

	/**
	 * Single-row table for the reduced other row; its row 0 matches otherOption row 0.
	 */
	private static final int[][] otherOption2 = {
		{R.string.fdnavi_fd_map_tools_safe_call, R.drawable.fdnavi_fdmap_btn_route_phone_portrait},	// 安全拨号		
	};

	private void optionClick(String name) {
		// Dispatches by comparing the label text with each string resource; a label that matches
		// none does nothing.
		if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_safe_call))) {       // 安全拨号
			onBtnSafetyCallClick();
		} else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_schedule_record_track))) {       // 行程记录
			UDSEventManager.getInstance().addToolsTrack();
			RecordTrackController.InstanceHolder.recordTrackController.startRecordHand();
			// Unlike the other actions, recording starts at once and the drawer is closed without
			// a deferred runnable.
			closeDrawer();
		} else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_team))) {   // 团队停车
			onBtnTeamClick();
		} else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_report))) {   // 上报
			UDSEventManager.getInstance().addToolsReport();
			onBtnReportClick();
		} else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_roam_mode))) {   // 漫游
			onBtnRoamModeClick();
		}
	}

	
	public void openDrawer() {
		//P1002  点击工具栏后
		UDSEventManager.getInstance().addPage("P1002");
		// With no drawer bound yet nothing happens beyond the page event logged above, and isShow
		// stays unchanged.
		if (drawerLayoutTools != null) {
			Log.i(TAG, "openDrawer");
			//如果设置了状态栏高度且>0，则显示设置的顶部空白
			if (HmiCommondata.getG_instance().getmStatusHeight() > 0) {
				view_takpos.setVisibility(View.VISIBLE);
			} else {
				view_takpos.setVisibility(View.GONE);
			}
			getContentView().setVisibility(View.VISIBLE);
			drawerLayoutTools.setVisibility(View.VISIBLE);
			// openDrawer is skipped when the drawer is already open, but the visibility, UI
			// refresh and state updates below still run.
			if (!drawerLayoutTools.isDrawerOpen(Gravity.END)) {
				drawerLayoutTools.openDrawer(Gravity.END);
			}
			updateUI();
			isShow = true;
			
			// In landscape the flag keeps its previous value, normally true after a close, so the
			// junction view may still be shown beside the open drawer.
			if (!isLandscape()) {
				bNeedShowJunction = false;
			}
			if (onRefreshJunctionListener != null) {
				onRefreshJunctionListener.onRefresh(bNeedShowJunction);
			}
		}
	}
	
	public void closeDrawer() {
		if (drawerLayoutTools != null) {
			// The close animation is started only if the drawer is open and visible; the state
			// reset and the listener notification below run either way, as long as a drawer is
			// bound.
			if (drawerLayoutTools.isDrawerOpen(Gravity.END)){
				if (drawerLayoutTools.getVisibility() == View.VISIBLE) {
					drawerLayoutTools.closeDrawer(Gravity.END);
				}
			}
			Log.i(TAG, "closeDrawer");
			isShow = false;
			bNeedShowJunction = true;
			if (onRefreshJunctionListener != null) {
				onRefreshJunctionListener.onRefresh(bNeedShowJunction);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-attaches the listener removed in onStop(); the flag keeps the same listener from
		// being added twice.
		if (!isAddListener) {
			Log.i(TAG, "addDrawerListener 1");
			drawerLayoutTools.addDrawerListener(drawerListener);
			isAddListener = true;
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.i(TAG, "onStop");
		// Detaching here means drawer callbacks, including a pending mRun, do not fire while the
		// viewer is stopped.
		if (isAddListener) {
			Log.i(TAG, "removeDrawerListener");
			drawerLayoutTools.removeDrawerListener(drawerListener);
			isAddListener = false;
		}
	}
	
	private void updateUI() {
		// Refreshes the three drawer sections from preferences and page state, then the portrait
		// top margin and the record-track button.
		updateMapDisPlay();
		updateRouteSearch();
		updateMapThemeState();
		// In portrait during navigation, lin_main is pushed down by the guide status view height
		// so it sits below that view; otherwise the margin is reset to 0.
		if (!isLandscape()) {
			int navi_Status_Height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_status_view_height_p);
			DrawerLayout.LayoutParams linear_LayoutParams = (DrawerLayout.LayoutParams)lin_main.getLayoutParams();
			if (NaviStatus.NAVIGATING.isActive()) {
				linear_LayoutParams.setMargins(0, navi_Status_Height, 0, 0);
				lin_main.setLayoutParams(linear_LayoutParams);
			} else {
				linear_LayoutParams.setMargins(0, 0, 0, 0);
				lin_main.setLayoutParams(linear_LayoutParams);
			}
		}
		// btn_other is created with length 5, so this check always holds; slot 1 (track recording)
		// is disabled while recording is open and re-enabled otherwise, with its dark mode
		// matching the night skin.
		if (RecordTrackController.InstanceHolder.recordTrackController.getOpen()) {
			if (btn_other.length == 5) {
				btn_other[1].setDarkMode(NaviSkinManager.getInstance().isNightMode());
				btn_other[1].setEnable(false);
			}
		} else {
			if (btn_other.length == 5) {
				btn_other[1].setDarkMode(NaviSkinManager.getInstance().isNightMode());
				btn_other[1].setEnable(true);
			}
		}
	}
	
	// 设置地图风格
	private void setRoamingMapStyle(int roamstyle) {
		// The style is saved in the controller first, then only the highlight of the three style
		// buttons is updated.
		roamingMapStyleController.setRoamingMapStyle(roamstyle);
		updateMapTheme(roamstyle);
	}
	
	/**
	 * Set from outside through setRoutePage(); when true, the viewer behaves as on a route page
	 * even if RouteMethodPage is not the current page.
	 */
	boolean bRoutePage = false;
	
	/**
	 * 更新地图主题  
	 */
	private void updateMapThemeState() {
		// The theme section is hidden while navigating, on a route page or on the roaming page,
		// because the style cannot be picked there.
		BasePage currentPage = BackStackManager.getInstance().getCurrent();
		boolean isRoutePage = currentPage instanceof RouteMethodPage;
		boolean isRoamMapPage = currentPage instanceof RoamMapPage;
		if (NaviStatus.NAVIGATING.isActive() || isRoutePage || bRoutePage || isRoamMapPage) {
			txt_title_theme.setVisibility(View.GONE);
			lin_tools_theme.setVisibility(View.GONE);
		} else {
			txt_title_theme.setVisibility(View.VISIBLE);
			lin_tools_theme.setVisibility(View.VISIBLE);
			// The enum ordinal is used as the style index, so its order must stay 2D, 3D,
			// satellite to match 0, 1 and 2 in updateMapTheme().
			updateMapTheme(roamingMapStyleController.getCurrentRoamingMapStyle().ordinal());
		}
		// Unlike the theme section, the roaming page and navigation do not affect this flag; only
		// a route page gives the reduced other row.
		if (isRoutePage || bRoutePage) {
			isVisibleREC = false; 
		} else {
			isVisibleREC = true; 
		}
	}
	
	/**
	 * 更新地图主题
	 * @param mapStyle  0 2D, 1 3D, 2 卫星
	 */
	private void updateMapTheme(int mapStyle) {
		Log.i(TAG, "updateMapTheme style = " + mapStyle);
		// Exactly one button is selected and coloured blue; any value other than 0, 1 or 2 leaves
		// the buttons as they were.
		int textColor = ResourcesUtils.getColor(R.color.fdnavi_FD_C7);
		int textOnlyColor = ResourcesUtils.getColor(R.color.fdnavi_search_text_color_blue);
		if (mapStyle == 0) {
			btn_map_2d.setSelected(true);
			btn_map_3d.setSelected(false);
			btn_map_satellite.setSelected(false);
			txt_map_2d.setTextColor(textOnlyColor);
			txt_map_3d.setTextColor(textColor);
			txt_map_satellite.setTextColor(textColor);
		} else if (mapStyle == 1) {
			btn_map_2d.setSelected(false);
			btn_map_3d.setSelected(true);
			btn_map_satellite.setSelected(false);
			txt_map_2d.setTextColor(textColor);
			txt_map_3d.setTextColor(textOnlyColor);
			txt_map_satellite.setTextColor(textColor);
		} else if (mapStyle == 2) {
			btn_map_2d.setSelected(false);
			btn_map_3d.setSelected(false);
			btn_map_satellite.setSelected(true);
			txt_map_2d.setTextColor(textColor);
			txt_map_3d.setTextColor(textColor);
			txt_map_satellite.setTextColor(textOnlyColor);
		}
	}
	
	private void onBtnDisplayFav() {
		// The current selection is the old state: if it was selected, the event logs the "close"
		// value, the preference and layer are set to false, and the closed toast is shown.
		boolean selected = btn_display_fav.isSelected();
		UDSEventManager.getInstance().addToolsFavorite(selected ? "关闭" : "打开");
		LaysPanelPreferences.setFavourite(!selected);
		btn_display_fav.setSelected(!selected);
		showFavourite(!selected);
		String open_fav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_fav_show_open);
		String close_fav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_fav_show_close);
		ToastUtil.showToast(btn_display_fav.isSelected() ? open_fav : close_fav);
	}

	private void onBtnDisplayCheckStation() {
		// Same toggle pattern as favourites, applied to the renderer's check-station display, but
		// without an event or a toast.
		boolean selected = btn_display_check_station.isSelected();
		LaysPanelPreferences.setCheckStation(!selected);
		btn_display_check_station.setSelected(!selected);
		MapManager.getInstance().getMapRenderer().CheckSelect(!selected);
	}
	
	private void onBtnDisplayTruckLimit() {
		// Toggles the saved preference, the button and all regulation layers together, so the
		// three stay in step.
		boolean selected = btn_display_truck_limit.isSelected();
		UDSEventManager.getInstance().addToolsRestriction(selected ? "关闭" : "打开");
		FDUserPreference.Navi_TRUCK_LIMIT.set(!selected);
		btn_display_truck_limit.setSelected(!selected);
		MapController.InstanceHolder.mapController.OpenAllRegulationLayer(!selected);
		String open_fav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_truck_limit_show_open);
		String close_fav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_truck_limit_show_close);
		ToastUtil.showToast(btn_display_truck_limit.isSelected() ? open_fav : close_fav);
	}
	
	// 更新地图显示
	private void updateMapDisPlay() {
		// Only the button selections are synced from the preferences here; the map layers
		// themselves are not switched.
		boolean bShowFav = LaysPanelPreferences.getFavourite();
		btn_display_fav.setSelected(bShowFav);
		boolean bShowCheckStation = LaysPanelPreferences.getCheckStation();
		btn_display_check_station.setSelected(bShowCheckStation);
		boolean bShowTruckLimt = FDUserPreference.Navi_TRUCK_LIMIT.get();
		btn_display_truck_limit.setSelected(bShowTruckLimt);
	}
	
	// 更新沿途搜索
	private void updateRouteSearch() {
		BasePage currentPage = BackStackManager.getInstance().getCurrent();
		boolean isRoutePage = currentPage instanceof RouteMethodPage;
		// Shown under the opposite condition from the theme section, except on the roaming page:
		// along-route search needs a route, so it appears only while navigating or on a route
		// page.
		if (NaviStatus.NAVIGATING.isActive() || isRoutePage || bRoutePage) {
			txt_title_search_along_route.setVisibility(View.VISIBLE);
			lin_tools_search_along_route.setVisibility(View.VISIBLE);
		} else {
			txt_title_search_along_route.setVisibility(View.GONE);
			lin_tools_search_along_route.setVisibility(View.GONE);
		}
	}

	/**
	 * Reports the value last sent to onRefreshJunctionListener, for callers that ask instead of
	 * listening.
	 */
	public boolean isbNeedShowJunction() {
		return bNeedShowJunction;
	}

	public void showFavourite(boolean isShow) {
		// The second argument is passed as true every time this viewer toggles the favourites
		// layer.
		PoiLayer.getInstance().enableFavoritePoiLayer(isShow, true);
	}
	
	/**
	 * 安全拨号
	 */
	private void onBtnSafetyCallClick() {
		UDSEventManager.getInstance().addToolsSafetyCall();
		// As with reporting, the choice between the listener and SafetyCallPage is made only after
		// the drawer has finished closing.
		closeDrawWithRunnable(new Runnable() {
			
			@Override
			public void run() {
				//如果处于导航状态则交给监听处理，否则打开安全拨号页
				if (NaviStatus.NAVIGATING.isActive()) {
					if (onBtnClickListener != null) {
						onBtnClickListener.onBtnSafeCallClick();
					}
				} else {
					PageManager.go(new SafetyCallPage());
				}
			}
		});
	}
	
	/**
	 * Receives the safety-call action while navigating, in place of opening SafetyCallPage.
	 */
	private OnBtnClickListener onBtnClickListener;
	
	public interface OnBtnClickListener {
		void onBtnSafeCallClick();
	}
	
	public void setOnBtnClickListener(OnBtnClickListener l) {
		onBtnClickListener = l;
	}
	
	private OnBtnReportClickListener onBtnReportClickListener;
	
	public interface OnBtnReportClickListener {
		void onBtnReportClick();
	}
	
	public void setOnBtnReportClickListener(OnBtnReportClickListener l) {
		onBtnReportClickListener = l;
	}
	
	private OnSearchAlongSuccessListener onSearchAlongSuccessListener;
	
	/**
	 * Called with true after results are drawn, and with false for an empty result or a failed
	 * status.
	 */
	public interface OnSearchAlongSuccessListener {
		void onSearchAlongSuccessCallback(boolean bSuccess);
	}
	
	public void setOnSearchAlongSuccListener(OnSearchAlongSuccessListener listener) {
		onSearchAlongSuccessListener = listener;
	}
	
	// 沿途搜索
	private void routeSearch(final String name) {
		// The buttons only pass labels from data_route_search, so the branches reachable from them
		// are gas, CNG, water adding and car service; each keyword sent to the search differs from
		// its label text.
		Log.i(TAG, "routeSearch = " + name);
		if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_food))) {		// 美食
			searchAlongRoute("美食");
		} else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_hotel))) {		// 宾馆
			searchAlongRoute("宾馆");
		} else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_gas))) {   // 加油站
            UDSEventManager.getInstance().addSearchNaviGas();
			searchAlongRoute("加油站");
        } else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_car))) {   // 汽车服务
            UDSEventManager.getInstance().addSearchNaviCarSevice();
			searchAlongRoute("汽车服务");
		} else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_check_station))) {   // 超限超载检测站
			searchAlongRoute("超限超载检测站");
		} else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_service))) {  // 服务区
            UDSEventManager.getInstance().addSearchNaviService();
			searchAlongRoute("高速服务区");
		} else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_truck_water_adding_area))) {   // 加水区
			searchAlongRoute("加水站");
		} else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_cng))) {   // 加气站
			searchAlongRoute("加气站");
		} else {
			// 不做处理
			Log.i(TAG, "routeSearch = null");
		}
	}
	
	// 沿途搜索回调
	final Listener.GenericListener<RespAlongRoutePoiSearch> queryListener = new Listener.GenericListener<RespAlongRoutePoiSearch>() {
		@Override
		public void onEvent(RespAlongRoutePoiSearch resp) {
			// RESP_NONE is treated as success; any other status only reports false to the
			// listener.
			if (resp.getStatus() == EnumRespStatus.RESP_NONE) {
				// 检索成功
				ArrayList<Poi> enroutePoiList = resp.loadAllPoiList();
				ArrayList<PoiItem> enroutePoiItemList = resp.loadAllPoiItemList();
				// An empty list shows a no-results toast and returns before the previous results
				// are replaced.
				if (enroutePoiList != null && enroutePoiList.size() == 0) {
					ToastUtil.showToastShort("检索无结果");
					if (onSearchAlongSuccessListener != null) {
						onSearchAlongSuccessListener.onSearchAlongSuccessCallback(false);
					}
					return;
				}
				// 添加PoiItem数据源
				PoiSearchHelper.getInstance().clearEnroute();
				PoiSearchHelper.getInstance().addEnroute(enroutePoiItemList);
				// 添加POI数据源
				PoiSearchHelper.getInstance().clearEnroutePoi();
				PoiSearchHelper.getInstance().addEnroutePoi(enroutePoiList);		
				// 画POI
				PoiLayer.getInstance().clearEnroutePoiItemLayer();
				PoiLayer.getInstance().showEnroutePoiItemLayer();
				// 添加监听
				PoiLayer.getInstance().setmEnrouteListener(mEnrouteListener);
				// 调整地图
				adjustMap();
				if (onSearchAlongSuccessListener != null) {
					onSearchAlongSuccessListener.onSearchAlongSuccessCallback(true);
				}
			} else {
				// 检索失败,请稍后重试
				
				if (onSearchAlongSuccessListener != null) {
					onSearchAlongSuccessListener.onSearchAlongSuccessCallback(false);
				}
			}
		}
	};
	
	private void adjustMap() {
		// Without route info there is nothing to frame, so the camera is left as it is.
		RouteInfo[] result = NaviController.InstanceHolder.naviController.getRoutInfo();
		if (result == null || result.length == 0) {
			return;
		}
		Rect screenRect = null;
		// onSetRect() is called twice, once for the null check and once for the value, so it must
		// return the same rectangle both times.
		if (setRectListener != null && setRectListener.onSetRect() != null) {
			screenRect = setRectListener.onSetRect();
		} else {
			screenRect = initMapRouteScreenBounds();
		}
		if (MapCameraManager.getInstance().isCanChange()) {
			final Rect screenRect2 = screenRect;
			// Camera changes run inside an animation, and only when the camera manager allows
			// changes at all.
			MapCameraManager.getInstance().doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
				@Override
				public void onEvent(MapAnimationEventInfo eventInfo) {
					// At START the camera is set to elevation 90 and heading 0; the route fit into
					// screenRect2 is skipped when isNeedUse() returns true.
					if (eventInfo.getEvent() == MapAnimationEventType.START) {
						MapCameraManager.getInstance().setElevation(90);
						MapCameraManager.getInstance().setHeading(0);
						boolean isNeedUse = isNeedUse();
						if (!isNeedUse) {
							MapCameraManager.getInstance().fitWorldAreaToRect(RouteHelper.getInstance().naviRouteManager.getFitRectForShowRoutes(), screenRect2);
						}
					}
				}
			});
		}
	}
	
	private void searchAlongRoute(String name) {
		// The old results are cleared before the location lookup, so a search that ends early
		// leaves the map without along-route POIs.
		closeDrawer();
		PoiSearchHelper.getInstance().clearEnroute();
		PoiLayer.getInstance().clearEnroutePoiItemLayer();
		// Parameters are built in the asynchronous location callback; if there is no route or
		// route base, it returns without calling onSearchAlongSuccessListener.
		LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
			@Override
			public void onEvent(Poi poi) {
				// The two branches differ only in data preference and in the URL host, which is
				// set only for online-first search; the other limits are the same.
				if (FDUserPreference.Navi_ONLINE_SEARCH_PRIOR.get()) { // 在线优先
					Point point = poi.getPoint();
					if (naviRouteManager.getRouteInfo() == null) {
						return;
					}
					RouteBase routeBase = naviRouteManager.getRouteInfo().getRouteBase();
					if (routeBase == null) {
						return;
					}
					ParamAlongRoutePoiSearch pas = new ParamAlongRoutePoiSearch(point, name ,routeBase);
					UrlHelper urlHelper = UrlHelper.getInstance();
					String url = urlHelper.getUrl(UrlType.TYPE_ENROUTE_SEARCH); // 获取沿途搜索
					pas.setUrlHost(url);
					pas.setEnumDataPreference(EnumDataPreference.PREFERENCE_PREFER_ONLINE);
					pas.setCity(poi.getCity());// JAVA设置中心城市名称(最终方案)
					// At most 100 results, a forward distance of 50000 and a backtrack distance of
					// 1000, in the search library's units.
					pas.setMaxResultNum(100);// JAVA设置每页数据总数量
					pas.setMaxDistance(50000);// JAVA设置前向搜索距离
					pas.setMaxRadius(1000);// JAVA设置回溯距离
					AlongRoutePoiSearch alongRoutePoiSearch = new AlongRoutePoiSearch(pas, queryListener);
					poiSearchManager.alongRouteSearch(alongRoutePoiSearch);
				} else {
					Point point = poi.getPoint();
					if (naviRouteManager.getRouteInfo() == null) {
						return;
					}
					RouteBase routeBase = naviRouteManager.getRouteInfo().getRouteBase();
					if (routeBase == null) {
						return;
					}
					ParamAlongRoutePoiSearch pas = new ParamAlongRoutePoiSearch(point, name, routeBase);
					// No URL host is set here, so the offline-first search runs without one.
					pas.setEnumDataPreference(EnumDataPreference.PREFERENCE_PREFER_OFFLINE);// JAVA设置默认使用在线数据还是离线数据
					pas.setCity(poi.getCity());// JAVA设置中心城市名称(最终方案)
					pas.setMaxResultNum(100);// JAVA设置每页数据总数量
					pas.setMaxDistance(50000);// JAVA设置前向搜索距离
					pas.setMaxRadius(1000);// JAVA设置回溯距离
					AlongRoutePoiSearch alongRoutePoiSearch = new AlongRoutePoiSearch(pas, queryListener);
					poiSearchManager.alongRouteSearch(alongRoutePoiSearch);
				}
			}
		});
	}
		
	// 周边搜结果点击回调
	private PoiLayer.OnPoiSearchRltItemClickListener mEnrouteListener = new PoiLayer.OnPoiSearchRltItemClickListener() {
		@Override
		public void onClick(PoiItem poiItem) {
			// 设置点突出显示
			PoiLayer.getInstance().showSelectedEnroutePoiItem(poiItem);
			// 设置详情标注
			int index = PoiSearchHelper.getInstance().getSelectedPoiEnrouteIndex(poiItem);
			// A negative index means the item is not in the current results, so no detail
			// annotation is set.
			if (index >= 0) {
				Poi poi = PoiSearchHelper.getInstance().getEnroutePoi().get(index);
				AnnotationPanelController.InstanceHolder.annotationPanelController.setEnroutePoi(poi,poiItem);
			}
		}
	};
	
	public SetRectListener getSetRectListener() {
		return setRectListener;
	}

	public void setSetRectListener(SetRectListener setRectListener) {
		this.setRectListener = setRectListener;
	}
	
	private Runnable mRun;

	/**
	 * The runnable is stored rather than run, so it waits for onDrawerClosed(); a later call
	 * before that replaces it, and only the last one runs.
	 */
	public void closeDrawWithRunnable(Runnable mRun) {
		closeDrawer();
		this.mRun = mRun;
	}
	
	/**
	 * State 0 is DrawerLayout's idle state. bStatusChanged marks a drag or settle that has not yet
	 * ended in an opened or closed callback.
	 */
	private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
		private boolean bStatusChanged = false;

		@Override
		public void onDrawerStateChanged(int newState) {
			if (newState != 0) {
				bStatusChanged = true;
			} else {
				// DrawerLayout reports opened or closed before the idle state change, and both
				// callbacks clear the flag, so this branch only handles movement that settles
				// without either callback, treating it as a close.
				if (bStatusChanged) {
					getContentView().setVisibility(View.GONE);
					isShow = false;
					bStatusChanged = false;
					bNeedShowJunction = true;
					if (onRefreshJunctionListener != null) {
						onRefreshJunctionListener.onRefresh(bNeedShowJunction);
					}
				}
			}
		}
		
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
		}
		
		@Override
		public void onDrawerOpened(View drawerView) {
			// Clearing the flag keeps the idle state that follows the open from hiding the
			// content.
			isShow = true;
			bStatusChanged = false;
		}
		
		@Override
		public void onDrawerClosed(View drawerView) {
			getContentView().setVisibility(View.GONE);
			isShow = false;
			bStatusChanged = false;
			bNeedShowJunction = true;
			if (onRefreshJunctionListener != null) {
				onRefreshJunctionListener.onRefresh(bNeedShowJunction);
			}
			// The pending action runs once and is then dropped, so reopening and closing the
			// drawer does not repeat it.
			if (mRun != null) {
				mRun.run();
				mRun = null;
			}
		}
		
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes this viewer's click listener from the shared PoiLayer.
		PoiLayer.getInstance().setmEnrouteListener(null);
	}
	
	public boolean onBack() {
		// Any along-route search in progress is cancelled on every back press; the press is
		// consumed only if the drawer content is visible.
		poiSearchManager.cancelRouteSearch();
		if (getContentView().getVisibility() == View.VISIBLE) {
			closeDrawer();
			return true;
		}
		return false;
	}
	
	public void setRoutePage(boolean bRoutePage) {
		// Takes effect on the next updateUI() and initOther(), for example from appear() or
		// openDrawer().
		this.bRoutePage = bRoutePage;
	}

}
