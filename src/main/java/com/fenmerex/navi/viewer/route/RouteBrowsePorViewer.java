/*
 * Drives a portrait route-browsing screen that steps through the current route's segments one at a
 * time. For each segment it shows the segment's text and fits the map camera to it. When the view
 * changes, appear loads the route from the navigation controller and clamps the page's starting
 * index into the segment range. It then waits for the title and bottom bars to be laid out before
 * the first display and before placing the map controls. Button clicks move index one step at a
 * time, keeping previous and next enabled only where a step is possible, and each move redraws
 * through showIndexOfRouteDetail. Map touch is blocked from appear until onDestroy, and the
 * traffic toggle follows a stored preference.
 */
package com.fenmerex.navi.viewer.route;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fenmerex.navi.page.route.RouteBrowsePage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RouteInfo.RouteSectionInfo;
import com.ellaza.android.manager.overlay.RouteOverlayHelper;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.util.MapUtils;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RouteBrowsePorViewer extends RouteBaseViewer implements
		OnClickListener, InjectViewListener{
	private RelativeLayout btn_back, group_title, group_bottom;// 顶部title栏和底部 详情栏
	private ImageView btn_prev, btn_next;
	private TextView tv_road;
	private RouteInfo currentRouteInfo;
	/**
	 * First point of each route segment; its size sets the index range, from 0 to size minus 1.
	 */
	private ArrayList<Point> segmentOfFirstPoint;
	/**
	 * Traffic layer flag; overwritten from the stored preference whenever the button is refreshed.
	 */
	private boolean stateTMC = false;// 灰色为没加载
	private Button btn_tmc, btn_map_my_location;
	private final MapCameraManager mapCameraManager;

	@ViewerInject
	MapZoomViewer mapZoomViewer ;
	
	@ViewerInject
	MapScaleViewer mapScaleViewer ;
	
	@ViewerInject
	MapToLocationViewer mapLocationViewer ;
	
	/**线路列的信息复数*/
	ArrayList<RouteSectionInfo> routeSectionInfos;
	/**路线详情索引*/
	private int index;
	
	/**
	 * Created by the aspect on first use and then reused by both injection methods.
	 */
	private InjectViewListener injectListener;

	/**
	 * Both injection entry points share one injector, so whichever runs first creates it.
	 */
	@Override
	public void injectView() {
		if(injectListener == null){
			injectListener = RouteBrowsePorViewerAspect.aspectOf().createInjector(this);
		}
		injectListener.injectView();
	}
	
	@Override
	public void injectViewToSubViewer() {
		if(injectListener == null){
			injectListener = RouteBrowsePorViewerAspect.aspectOf().createInjector(this);
		}
		injectListener.injectViewToSubViewer();
	}

	/**
	 * Both branches use the same layout; layoutCount is 2 only when landscape is supported, with
	 * that same layout also registered for landscape.
	 */
	@Override
	protected void setMyViewerParam() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdroute_browse_pro;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdroute_browse_pro;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdroute_browse_pro;
			myViewerParam.layoutCount = 1;
		}
	}
	
	
	/**
	 * On first init the location sub-viewer is bound to its placeholder. View lookups and route
	 * loading happen only when the view changed, but the map unlock and touch block run on every
	 * appear.
	 */
	@Override
	public void appear() {
		if(isInitViewer()){
			finderViewer(mapLocationViewer,R.id.btn_map_location);
		}
		
		if (isViewChange()) {
			RouteBrowsePage page = (RouteBrowsePage) getPage();
			index = page.getPageData().getIndex();
			View view = getContentView();
			btn_tmc = (Button) view.findViewById(R.id.btn_tmc);
			btn_tmc.setOnClickListener(this);
			btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
			group_title = (RelativeLayout) view.findViewById(R.id.group_title);
			group_bottom = (RelativeLayout) view
					.findViewById(R.id.group_bottom);
			btn_prev = (ImageView) view.findViewById(R.id.btn_prev);
			btn_next = (ImageView) view.findViewById(R.id.btn_next);
			tv_road = (TextView) view.findViewById(R.id.tv_road);

			// The location button lives in the sub-viewer's own content view, so mapLocationViewer
			// must already be bound by finderViewer.
			btn_map_my_location = (Button)mapLocationViewer.getContentView().findViewById(R.id.btn_map_my_location);

			btn_prev.setOnClickListener(this);
			btn_next.setOnClickListener(this);
			btn_back.setOnClickListener(this);
			btn_map_my_location.setOnClickListener(this);
			currentRouteInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
			// A new list is built from the route's section infos, so the viewer holds its own list
			// of the same entries.
			routeSectionInfos = new ArrayList<RouteSectionInfo>(
					NaviController.InstanceHolder.naviController.getCurrentRouteInfo().getRouteSecondSectionInfos());
			RouteOverlayManager.getInstance().initSegmentMap(currentRouteInfo);
			segmentOfFirstPoint = currentRouteInfo.getSegmentOFirstPoint();

			RouteOverlayHelper.getInstance().updateMap();

			// Clamps the index taken from the page data; e.g. with 5 first points the range is 0
			// to 4, so a stored 7 becomes 4 and -1 becomes 0.
			if (index < getMin()) {
				index = getMin();
			} else if (index > getMax()) {
				index = getMax();
			}

			// Bar heights are known only after layout, so the first detail display and the
			// placement of the zoom, scale, location and traffic controls wait for the global
			// layout pass. The listener removes itself, so this runs once per registration.
			group_title.getViewTreeObserver()
					.addOnGlobalLayoutListener(
							new OnGlobalLayoutListener() {

								@Override
								public void onGlobalLayout() {
									group_title.getViewTreeObserver()
											.removeGlobalOnLayoutListener(this);

									// When isNeedUse is true the whole deferred setup is skipped.
									if (isNeedUse()) {
										return;
									}
									showIndexOfRouteDetail(index);
									int titleH = group_title.getHeight();
									int bottomH = group_bottom.getHeight();
									addZoomView(bottomH, titleH);
									updateBtnTmcState();
								}
							});

			// Button states match the clamped index on entry; onClick keeps them updated
			// afterwards.
			if (index <= getMin()) {
				btn_prev.setEnabled(false);
			}
			if (index >= getMax()) {
				btn_next.setEnabled(false);
			}
		}

		// 进入时切换为2D非锁定模式，不保留之前的状态
		if (isGoing()) {
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
		}
		//禁止手势
		MapManager.getInstance().setIsmEnableTouchEnroute(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Map overlays are refreshed and the selected-segment arrow is cleared only when leaving
		// by back navigation.
		if(isBacking()){
			RouteOverlayHelper.getInstance().updateMap();
			RouteOverlayManager.getInstance().clearSegmentArrow();
		}
	}
	
	//返回
	@Override
	public boolean onBackPressed() {
		PageManager.back();
		return true;
	}
	
	/**
	 * Re-enables the map touch that appear turned off, before the superclass teardown runs.
	 */
	@Override
	public void onDestroy() {
		
		//启用手势
		MapManager.getInstance().setIsmEnableTouchEnroute(true);
		
		super.onDestroy();
	}
	
	/**
	 * Static join point for this class's constructor, built once in the static initializer and
	 * passed to the aspect by every constructor call.
	 */
	private static JoinPoint.StaticPart initializationJoinPoint = null;

	static {
		preClinit();
	}

	private static void preClinit() {
		Factory factory = new Factory("RouteBrowsePorViewer.java", RouteBrowsePorViewer.class);
		initializationJoinPoint = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.route.RouteBrowsePorViewer", "", "", ""), 72);
	}
	/**
	 * The aspect call sits in finally, so it runs after the field assignments even if they throw.
	 * It fills any still-null sub-viewer field with a new instance.
	 */
	public RouteBrowsePorViewer() {
		//为引用赋值,有Aspect切面编程
		JoinPoint joinPoint = Factory.makeJP(initializationJoinPoint, this, this);
		try{
			
			stateTMC = false;
			mapCameraManager = MapCameraManager.getInstance();
			
		}finally {
			RouteBrowsePorViewerAspect.aspectOf().pretreatment(joinPoint);
		}
		
	}
	

	/**
	 * Previous and next move index by one, and only while it stays inside 0..getMax. For example,
	 * with max 4 and index 1, previous gives 0, disables previous and enables next.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			PageManager.back();
		} else if (id == R.id.btn_prev) {
			if (index > getMin()) {
				index--;
				showIndexOfRouteDetail(index);
				if (index == getMin()) {
					btn_prev.setEnabled(false);
				}
				if (index < getMax()) {
					btn_next.setEnabled(true);
				}
			}
		} else if (id == R.id.btn_next) {
			if (index < getMax()) {
				index++;
				showIndexOfRouteDetail(index);
				if (index > getMin()) {
					btn_prev.setEnabled(true);
				}
				if (index >= getMax()) {
					btn_next.setEnabled(false);
				}
			}
		} else if (id == R.id.btn_tmc) {  //TMC
			onBtnTmc();
		} else if (id == R.id.btn_map_my_location) {// 我的位置
			// My location resets to the first segment, refreshes the buttons and detail, then
			// unlocks the map in 2D through the one-argument overload.
			index = getMin();
			btn_prev.setEnabled(false);
			if (index < getMax()) {
				btn_next.setEnabled(true);
			}
			showIndexOfRouteDetail(index);
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D);
		}
	}
	
	/**
	 * 取最小序号
	 * 
	 * @return 最小序号
	 */
	private int getMin() {
		return 0;
	}

	/**
	 * 取最大序号
	 * 
	 * @return 最大序号
	 */
	private int getMax() {
		// Returns -1 when the route has no first points. A stored index of 0 then clamps to -1 in
		// appear, which leaves both buttons disabled.
		return segmentOfFirstPoint.size() - 1;
	}
	
	/**
	 * Flips the flag and stores it; updateBtnTmcState then rereads the stored value, so the button
	 * art follows what was saved.
	 */
	private void onBtnTmc() {
		// 实时路况

		stateTMC = !stateTMC;
		updateTMC(stateTMC);
		updateBtnTmcState();
	}

	/**
	 * Returns early until appear has found the button. After that the preference decides the
	 * state, and traffic is re-applied before the background is chosen.
	 */
	private void updateBtnTmcState() {
		if (btn_tmc == null) {
			return;
		}
		stateTMC = LaysPanelPreferences.getTmcState();
		updateTMC(stateTMC);
		if (stateTMC) {
			btn_tmc.setBackgroundResource(R.drawable.fdnavi_fdmap_btn_tmc_portrait);
		} else {
			btn_tmc.setBackgroundResource(R.drawable.fdnavi_fdmap_btn_tmc_off_portrait);
		}
	}

	/**
	 * Saves the state, then enables traffic from the value read back from preferences rather than
	 * from the argument.
	 */
	protected void updateTMC(boolean state) {
		LaysPanelPreferences.setTmcState(state);
		MapController.InstanceHolder.mapController.enableTraffic(LaysPanelPreferences.getTmcState());
	}



	/**
	 * Both heights first get 100 px of extra clearance. For example, a 120 px bottom bar puts the
	 * zoom, scale and location controls 220 px above the parent's bottom, and a 60 px title puts
	 * the traffic button 160 px from the top.
	 */
	private void addZoomView(int bottomHeight,int titleHeight) {
		
		titleHeight += 100;
		//加UI高度
		bottomHeight += 100;
		
		mapZoomViewer.useByCreate(this, null);
		mapScaleViewer.useByCreate(this, null);
		//加缩放级
		RelativeLayout mainView = (RelativeLayout)getContentView().findViewById(R.id.rl_main_view);
		View zoomView = mapZoomViewer.getContentView();
		View scaleView = mapScaleViewer.getContentView();
		// When both views already have a parent they are detached first, because addView refuses a
		// view that is still attached.
		if(zoomView.getParent()!= null && scaleView.getParent() != null){
			((ViewGroup)zoomView.getParent()).removeView(zoomView);
			((ViewGroup)scaleView.getParent()).removeView(scaleView);
		}
		RelativeLayout.LayoutParams zoomlayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		zoomlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		zoomlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		zoomlayoutParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), bottomHeight);
		RelativeLayout.LayoutParams scalelayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scalelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		scalelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		scalelayoutParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, bottomHeight);
		// Inserting at index 0 makes these the first children, so they draw beneath the rest of
		// the main view.
		mainView.addView(zoomView, 0,zoomlayoutParams);
		mainView.addView(scaleView, 0,scalelayoutParams);
		

		//移动定位按钮的位置
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapLocationViewer.getContentView().getLayoutParams();
		layoutParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), 0, 0, bottomHeight);
		mapLocationViewer.getContentView().setLayoutParams(layoutParams);

		//tmc位置
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) btn_tmc.getLayoutParams();
		// Pins the traffic button to the right, with its top margin clearing the title bar.
		layoutParams2.setMargins(0, titleHeight, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), 0);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btn_tmc.setLayoutParams(layoutParams2);
	}
	
	
	// 根据路线详情的索引索引显示详情
	private void showIndexOfRouteDetail(int pos) {
		// Out-of-range positions are ignored; e.g. with 3 section infos, pos 3 returns without
		// touching the text or the map.
		if(routeSectionInfos == null ||  routeSectionInfos.size() <= pos){
			return;
		}
		RouteSectionInfo routeSectionInfo = routeSectionInfos.get(pos);
		tv_road.setText(routeSectionInfo.getInfo());
		
		//移至中心
		Point startPoint =null ,endPoint = null;
		// The segment is framed by two points: for pos 0, the route start and first point 0;
		// otherwise first points pos-1 and pos. For example, pos 2 uses points 1 and 2, and the
		// last index follows the same rule.
		if(pos == getMin()){
			startPoint = currentRouteInfo.getStartPoi().getPoint();
			endPoint = segmentOfFirstPoint.get(getMin());
		}else if(pos == getMax()){
			startPoint = segmentOfFirstPoint.get(getMax() - 1);
			endPoint = segmentOfFirstPoint.get(getMax());
		}else{
			startPoint = segmentOfFirstPoint.get(pos -1);
			endPoint = segmentOfFirstPoint.get(pos);
		}
		
		GISUtils.calculateAngel(startPoint, endPoint);
		
		// Starts from a zero-size rect at the start point and unions in the end point, giving the
		// bounding box of both.
		Rect  rectWorld = new  Rect(startPoint.x,startPoint.y,startPoint.x,startPoint.y);
		rectWorld.union(endPoint.x, endPoint.y);
		// 扣除标题栏和底部栏占用后的屏幕区域
		Rect rectLeft = isLandscape()?MapUtils.screenRectWithAppropriateSpace(getContentView(), (View)null, group_title, (View)null, group_bottom, isLandscape()):MapUtils.screenRectWithAppropriateSpace(getContentView(), (View)null, group_title, (View)null, group_bottom, isLandscape());
		// Moves the selected-segment arrow before the camera fits the bounding box into rectLeft.
		RouteOverlayManager.getInstance().updateSelectedSegmentArrow(pos);
		MapController.InstanceHolder.mapController.fitWorldAreaToRect(rectWorld, rectLeft);
	}
	
}
