/*
 * Runs the guidance map screen shown while a route is being navigated, with portrait and landscape
 * layouts. appear() creates the child viewers once (when isInitViewer() holds) and, whenever
 * isViewChange() holds, looks up the buttons again and re-attaches every child view into the
 * layout now shown; it then registers the listeners. onStart/onStop add and remove the transient
 * listeners and PopViewManager flags, and onDestroy removes the ones added in appear. @Monitor
 * methods and listener callbacks redraw the buttons from NaviStatus flags and from shared fields
 * such as switch_road_status, bRoutePreview, bBtnClear and pageType. onNaviStatusRefresh reacts to
 * the end of navigation by choosing the next page. The static join point and the constructor pass
 * each new instance to GuideMapViewerAspect, which also supplies the view injector.
 */
package com.fenmerex.navi.viewer.map;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.util.customlistener.OnRefreshJunctionListener;
import com.fenmerex.navi.util.customview.MySpeedView;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.poisearchlayer.PoiSearchHelper;
import com.fenmerex.navi.util.report.ReportHelper;
import com.fenmerex.navi.util.report.ReportPopViewListener;
import com.fenmerex.navi.util.tips.GuideTipsHelper;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MapGuideBaseViewer;
import com.fenmerex.navi.viewer.widget.MapTmcDrawable;
import com.fenmerex.navi.viewer.widget.dialog.RouteCaculateTipDialog;
import com.fenmerex.sdk.FDNaviController;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.ExpandCrossroadController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.RecordTrackController;
import com.ellaza.android.controller.SmallMapController;
import com.ellaza.android.controller.TruckOnRoutePanelController;
import com.ellaza.android.controller.UserSettingController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.listener.RoadSwitchEvent;
import com.ellaza.android.listener.RouteResultListener;
import com.ellaza.android.logic.CameraReporter;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.page.PopupViewer;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.SettingPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.MapUtils;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.fenmerex.uds.UDSEventManager;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.LaneDetector;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteCollection;
import com.ellaza.navi.RouteExplorer;
import com.ellaza.navi.RouteExplorerRefreshEndInfo;
import com.wcl.notchfit.args.NotchProperty;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 实时导航2D界面
 */
public class GuideMapViewer extends MapGuideBaseViewer implements
		android.view.View.OnClickListener, ReportPopViewListener, LaneDetector.OnLaneDetectorListener,
		NaviStatusController.OnRefresh, InjectViewListener {

    /**
     * Static join point that describes construction of this class; the constructor builds a
     * runtime join point from it and passes that to GuideMapViewerAspect.
     */
    private static final JoinPoint.StaticPart INIT_JOIN_POINT;

    static {
        // The Factory records the source file name and class. makeSJP pairs the "initialization"
        // kind with a constructor signature, and its arguments are passed exactly as they stand.
        Factory factory = new Factory("GuideMapViewer.java", GuideMapViewer.class);
        INIT_JOIN_POINT = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.GuideMapViewer", "", "", ""), 115);
    }
	
	/******************************* view ***********************************/
	
	
	@ViewerInject
	MapGuideInfoViewer mapGuideInfoViewer; //顶部状态栏指示
    
	@ViewerInject
	MapZoomViewer mapZoomViewer;    //缩放条

	@ViewerInject
	MapScaleViewer mapScaleViewer;

	@ViewerInject
	MapGuidePoiDetailViewer mapGuidePoiDetailViewer;  //POI详细信息页面

	@ViewerInject
	MapGuideRestrictedViewer mapGuideRestrictedViewer;
    
	@ViewerInject
	MapHighWayViewer mapHighWayViewer;    // 高速出口示意图
    
	@ViewerInject
	MapGuideBottomBarViewer mapGuideBottomBarViewer; //导航页面底部Bar(剩余时间信息页面)
	
	@ViewerInject
	MapNaviSettingViewer mapNaviSettingViewer; //导航设置按钮弹出框
    
	@ViewerInject
	BootSettingMoreViewer bootSettingMoreViewer; // 更多设置按钮弹出框
    
	@ViewerInject
	MapTruckLimitDetailViewer mapTruckLimitDetailViewer; //货车限行显示页面
	
	@ViewerInject
	MapTools2Viewer mapToolsViewer;
	
	@ViewerInject
	MapExtendToolsViewer mapExtendToolsViewer;

	@ViewerInject
	MapTruckOnRouteViewer mapTruckOnRouteViewer;   //行车信息展示页面

	@ViewerInject
	MapStatusBarViewer mapStatusBarViewer;    //头部状态栏
    
	@ViewerInject
	SwitchRoadViewer switchRoadViewer;
    
	@ViewerInject
	MapRouteJudgeViewer mapRouteJudgeViewer; //“触发引导问题”弹出框
	
	@ViewerInject
	MapSafetyCallViewer mapSafetyCallViewer; //安全呼叫弹出框
	
	@ViewerInject
	MapNaviReportViewer mapNaviReportViewer; //“交通分类选择”弹出框
	
	@ViewerInject
	MapNaviReportSuccessViewer mapNaviReportSuccessViewer; //“上报成功信息”弹出框
	
	/**
	 * Connected to the R.id.view_small_map container through finderViewer on the first appear. The
	 * raw view smallMapView is looked up separately so that it can receive clicks.
	 */
	@ViewerInject
	SmallMapViewer smallMapViewer;

	private String TAG = "GuideMapViewer";

    /**
     * The button fields below are looked up again from the current content view each time
     * isViewChange() holds in appear. The landscape and portrait layouts each have their own
     * instances.
     */
    private Button btn_current_road;
    private Button btn_car_speed;
    private Button btn_map_road_switch;
    private Button btn_map_road_switch1;
    private Button btn_map_clear;
    private Button btn_map_overview;
    private Button btn_map_overview_cancel;
    /**
     * Looked up only in portrait (see appear). In landscape it stays null or keeps the previous
     * portrait instance, so updateBtnVoiceState checks it for null.
     */
    private Button btn_map_voice;
    
    private View smallMapView; //小地图
    
    /**
     * Speed and camera view. It is re-initialised on every appear and moved by lane-detector
     * events and camera callbacks.
     */
    private MySpeedView btn_speed; //车速显示
    
    private Button img_safe;
    
    private static final int ZOOM_ANIMATION_DURATION_TIME = 500;
    
    /**
     * First pending road-switch choice, or -1 for none. It holds one of the bit values 0x1, 0x2,
     * 0x4 or 0x8 chosen by the RoadSwitchEvent listener and is read by the first switch button.
     */
    private int switch_road_status = -1;
    /**
     * Second pending road-switch choice, or -1. setStatus fills it only after switch_road_status
     * is already set, and each later event overwrites it.
     */
    private int switch_road_status1 = -1;
    
    /**
     * True while the whole-route preview is shown. updateBtnRoutePreviewState resets it whenever
     * TRACK_NAVI is active, and refreshRoutePreview refits the route after a layout pass while it
     * is true.
     */
    private boolean bRoutePreview = false;  //是否路径预览
    /**
     * Cached singletons. naviManager receives the switch-road choices; mapCameraManager runs
     * preview and adjustMap animations.
     */
    private NaviManager naviManager = NaviManager.getInstance();
    private final LockMapManager lockMapManager = LockMapManager.getInstance();
    private final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
    
    /**
     * Remembers whether the clear-overlay button should show, so refreshBtnClearState can restore
     * it after the layout is rebuilt.
     */
    private boolean bBtnClear = false; //地图清除按钮是否显示
    private ViewGroup btn_REC;//录制轨迹
    private TextView txt_timer;//录制轨迹计时
    private Button btn_refresh;
    private Button btn_waybill_info;
    
    /**
     * Screen rectangles for fitting the route, built lazily once per orientation by
     * getMapRouteScreenBounds and kept for reuse.
     */
    private Rect portraitMapRouteScreenBounds;
    private Rect landscapeMapRouteScreenBounds;

    /**
     * Page mode read from GuideMapPageData in appear. 2 and 3 select the exp overlay paths in
     * refreshExp, 4 marks safe-route guidance (isSafeRoute), and appear turns 4 into 1 when the
     * guide type is not GUIDE_TRUCK.
     */
    private int pageType = 1;
    
    /**
     * Registered with RouteHelper in appear and removed in onDestroy; on a successful route it
     * refreshes the safe-route badge, refits the map and clears the overlays.
     */
    private GuideMapViewer.NaviRouteListener naviRouteListener = new GuideMapViewer.NaviRouteListener(); //监听路线
    
    /**
     * Last location received through LocationController in onClickReport and used to fill the
     * report's coordinates and address.
     */
    private Poi m_poi;
    
    private RouteExplorer routeExplorer = RouteExplorer.getInstance();
    
    /**
     * Time in ms of the last accepted manual refresh. The 0 start lets the first press through,
     * because currentTimeMillis is far above 10000.
     */
    private long lastExplorerTime=0;
    
    /**
     * Trial id from the page data, passed to FDLogic.drawExpOverlay in refreshExp.
     */
    private int trailId;

    /**
     * Drawable built from the current route's RouteBase and set as the background of
     * view_tmc_route_line.
     */
    private MapTmcDrawable mapTmcDrawable;

    private View view_tmc_route_line;

    RelativeLayout rel_guide_map_top_bar;
    private RelativeLayout rel_guide_bottom_bar;
    private RelativeLayout guide_map_content_view;

    /**
     * Set when the waybill button ends navigation, so that onNaviStatusRefresh returns to the
     * outer page; it is cleared again there.
     */
    private boolean bClickWaybill = false;
	
    
    /**
     * 测速摄像头事件监听
     */
    private CameraReporter.CameraReportListener  cameraListener=new CameraReporter.CameraReportListener() {

        // Interval speed check: first brings the speed view's visibility in line with TRACK_NAVI,
        // then passes the remaining time, lower limit, current speed and limit to the view.
        @Override
        public void updateIntervalVelocity(int lowerLimit, int limitSpeed,
                                           int currSpeed, int averageSpeed, int remainDis,int remainTime) {
            if(btn_speed!=null){
                updateIntervalSpeed();
                btn_speed.updateInterval(remainTime,lowerLimit,currSpeed,limitSpeed);//区间测速

            }
        }

        // Single speed camera: the same visibility sync, then the values go to updateSpeed.
        // remainDis is not used here.
        @Override
        public void updateSpeedCamera(int lowerLimit, int limitSpeed,
                                      int currSpeed, int remainDis,int remainTime) {
            if(btn_speed!=null){
                updateIntervalSpeed();
                btn_speed.updateSpeed(lowerLimit,limitSpeed,currSpeed,remainTime);//电子眼测速
            }


        }
    };

    /**
     * Every instance passes through the aspect's pretreatment right after construction. Injection
     * via injectView depends on that aspect too.
     */
    public GuideMapViewer() {
        JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
        // 构造完成后交由切面做预处理
        GuideMapViewerAspect.aspectOf().pretreatment(point);
    }

    /**
     * value is the portrait layout and landContentViewId the landscape one. layoutCount 2 tells
     * the base viewer that two layouts exist, which is what makes isViewChange() relevant.
     */
    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_guide_portrait;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_guide_land;
        myViewerParam.layoutCount = 2;
    }
    
    /**
     * Before the viewer is used, city icons are set to single mode and map TMC events are turned
     * off for guidance.
     */
    @Override
    public void preSubUse() {
        MapManager.getInstance().getMapRenderer().openSingleCityIcon();
        MapManager.getInstance().enableTmcEvent(false);//导航停止tmc
    }

    /**
     * Order matters: one-time listener registration, then page-mode fixes, then view lookup and
     * child re-attachment on layout change, then state refreshes that read those views. A step
     * that touches a view field must stay after the lookup block.
     */
    @Override
    public void appear() {
        // Runs on first creation only. The listeners added here are removed in onDestroy, not
        // onStop, so they must not be added again on later appears.
        if (isInitViewer()) {
            finderViewer(smallMapViewer, R.id.view_small_map);
            pageType = ((GuideMapPage.GuideMapPageData)getPageData()).getPageType();
            trailId = ((GuideMapPage.GuideMapPageData)getPageData()).getTrialID();
            RouteHelper.getInstance().addRouteResultListener(naviRouteListener);
            enableBackToLoc(true);
    		MapManager.getInstance().addMapClickListener(mapClickListener);
			NaviStatusController.InstanceHolder.naviStatusController
					.addRefreshListener(this);
            NaviController.InstanceHolder.naviController.enableAllVoice(true);
        }
        // Safe-route mode (4) is kept only for truck guidance. Otherwise the page falls back to
        // mode 1, so isSafeRoute and the safe badge stay off.
        if(HmiCommondata.getG_instance().getGuidType()!=GuideType.GUIDE_TRUCK && pageType == 4){
            pageType = 1;
        }
        // When returning to this page or entering it, navigation is resumed and the map is
        // recentred before any views are rebuilt.
        if(isBacking() || isGoing()){
            NaviStatusController.InstanceHolder.naviStatusController.continueNavi();
            recoverMapCenter();
        }
        
        if(isGoing()){
        	TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
        }
        
        // Runs on first show and after an orientation change. Each layout has its own view
        // instances, so every field is looked up again and its click handler set again.
        if(isViewChange())
        {
        	UDSEventManager.getInstance().addPage("P3003");
        	View contentView = getContentView();
            btn_current_road = (Button) contentView.findViewById(R.id.btn_current_road);
            btn_map_road_switch =  (Button) contentView.findViewById(R.id.btn_map_road_switch);
            btn_map_road_switch1 =  (Button) contentView.findViewById(R.id.btn_map_road_switch1);
            btn_car_speed = (Button) contentView.findViewById(R.id.btn_car_speed);
            btn_map_clear =  (Button) contentView.findViewById(R.id.btn_map_clear);
            view_tmc_route_line = contentView.findViewById(R.id.view_tmc_route_line);
            btn_map_overview =  (Button) contentView.findViewById(R.id.btn_map_overview);
            btn_map_overview_cancel=  (Button) contentView.findViewById(R.id.btn_map_overview_cancel);
            smallMapView = contentView.findViewById(R.id.view_small_map);
            rel_guide_bottom_bar = (RelativeLayout) contentView.findViewById(R.id.rel_guide_bottom_bar);
            guide_map_content_view = (RelativeLayout) contentView.findViewById(R.id.guide_map_content_view);
            rel_guide_map_top_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_top_bar);
            btn_REC = (ViewGroup) contentView.findViewById(R.id.btn_REC);
            txt_timer = (TextView) contentView.findViewById(R.id.txt_timer);
            btn_speed = (MySpeedView) contentView.findViewById(R.id.btn_speed_view);
            btn_refresh = (Button) contentView.findViewById(R.id.btn_refresh);
            img_safe = (Button) contentView.findViewById(R.id.img_safe);
            btn_waybill_info = (Button) contentView.findViewById(R.id.btn_waybill_info);
            // The pop-up manager must use the container of the layout now shown; onStart sets it
            // again and onStop clears it.
            PopViewManager.getInstance().setFather(guide_map_content_view);
            btn_waybill_info.setOnClickListener(this);
            btn_map_road_switch.setOnClickListener(this);
            btn_map_road_switch1.setOnClickListener(this);
            btn_map_overview.setOnClickListener(this);
            btn_map_overview_cancel.setOnClickListener(this);
            smallMapView.setOnClickListener(this);
            btn_map_clear.setOnClickListener(this);
            btn_REC.setOnClickListener(this);
            btn_refresh.setOnClickListener(this);

            // Only the portrait layout has a voice button, so it is looked up and wired only
            // there.
            if(!isLandscape()){
                btn_map_voice = (Button) contentView.findViewById(R.id.btn_map_voice);
                btn_map_voice.setOnClickListener(this);
            }

            initLaneView(contentView);
            // Removing before adding keeps a single registration when this block runs again after
            // a rotation.
            LaneDetector.getInstance().removeListener(this);
            LaneDetector.getInstance().addListener(this);
        }
        // The speed view is re-initialised on every appear, not just on layout change.
        btn_speed.init(GlobalUtil.getContext());
        // Child viewers are created on the first pass and re-parented into the new layout on later
        // passes. addZoomView reads btn_refresh, so the lookup block above must run first.
        if(isViewChange()){
            //状态栏
            addStatusBarView();
            //缩放条
            addZoomView();
            addToolsView();
            addPoiDetailView();
            addTruckLimitDetailView();
            addExtendToolsView();
        }
        if(isViewChange()){
            addGuideInfoView();
            addGuideHighWayView();
            //剩余距离预计时间
            addGuideBottomBarView();
            // Depends on view_tmc_route_line from the lookup above and on a current route; it
            // returns without change if either is missing.
            addTmcRouteLineView();
            addTruckOnRouteView();
            //限行提示
            addGuideRestrictedViewer();

            addSwitchView();
        }
        // After a rebuild, preview and clear-button state are restored from the fields rather than
        // reset.
        if (isViewChange()) {
            refreshRoutePreview();
            refreshBtnClearState();
        }
        
        // The tips helper is pointed at the restricted-info viewer only when entering or
        // returning.
        if(isBacking() || isGoing()){
        	GuideTipsHelper.getInstance().setView(mapGuideRestrictedViewer);
        }
        
        // Refreshes every button from the current navigation state; the record and safe-route
        // badges follow without a toast.
        updateUI();
        updateRecordButton();
		updateSafePage(false);
 
        MapManager.getInstance().enabledNaviStyle(true);
        
        if(isViewChange())
        {
        	// Notch margins and the pop-up padding listeners are applied to the freshly built
        	// layout.
        	fitNotch();
        }
        
        if(isViewChange())
        {
            initJunctionRect();
            
        }
        
        // A newly entered page starts with no pending switch choices. The listener is removed
        // before it is added so only one copy stays registered.
        if (isGoing()) {
        	switch_road_status = -1;
        	switch_road_status1 = -1;
        	NaviManager.getInstance().removeRoadSwitchChangeEventListener(listener);
        	NaviManager.getInstance().addRoadSwitchChangeEventListener(listener);
		}
        // The shared flag is true only in safe-route mode when at least one route carries the
        // safe-route custom flag (see isExistSafeRlt); onDestroy resets it to false.
        HmiCommondata.getG_instance().setGuidAndSafe(isSafeRoute() && isExistSafeRlt());
        onInterViewStart();
    }
    
    private InjectViewListener injectViewListener;
    
    /**
     * The injector comes from the aspect on first use and is shared with injectViewToSubViewer, so
     * both calls act on the same object.
     */
    @Override
    public void injectView() {
		if (injectViewListener == null) {
			injectViewListener = GuideMapViewerAspect.aspectOf().createInjector(this);
		}
		injectViewListener.injectView();
	}
    
    @Override
    public void injectViewToSubViewer() {
		if (injectViewListener == null) {
			injectViewListener = GuideMapViewerAspect.aspectOf().createInjector(this);
		}
		injectViewListener.injectViewToSubViewer();
    }
    
    /**
     * Handles road-switch events. switchStatus 5 records a choice and 6 clears both; any other
     * value only redraws the buttons.
     */
    private Listener.GenericListener<RoadSwitchEvent> listener = 
			new Listener.GenericListener<RoadSwitchEvent>() {

				@Override
				public void onEvent(RoadSwitchEvent event) {
					// 分岔状态位：0x1 线路矫正，0x2 辅路，0x4 桥下，0x8 桥上
						boolean isSwitch = event.switchStatus == 5;
						// The bits are checked from 0x8 down to 0x1 and just the highest set one
						// is stored. Example: status 0x6 has 0x4 and 0x2 set, so 0x4 is stored;
						// status 0 stores nothing.
						if (isSwitch) {
							int status = event.status;
							if ((status & 0x8) == 0x8) {
								setStatus(0x8);
							} else if ((status & 0x4) == 0x4 ) {
								setStatus(0x4);
							} else if ((status & 0x2) == 0x2 ) {
								setStatus(0x2);
							} else if ((status & 0x1) == 0x1 ) {
								setStatus(0x1);
							} 
						} else if (event.switchStatus == 6) {
							// Both choices are dropped, so updateBtnSwitchState below hides both
							// buttons.
							switch_road_status = -1;
		                    switch_road_status1 = -1;
						}
							// Called for every event, so the buttons match the fields even when
							// nothing changed.
							updateBtnSwitchState();
					
				}
			};
    
    /**
     * The first recorded choice goes to the first button. Any later choice goes to the second,
     * overwriting a previous second choice, until a switchStatus 6 event resets both to -1.
     */
    private void setStatus(int status) {
    	if (switch_road_status == -1) {
			switch_road_status = status;
		} else {
			switch_road_status1 = status;
		}
	}
    @Override
    public void fitNotch(){
    	 NotchProperty notchProperty = HmiCommondata.getG_instance().getNotchProperty();
         if(notchProperty!=null && notchProperty.isNotchEnable()){
         	int height = notchProperty.getNotchHeight();
         	int rotation = LayoutUtils.getDisplayRotation(GlobalUtil.getMainActivity());
         	// Only rotations 0, 90 and 270 get notch handling; any other rotation leaves the
         	// layout unchanged. Portrait is handled in the popups' appear listeners below.
         	if(rotation==90 || rotation ==270){
                    // Margins are set after the next layout pass, once the container's layout
                    // params exist. The listener removes itself first, so it runs once per
                    // fitNotch call.
                    guide_map_content_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            guide_map_content_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // Skips the margin change when isNeedUse() holds at the time the
                            // layout pass arrives.
                            if(isNeedUse()){
                                return;
                            }
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) guide_map_content_view.getLayoutParams();
                            if(params!=null){
                                // Example: a notch height of 80 px gives 85 px on both left and
                                // right, so the content clears the notch whichever way the device
                                // turned.
                                params.setMargins(height+5,0,height+5,0);
                                guide_map_content_view.setLayoutParams(params);
                            }
                        }
                    });
         	}
         	// The rotation is read again when the pop-up appears, not reused from fitNotch.
         	mapNaviSettingViewer.setOnAppearListener(new PopupViewer.OnAppearListener() {
                    @Override
                    public void onAppear() {
                        int rotation = LayoutUtils.getDisplayRotation(GlobalUtil.getMainActivity());
                        if(mapNaviSettingViewer.getContentView()!=null){
                            // In portrait the settings pop-up has no padding; instead the status
                            // bar view is made 20 px taller than the notch. With a 60 px notch it
                            // becomes 80 px high.
                            if(rotation==0){
                                mapNaviSettingViewer.getContentView().setPadding(0,0,0,0);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mapStatusBarViewer.getContentView().getLayoutParams();
                                if(params!=null){
                                    params.height = height + 20;
                                    mapStatusBarViewer.getContentView().setLayoutParams(params);
                                }
                            }else if(rotation==90 || rotation ==270){
                                mapNaviSettingViewer.getContentView().setPadding(0,0,height+5,0);
                            }
                        }
                    }
                });
        	
        	// In portrait this pop-up is padded at the top by notch + 5 px, and in landscape on
        	// the right by the same amount.
        	bootSettingMoreViewer.setOnAppearListener(new PopupViewer.OnAppearListener() {
                    @Override
                    public void onAppear() {
                        int rotation = LayoutUtils.getDisplayRotation(GlobalUtil.getMainActivity());
                        if(bootSettingMoreViewer.getContentView()!=null){
                            if(rotation==0){
                                bootSettingMoreViewer.getContentView().setPadding(0,height+5,0,0);
                            }else if(rotation==90 || rotation ==270){
                                bootSettingMoreViewer.getContentView().setPadding(0,0,height+5,0);
                            }
                        }
                    }
                });
            // The safety-call pop-up has no padding in portrait and right padding of notch + 5 px
            // in landscape.
            mapSafetyCallViewer.setOnAppearListener(new PopupViewer.OnAppearListener() {
                @Override
                public void onAppear() {
                    int rotation = LayoutUtils.getDisplayRotation(GlobalUtil.getMainActivity());
                    if(mapSafetyCallViewer.getContentView()!=null){
                        if(rotation==0){
                            mapSafetyCallViewer.getContentView().setPadding(0,0,0,0);
                        }else if(rotation==90 || rotation ==270){
                            mapSafetyCallViewer.getContentView().setPadding(0,0,height+5,0);
                        }
                    }
                }
            });
         }
         // Runs whether or not the notch is enabled: a route-calculation tip dialog that is
         // showing re-lays itself out for the new layout.
         RouteCaculateTipDialog dialog = RouteUtils.getInstance().getDialog();
         if(dialog!=null && dialog.isShowing()){
         	dialog.resetLayout();
         }
    }

    @Override
    public void onStart() {
        super.onStart();
        routeExplorer.addListener(routeExplorerListener);
        TripPlanManage.addOnTripPlanListener(onTripPlanListener);
        CameraReporter.addListener(cameraListener);
        PopViewManager.getInstance().setbShowViaAdd(false);
        PopViewManager.getInstance().setbShowViaDel(true);
        PopViewManager.getInstance().setbShowLimitInfo(true);
        PopViewManager.getInstance().setbWaterInfo(true);
        // guide_map_content_view is the container found in appear, so onStart relies on appear
        // having run at least once.
        PopViewManager.getInstance().setFather(guide_map_content_view);
        
        PoiLayer.getInstance().setmEnrouteListener(mEnrouteListener);

        // Posted to the handler, so the tips start after the current message, following the rest
        // of the start work.
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                GuideTipsHelper.getInstance().start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // When leaving, any running camera animation is stopped before the base class stops.
        if (isBacking()) {
        	mapCameraManager.cancelAnimation();
        	
		}
        super.onStop();
        
        routeExplorer.removeListener(routeExplorerListener);
        // When entering or leaving, the truck annotation panel is closed only if the shared flag
        // asks for it. The flag is then set back to true, so a single false value suppresses one
        // close.
        if((isGoing() || isBacking())){
        	
            if(AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState() && HmiCommondata.getG_instance().isNeedCloseResInfo()){
            	AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
            }
        	HmiCommondata.getG_instance().setNeedCloseResInfo(true);
        }
        TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
        TripPlanManage.removeTripPlanListener(onTripPlanListener);

        // When neither entering nor leaving, the map lock mode is restored to the navigation lock
        // mode.
        if (!isBacking() && !isGoing()) {
			LockMapMode naviLockMapMode = NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode();
			MapController.InstanceHolder.mapController.lockMapMode(naviLockMapMode);
		}
        // Releases the pop-up manager's container and resets its four flags, undoing onStart.
        PoiLayer.getInstance().setmEnrouteListener(null);
        PopViewManager.getInstance().setFather(null);
        PopViewManager.getInstance().setbShowViaAdd(false);
        PopViewManager.getInstance().setbShowViaDel(false);
        PopViewManager.getInstance().setbShowLimitInfo(false);
        PopViewManager.getInstance().setbWaterInfo(false);
        CameraReporter.removeListener(cameraListener);
        
        GuideTipsHelper.getInstance().stop();

        // When leaving, the POI overlay set loses its listener and all marks, and the search
        // result layer is cleared.
        if (isBacking()) {
	    	MapPoiOverlaySetManager.getMapPoisInstance().addListener(null);
	    	MapPoiOverlaySetManager.getMapPoisInstance().clearAll();
	    	
	    	PoiLayer.getInstance().clearAllPoiItemLayer();
		}
        
        if(isBacking()){
        	MapManager.getInstance().enabledNaviStyle(false);
        }
		onInterViewStop();

    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        NaviStatusController.InstanceHolder.naviStatusController.removeRefreshListener(this);
        HmiCommondata.getG_instance().setGuidAndSafe(false);
        RouteHelper.getInstance().delRouteResultListener(naviRouteListener);
        GuideTipsHelper.getInstance().clearView();
        MapManager.getInstance().removeMapClickListener(mapClickListener);
        LaneDetector.getInstance().removeListener(this);
        NaviManager.getInstance().removeRoadSwitchChangeEventListener(listener);
    }

    /**
     * Selecting a POI from the along-route results highlights it on the layer and, when the helper
     * finds it in the enroute list, passes both objects to the annotation panel.
     */
    private PoiLayer.OnPoiSearchRltItemClickListener mEnrouteListener = new PoiLayer.OnPoiSearchRltItemClickListener(){

        @Override
        public void onClick(PoiItem poiItem) {
            PoiLayer.getInstance().showSelectedEnroutePoiItem(poiItem);
            PoiSearchHelper poiSearchHelper = PoiSearchHelper.getInstance();
            int selectedPoiEnrouteIndex = poiSearchHelper.getSelectedPoiEnrouteIndex(poiItem);
            // A negative index means the item is not in the enroute list, so the panel is left as
            // it was.
            if(selectedPoiEnrouteIndex>=0){
                Poi poi = poiSearchHelper.getEnroutePoi().get(selectedPoiEnrouteIndex);
                AnnotationPanelController.InstanceHolder.annotationPanelController.setEnroutePoi(poi, poiItem);
            }
        }

    };
    /**
     * Only trip-destination results with operation 0 are looked at; the error type is read and
     * nothing further is done.
     */
    private TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
        @Override
        public void onNetResultCallback(int netModule, int npkg,TripPlanDelegateBackInfo mTripPlanDelegateBackInfo) {
            if(netModule == enNetModule.enNetModule_TripDest ) {
                if(mTripPlanDelegateBackInfo.getOperation() == 0) {
                    mTripPlanDelegateBackInfo.getErrorType();
                }
            }
        }
    };

    /**
     * Any map click while this viewer is in use switches navigation to unlocked mode, so the
     * camera stops following the car.
     */
    private Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {

        @Override
        public void onEvent(MapActionEventInfo event) {
    		// isNeedUse() true makes the click a no-op.
    		if (isNeedUse()) {
    			return;
    		}
    		NaviStatusController.InstanceHolder.naviStatusController.goUnLockMode();
        }
    };


    /**
     * Keeps a single highlighted POI mark: the previous mark gets icon id 2003 back, and the
     * clicked one gets icon id 2004 and z level 28200.
     */
    private Listener.GenericListener<CommomMarkEventInfo> mapPoiListener = new Listener.GenericListener<CommomMarkEventInfo>() {
        // The mark highlighted last time, or null before the first click.
        private CommonMark cm = null;
        // Applied to the previous mark when it is restored. It starts at 0 and is not reassigned
        // in this listener.
        private int zLevel = 0;
        @Override
        public void onEvent(CommomMarkEventInfo event) {
            if (mapPoiListener == null) {
                return;
            }
            
    		if (isNeedUse()) {
    			return;
    		}
            
            CommonMark commonMark = event.getCommonMark();
            // Only CLICK events are handled. The mark's origin must be a Poi, because it is cast
            // directly.
            if (event.getEvent() == MarkEventType.CLICK) {
                Poi poi = (Poi) commonMark.getOrigin();
                AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiObject(poi);
                // Clicking the mark that is already highlighted only updates the panel and leaves
                // the icons alone.
                if (cm != commonMark) {
                    if (cm != null) {
                        cm.setIcon(2003,
                                CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                        cm.setSelectIcon(
                                2003,
                                CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                        cm.setzLevel(zLevel);
                    }
                    commonMark.setIcon(2004,
                            CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                    commonMark.setSelectIcon(2004,
                            CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                    commonMark.setzLevel(28200);
                    cm = commonMark;
                }
            }
        }
    };
    
    @Override
	public void onClick(View v) {
		if(FDUtils.isFastClick()){
			return;
		}
		
		// The small map and the overview button both open the route preview.
		int id = v.getId();
		if (id == R.id.btn_map_voice) {
			onBtnVoice();
		} else if (id == R.id.btn_map_road_switch) {
			onBtnSwitchRoad();
		} else if (id == R.id.btn_map_road_switch1) {
			onBtnSwitchRoad1();
		} else if (id == R.id.btn_map_overview) {
			onBtnRoutePreview();
		} else if (id == R.id.btn_map_overview_cancel) {
			onBtnRoutePreviewCancel();
		} else if (id == R.id.view_small_map) {
			onBtnRoutePreview();
		} else if (id == R.id.btn_REC) {
			// Ends track recording by hand and shows a success or failure toast through the
			// callback.
			RecordTrackController.InstanceHolder.recordTrackController.endRecordHand(new RecordTrackController.RecordTrackCallback() {
                @Override
                public void onComplete() {
                    ToastUtil.showToast(R.string.fdnavi_fd_track_save_success);
                }

                @Override
                public void onFail() {
                    ToastUtil.showToast(R.string.fdnavi_fd_track_save_fail);
                }
            }, false);
		} else if (id == R.id.btn_map_clear) {
			clearOverLay();
		} else if (id == R.id.btn_refresh) {

            // Manual refresh works only when a current route exists; otherwise the press does
            // nothing.
            if(NaviController.InstanceHolder.naviController.getCurrentRouteInfo()!=null)
            {
    			UDSEventManager.getInstance().addGuidRefresh();
            	//重算按钮10秒限制
                long currentTime=System.currentTimeMillis();
                // At most one manual refresh per 10 s. Example: a refresh at t = 100000 ms, then a
                // press at 108000 gives 8000, not above 10000, so only the toast shows; a press at
                // 110001 starts a refresh.
                if(currentTime-lastExplorerTime>10*1000)
                {
                	lastExplorerTime=currentTime;
                	Loading.setIsDarkMode(NaviSkinManager.getInstance().isNightMode());
                	Loading.show(R.string.fdnavi_fd_map_refresh);
        			// The loading dialog is closed by the listener's end state (6), which also
        			// removes this callback; the delayed runnable closes it after 10 s if that
        			// state never arrives.
        			GlobalUtil.getHandler().postDelayed(runnable, 10000);
                	RouteExplorer.getInstance().startRefresh();	
                }
                else
                {
                	ToastUtil.showToast(R.string.fdnavi_fd_map_refresh1);
                }
            }
		} else if (id == R.id.btn_waybill_info) {
			// The flag is set before the exit request, so onNaviStatusRefresh sees it when
			// navigation ends.
			bClickWaybill = true;
			goWaybillPage();
		}
	}

    /**
     * Asks the navigation status controller to exit navigation with a false argument; the page
     * change then happens in onNaviStatusRefresh.
     */
    private void goWaybillPage() {
        NaviStatusController.InstanceHolder.naviStatusController.exitNaviWH(false);
    }

    /**
     * Clears the along-route search results and the POI pop-up, and hides the clear button
     * together with its remembered state.
     */
    private void clearOverLay(){
        bBtnClear = false;
        btn_map_clear.setVisibility(View.GONE);
        PoiLayer.getInstance().clearAllPoiItemLayer();
        AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();   //隐藏pop
    }
    
    /**
     * Pattern shared by the add...View helpers: create the child viewer on first init, detach its
     * view from any old parent, then add it to this layout's container. A View can have only one
     * parent, so adding it without detaching would throw.
     */
    private void addStatusBarView() {
        if (isInitViewer()) {
        	mapStatusBarViewer.useByCreate(this, null);
        }
        RelativeLayout rel = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_status_bar);
        View view = mapStatusBarViewer.getContentView();
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        rel.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    
    /** 缩放条*/
    private void addZoomView() {
        // Zoom and scale viewers are created together; the refresh button is placed in the same
        // bottom-right corner as the zoom bar.
        if (isInitViewer()) {
        	mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
        }
        // In landscape both containers are replaced: the zoom bar goes into rel_guide_map_center_2
        // and the scale into rel_guide_map_center_top.
        RelativeLayout rel_guide = (RelativeLayout) getContentView().findViewById(R.id.guide_map_content_view);
        RelativeLayout rel_scale = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);
        if(isLandscape()){rel_scale = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center_top);}
        View view = mapZoomViewer.getContentView();
        View viewScale = mapScaleViewer.getContentView();
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        if (viewScale.getParent() != null) {
            ((ViewGroup)viewScale.getParent()).removeView(viewScale);
        }
        // Reuses btn_refresh's own layout params, so appear must have looked up btn_refresh before
        // this runs.
        RelativeLayout.LayoutParams zf_params = (RelativeLayout.LayoutParams) btn_refresh.getLayoutParams();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        zf_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zf_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Landscape uses one bottom margin for zoom and refresh. In portrait refresh sits higher
        // (space_150) than the zoom bar (space_70), so the two do not overlap.
        if (isLandscape()) {  //横屏的时候缩放条要添加在右边
        	rel_guide = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center_2);
        	lp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_l));
        	zf_params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_l));
		} else {
			lp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_70));
        	zf_params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_150));
		}
        // Index 0 puts the zoom bar first among the container's children, below views added later.
        rel_guide.addView(view,0,lp);
        btn_refresh.setLayoutParams(zf_params);

       
        //比例尺
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The scale sits bottom-left; landscape reuses the high-way view's left margin.
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (isLandscape()) {
        	lp2.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_high_way_simple_view_margin_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
		} else {
			lp2.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
		}
        rel_scale.addView(viewScale,lp2);
        // Visibility follows TRACK_NAVI: both scale and refresh are hidden while tracking.
        updateScale();
        updateRefresh();
    }

    /**
     * pageType 2 shows the exp tool; pageType 3 (isExpRecovery) also redraws the exp overlay.
     */
    private boolean isExp() {
    	return pageType == 2;
    }

    private boolean isExpRecovery() {
    	return pageType == 3;
    }
    
    /**
     * Shows the exp tool for page types 2 and 3 and hides it for the others. For type 3 it also
     * draws the destinations as an overlay and applies the saved visibility preference.
     */
    private void refreshExp() {
        if (isExp()) {
        	mapToolsViewer.setExpVisibility(View.VISIBLE);
        } else if(isExpRecovery()){
        	mapToolsViewer.setExpVisibility(View.VISIBLE);
            int[] x;
            int[] y;
            // The route plan's destinations become parallel coordinate arrays. Example: with 2
            // destinations, x and y each have length 2 and index i holds destination i's pos.
            RoutePoisInfo routPoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
            int destNum = routPoisInfo.getRoutePlan().getDestinationNum();
            x= new int[destNum];
            y= new int[destNum];
            for(int i = 0;i<destNum;i++){
            	PoiFavorite pf = routPoisInfo.getRoutePlan().getDestination(i);
            	x[i] = pf.pos.x;
            	y[i] = pf.pos.y;
            }
            FDLogic.getInstance().drawExpOverlay(trailId, x, y);
            // The overlay is drawn first and then hidden when the saved preference is false.
            boolean isShow = FDUserPreference.EXP_VISIBLE.get();
            FDLogic.getInstance().hideExpOverlay(!isShow);
        }else{
        	mapToolsViewer.setExpVisibility(View.GONE);
        }
		mapToolsViewer.refreshView();
    }
    
    /**
     * Creation, weather hiding and the exp click handler run only on first init; placement and the
     * expand/truck listeners run on every layout change.
     */
    private void addToolsView() {
        if (isInitViewer()) {
        	mapToolsViewer.useByCreate(this, null);
        	// Weather is hidden on creation and again at the end, so both first-time and rebuild
        	// paths leave it hidden.
        	mapToolsViewer.setWeatherVisibility(View.GONE);	//隐藏天气功能
        	mapToolsViewer.refreshView();
            mapToolsViewer.setOnExpClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FDLogic.getInstance().hideExpOverlay(!FDUserPreference.EXP_VISIBLE.get());
                }
            });
        }

        RelativeLayout rel = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);
        View view = mapToolsViewer.getContentView();
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (isLandscape()) {
        	lp.setMargins(0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_80), LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tools_view_to_right_p), 0);
		} else {
			lp.setMargins(0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tools_view_to_top_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tools_view_to_right_p), 0);
		}
        rel.addView(view, lp);
        updateToolView();
        
        // The expand tool opens the extend-tools drawer and the truck tool toggles the
        // truck-on-route panel.
        mapToolsViewer.setOnToolExpandListener(new MapTools2Viewer.OnToolExpandListener() {
			
			@Override
			public void onToolExpand() {
				mapExtendToolsViewer.openDrawer();
			}
		});
        
        mapToolsViewer.setOnToolTruckListener(new MapTools2Viewer.OnToolTruckListener() {
			
			@Override
			public void onToolTruck() {
				onBtnTruckOnRouteShow();
			}
		});
        
		mapToolsViewer.setWeatherVisibility(View.GONE);	//隐藏天气功能
		refreshExp();
    }
    /**
     * Attaches the switch-road viewer to the view_switchraod container and lets it set its
     * parent's visibility.
     */
    private void addSwitchView() {
    	final RelativeLayout rlLayout = (RelativeLayout) getContentView().findViewById(R.id.view_switchraod);
    	
    	if (isInitViewer()) {
    		switchRoadViewer.useByCreate(this, null);
        }
    	
    	View view = switchRoadViewer.getContentView();
    	if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
    	rlLayout.addView(view);
    	
    	switchRoadViewer.setParentVis();
	}
    
    /**
     * The POI detail view shares the bottom bar container; landscape adds a small left margin.
     */
    private void addPoiDetailView() {
        if (isInitViewer()) {
        	mapGuidePoiDetailViewer.useByCreate(this, null);
        }

        RelativeLayout rel = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_bottom_bar);
        View view = mapGuidePoiDetailViewer.getContentView();
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isLandscape()) {
			lp.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0, 0, 0); //设置poi详细页面可以到达的边界
		}
        rel.addView(view, lp);
    }
    
    /**
     * Placed at the bottom of the content container. Landscape uses a drawable background and
     * portrait the skin's dynamic white colour.
     */
    private void addTruckLimitDetailView() {
        if (isInitViewer()) {
        	mapTruckLimitDetailViewer.useByCreate(this, null);
        }
        
        RelativeLayout rel = (RelativeLayout) getContentView().findViewById(R.id.guide_map_content_view);
        View view = mapTruckLimitDetailViewer.getContentView();
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (isLandscape()) {
			lp.setMargins(0, 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10));
			mapTruckLimitDetailViewer.getContentView().setBackgroundResource(R.drawable.fdnavi_bg_map_search_portrait);	//背景色
        }else{
        	mapTruckLimitDetailViewer.getContentView().setBackgroundColor(
					NaviSkinManager.getInstance().getColorId(R.attr.fdnavi_dynamic_normal_whileColor));	//设置背景色
        }
        
        rel.addView(view, lp);
        
        // Brings the whole content container to the front of its parent so this panel is not
        // covered.
        rel.bringToFront();
    }
    
    /**
     * Fills the interal area with the extend-tools drawer. Its callbacks are set only when
     * isInitView() holds, so they are not set again on rebuild.
     */
    private void addExtendToolsView() {
    	if (isInitViewer()) {
    		mapExtendToolsViewer.useByCreate(this, null);
        }
    	addInteralView(mapExtendToolsViewer.getContentView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	
    	// Safe call and report open their pop-ups, a successful along-route search shows the clear
    	// button, and a junction refresh re-evaluates junction visibility.
    	if(isInitView()){
    		
    		mapExtendToolsViewer.setOnBtnClickListener(new MapExtendToolsViewer.OnBtnClickListener() {
				
				@Override
				public void onBtnSafeCallClick() {
					showNaviSafeCallDialog();
				}
			});
    		
    		mapExtendToolsViewer.setOnBtnReportClickListener(new MapExtendToolsViewer.OnBtnReportClickListener() {
				
				@Override
				public void onBtnReportClick() {
					showNaviReportViewer();
				}
			});

    		mapExtendToolsViewer.setOnSearchAlongSuccListener(new MapExtendToolsViewer.OnSearchAlongSuccessListener() {
				
				@Override
				public void onSearchAlongSuccessCallback(boolean success) {
					showBtnMapClear(success);
				}
			});
    		
    		mapExtendToolsViewer.setOnRefreshJunctionListener(new OnRefreshJunctionListener() {
                @Override
                public void onRefresh(boolean bJunction) {
                    updateJunction();
                }
            });
    	}
    	
	}
    
    /**
     * 显示上报viewer
     */
    private void showNaviReportViewer(){
    	// The report pop-up calls back into this viewer via ReportPopViewListener, and the drawer
    	// is closed once the pop-up is shown.
    	mapNaviReportViewer.setDisappear(true);
    	mapNaviReportViewer.setReportPopViewListener(this);
    	mapNaviReportViewer.show();
        
        mapExtendToolsViewer.closeDrawer();
    }
    
    /**
     * Stores the state as well, so refreshBtnClearState can restore it after a layout rebuild.
     */
    private void showBtnMapClear(boolean bSuccess){
    	bBtnClear = bSuccess;
    	if (bBtnClear){
    		btn_map_clear.setVisibility(View.VISIBLE);
    	} else{
    		btn_map_clear.setVisibility(View.GONE);
    	}
    }

    /**
     * The expand-hidden callback is set only once; the view is re-attached to the top bar
     * container on every rebuild.
     */
    private void addGuideInfoView() {
        if (isInitViewer()) {
        	mapGuideInfoViewer.useByCreate(this, null);
        	mapGuideInfoViewer.setOnExpandViewHiddenListener(new MapGuideInfoViewer.OnExpandViewHiddenListener() {
				
				@Override
				public void onExpandViewHidden(boolean isHidden) {
					// In portrait the lane view is shown only while the expanded guide view is
					// hidden; in landscape it is always enabled.
					if(!LayoutUtils.isLandscape()) {
						setLaneViewEnable(isHidden);
					} else  {
						setLaneViewEnable(true);
					}
				}
			});
        }
        RelativeLayout rel = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_top_bar);
        View view = mapGuideInfoViewer.getContentView();
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        if(isLandscape()){
        	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);  //屏幕上面
            lp.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10));
            rel.addView(view, lp);
        }else{
        	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            NotchProperty notchProperty = HmiCommondata.getG_instance().getNotchProperty();
            if(notchProperty!=null && notchProperty.isNotchEnable()){
                int notchHeight = notchProperty.getNotchHeight();
                // The top margin is the notch height minus the status view height plus 5 dp.
                // Example: notch 80 px, status height 60 px and 5 dp = 10 px give a top margin of
                // 30 px.
                lp.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p),notchHeight-LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_status_view_height_p)+LayoutUtils.dp2px(5), LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p), 0);
            }else{
                lp.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p), 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p), 0);
            }
            rel.addView(view, lp);
        }
        

        // In portrait with the junction image enabled the lane view would compete for space, so it
        // is hidden; every other case shows it.
        if (MapManager.getInstance().getShowJunction() && !isLandscape()) {		//路口大图开启，竖屏
			setLaneViewEnable(false);	//隐藏车道线
		} else 	{					//其它情况
			setLaneViewEnable(true);
		}
    }
    
    /**
     * The high-way exit view goes to rel_guide_map_center, or to rel_guide_map_center_top in
     * landscape, anchored at the bottom.
     */
    private void addGuideHighWayView() {
        if (isInitViewer()) {
        	mapHighWayViewer.useByCreate(this, null);
        }
        RelativeLayout rel = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);
        View view = mapHighWayViewer.getContentView();
        // The container is swapped after the view is read, which is fine because the view is only
        // detached and added below.
        if(isLandscape()) rel = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center_top);
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_high_way_simple_view_margin_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_high_way_simple_view_margin_bottom_p));
        rel.addView(view, lp);
    }
    
    /**
     * The remaining-time bar sits in the bottom bar container; landscape leaves room on the right.
     */
    private void addGuideBottomBarView() {
        if (isInitViewer()) {
        	mapGuideBottomBarViewer.useByCreate(this, null);
        }

        RelativeLayout rel = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_bottom_bar);
        View view = mapGuideBottomBarViewer.getContentView();
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isLandscape()) {  //横屏的时候需要添加右边间距
        	llp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_45), 0);
		}
        rel.addView(view ,llp);

        // Button callbacks are set only once. The left button does nothing, the middle one stops
        // the automatic return to the car position, and the right one also opens navigation
        // settings.
        if(isInitView()){
        	
        	mapGuideBottomBarViewer.setOnBtnClicktListener(new MapGuideBottomBarViewer.OnBtnLeftListener() {

				@Override
				public void onBtnLeftClick() {
				}

				@Override
				public void onBtnMiddleClick() {
					stopBackToLoc();
				}

				@Override
				public void onBtnRightClick() {
					stopBackToLoc();
					// The settings dialog's dismiss listener restarts back-to-location, pairing
					// with the stop just before.
					showNaviSettingDialog();
				}
			});
        }

    }
    
    /**
     * Without the TMC view, a current route or its RouteBase nothing is drawn, and any earlier
     * drawable stays.
     */
    private void addTmcRouteLineView() {
    	if(view_tmc_route_line==null){
    		return;
    	}
    	RouteInfo routeInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
		if(routeInfo!=null){
    		RouteBase routeBase = routeInfo.getRouteBase();
    		if(routeBase!=null){
                // Builds the traffic strip for the current route base as a vertical drawable and
                // uses it as the view's background.
                mapTmcDrawable = new MapTmcDrawable(routeBase, true);
                mapTmcDrawable.setIsHorizotal(false);
                view_tmc_route_line.setBackgroundDrawable(mapTmcDrawable);
            }
    	}
    }
    
    /**
     * The truck-on-route info view also lives in the bottom bar container, with side margins in
     * landscape.
     */
    private void addTruckOnRouteView() {
        if (isInitViewer()) {
        	mapTruckOnRouteViewer.useByCreate(this, null);
        }
        RelativeLayout rel = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_bottom_bar);
        View view = mapTruckOnRouteViewer.getContentView();
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isLandscape()) {  //横屏的时候需要添加左右间距
        	lp.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_11), 0);
		}
        rel.addView(view ,lp);
    }

    /**
     * The restricted-info view goes below the top of the centre container, or of center_top in
     * landscape.
     */
    private void addGuideRestrictedViewer(){
        if(isInitViewer()){
        	mapGuideRestrictedViewer.useByCreate(this, null);
        }
        
        RelativeLayout rel = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);
        View view = mapGuideRestrictedViewer.getContentView();
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(isLandscape()){
        	rel = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center_top);
        }
        lp.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8),LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_6), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0);
        rel.addView(view ,lp);
    }

    @Monitor({MsgID.fdnavi_event_navi_data_change, MsgID.fdnavi_event_navi_track_change})
    public void updateUI(){
        updateCarSpeed();
        updateCurrentRoadName();
        updateSwitchRoad();
        updateBtnVoiceState();
        updateBtnRoutePreviewState();
        updateBtnZoom();
        naviRecordTrackChange();
        updateScale();
        updateRefresh();
        updateToolView();
        updateIntervalSpeed();
    }

    @Monitor(MsgID.fdnavi_event_navi_track_change)
    public void onTrackChange() {
    	GlobalUtil.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				LockMapMode mode = LockMapManager.getInstance().getMode();
				// When tracking starts in a mode that is not locked or head-up, the navigation
				// lock mode is restored; a mode the user already locked is kept.
				if (NaviStatus.TRACK_NAVI.isActive() && mode != LockMapMode.HEAD_UP_2D && mode != LockMapMode.HEAD_UP_3D && mode != LockMapMode.LOCK) {
					LockMapMode naviLockMapMode = NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode();
					LockMapManager.getInstance().setMode(naviLockMapMode);
				}
			}
		});
		updateIntervalSpeed();
    }

    /**
     * Opens the extend-tools drawer.
     */
    private void onBtnTools(){
    	mapExtendToolsViewer.openDrawer();
    }
    
    /**
     * Toggles the truck-on-route panel. Closing restores the navigation lock mode, and opening
     * unlocks the map in 2D so the panel's content can be browsed.
     */
    private void onBtnTruckOnRouteShow(){
    	if (TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState()) {
    		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
			LockMapMode naviLockMapMode = NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode();
			MapController.InstanceHolder.mapController.lockMapMode(naviLockMapMode);
			NaviStatusController.InstanceHolder.naviStatusController.recoverLockMode();
		}
		else {
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D);
			NaviStatusController.InstanceHolder.naviStatusController.goUnLockMode();
			TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.showTruckOnRoutePanel();
		}
    }
    
    @Monitor(MsgID.fdnavi_event_truck_adjust_map)
    public void onAdjustMap() {
    	GlobalUtil.getHandler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
				adjustMap();
			}
		}, 500);
    }
    
    /**
     * 展示导航设置Viewer
     */
    private void showNaviSettingDialog(){
    	// setDisappear(true) is passed to the pop-up before show, as for the other pop-ups opened
    	// here.
    	mapNaviSettingViewer.setDisappear(true);
    	mapNaviSettingViewer.show();

        // On dismiss the preview buttons are refreshed and back-to-location restarts, undoing the
        // stop done by the bottom bar's right button.
        mapNaviSettingViewer.setPopupDismisstListener(new MapNaviSettingViewer.OnPopupDismissListener() {
            @Override
            public void OnDismiss() {
                updateBtnRoutePreviewState();
                startBackToLoc();
            }
        });


    	mapNaviSettingViewer.setBtnClickListener(new MapNaviSettingViewer.OnBtnClickListener() {
    		
    		@Override
    		public void OnBtnMore() {
    			showNaviSettingMoreDialog();
    		}
    	});
    	
    }
    
    /**
     * Opened from the settings dialog's More button; fitNotch's appear listener pads it.
     */
    private void showNaviSettingMoreDialog(){
    	bootSettingMoreViewer.setDisappear(true);
    	bootSettingMoreViewer.show();
    }
    
    /**
     * Shows the safety-call pop-up and closes the extend-tools drawer that opened it.
     */
    private void showNaviSafeCallDialog(){
    	mapSafetyCallViewer.setDisappear(true);
    	mapSafetyCallViewer.show();
    	
    	mapExtendToolsViewer.closeDrawer();
    }
    
    /**
     * 路线预览
     */
    private void onBtnRoutePreview() {
    	// Cancels any running camera animation first so the fit below is not overridden.
    	mapCameraManager.cancelAnimation();
    	// Preview is started only while tracking: the route is highlighted and its bounding rect
    	// is fitted into the orientation's screen rect.
    	if (NaviStatus.TRACK_NAVI.isActive()) {
    		bRoutePreview = true;
    		MapController.InstanceHolder.mapController.highlightRoute();
    		if(NaviRouteManager.getInstance().getRouteInfo() != null){
        		MapController.InstanceHolder.mapController.fitWorldAreaToRect(NaviRouteManager.getInstance().getRouteInfo().getRect(), getMapRouteScreenBounds());
        	}
		}
    	
    	// updateBtnRoutePreviewState clears bRoutePreview whenever TRACK_NAVI is still active at
    	// that moment.
    	updateBtnRoutePreviewState();
	}
    
    /**
     * One-shot listener: after the next layout pass, and only while a preview is active, the route
     * rect is fitted again 500 ms later into the new layout's bounds.
     */
    private void refreshRoutePreview() {
    	getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
                // Removed first, so later layout passes do not refit the route.
                getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if (isNeedUse()) {
					return;
				}
				if (bRoutePreview) {
					GlobalUtil.getHandler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(NaviRouteManager.getInstance().getRouteInfo() != null){
					    		MapController.InstanceHolder.mapController.fitWorldAreaToRect(NaviRouteManager.getInstance().getRouteInfo().getRect(), getMapRouteScreenBounds());
					    	}
						}
					}, ZOOM_ANIMATION_DURATION_TIME);
				}
				
			}
		});
    }
    
    /**
     * Cancelling only has effect when not tracking: the preview flag is dropped, navigation
     * continues and back-to-location is stopped.
     */
    private void onBtnRoutePreviewCancel() {
    	if(!NaviStatus.TRACK_NAVI.isActive()){   		
    		bRoutePreview = false;
			NaviStatusController.InstanceHolder.naviStatusController.continueNavi();
			stopBackToLoc();
		}
    	
    	updateBtnRoutePreviewState();
	}
    
    /**
     * Decides between the small map, the TMC strip with the overview button, or neither, based on
     * TRACK_NAVI and the small-map setting. The cancel button shows exactly when bRoutePreview is
     * true.
     */
    private void updateBtnRoutePreviewState(){
    	boolean bTrackNavi = NaviStatus.TRACK_NAVI.isActive();
    	// While tracking there is no preview, so the flag is forced false and the views below show
    	// their normal state.
    	if (bTrackNavi) {
			bRoutePreview = false;
		}
    	
    	if (bTrackNavi) {
    		// With the small map enabled it replaces both the TMC strip and the overview button;
    		// otherwise the strip shows and the overview button appears unless a preview is on.
    		if (SmallMapController.InstanceHolder.smallMapController.isNaviSmallMapEnable()) {
    			smallMapView.setVisibility(bRoutePreview ? View.INVISIBLE: View.VISIBLE);
    			view_tmc_route_line.setVisibility(View.INVISIBLE);
    			btn_map_overview.setVisibility(View.INVISIBLE);
			} else {
				smallMapView.setVisibility(View.INVISIBLE);
				view_tmc_route_line.setVisibility(View.VISIBLE);
				btn_map_overview.setVisibility(bRoutePreview ? View.INVISIBLE: View.VISIBLE);
			}
		} else {
			view_tmc_route_line.setVisibility(View.INVISIBLE);
			btn_map_overview.setVisibility(View.INVISIBLE);
			smallMapView.setVisibility(View.INVISIBLE);
		}
    	
    	btn_map_overview_cancel.setVisibility(bRoutePreview ? View.VISIBLE: View.INVISIBLE);
    }
    
    /**
     * Sends the first stored bit value to the navigation manager; does nothing if no choice is
     * pending.
     */
    private void onBtnSwitchRoad(){
    	if (switch_road_status == -1) {
			return;
		}
    	naviManager.setSwitchChoice(switch_road_status);
    	updateBtnSwitchState();
	}
    
  /**
   * Same for the second button and switch_road_status1.
   */
  private void onBtnSwitchRoad1(){
  	if (switch_road_status1 == -1) {
			return;
		}
  	naviManager.setSwitchChoice(switch_road_status1);
  	updateBtnSwitchState();
	}
   
    /**
     * Returns early until appear has looked both buttons up.
     */
    private void updateBtnSwitchState(){
    	if (btn_map_road_switch == null || btn_map_road_switch1 == null) {
    		return;
		}
    	// With no first choice both buttons are hidden, even if a second choice is stored.
    	if (switch_road_status == -1) {
    		btn_map_road_switch.setVisibility(View.INVISIBLE);
    		btn_map_road_switch1.setVisibility(View.INVISIBLE);
		} else {
			if (switch_road_status == 0x2) {					//辅路
				btn_map_road_switch.setVisibility(View.VISIBLE);
				int dres = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_side_road);
				btn_map_road_switch.setBackgroundResource(dres);
			} else if (switch_road_status == 0x1) {			//线路矫正
				btn_map_road_switch.setVisibility(View.VISIBLE);
				int dres = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_position_correction);
				btn_map_road_switch.setBackgroundResource(dres);
			} else if(switch_road_status == 0x8) {			//桥上
				btn_map_road_switch.setVisibility(View.VISIBLE);
				int dres = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_on_the_bridge);
				btn_map_road_switch.setBackgroundResource(dres);
			} else if(switch_road_status == 0x4) {			//桥下
				btn_map_road_switch.setVisibility(View.VISIBLE);
				int dres = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_under_the_bridge);
				btn_map_road_switch.setBackgroundResource(dres);
			} else {
				btn_map_road_switch.setVisibility(View.INVISIBLE);
			}
			//上面-----------------下面
			if (switch_road_status1 == -1) {
				// The second button uses the same bit-to-icon mapping as the first, taken from the
				// current skin.
				btn_map_road_switch1.setVisibility(View.INVISIBLE);
			} else {
				if (switch_road_status1 == 0x2) {					//辅路
					btn_map_road_switch1.setVisibility(View.VISIBLE);
					int dres = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_side_road);
					btn_map_road_switch1.setBackgroundResource(dres);
				} else if (switch_road_status1 == 0x1) {			//线路矫正
					btn_map_road_switch1.setVisibility(View.VISIBLE);
					int dres = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_position_correction);
					btn_map_road_switch1.setBackgroundResource(dres);
				} else if(switch_road_status1 == 0x8) {			//桥上
					btn_map_road_switch1.setVisibility(View.VISIBLE);
					int dres = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_on_the_bridge);
					btn_map_road_switch1.setBackgroundResource(dres);
				} else if(switch_road_status1 == 0x4) {			//桥下
					btn_map_road_switch1.setVisibility(View.VISIBLE);
					int dres = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_under_the_bridge);
					btn_map_road_switch1.setBackgroundResource(dres);
				} else {
					btn_map_road_switch1.setVisibility(View.INVISIBLE);
				}
			}
		}
    }
  
    /**
     * Flips the stored voice preference and passes the new value to the user-setting controller
     * before redrawing the button.
     */
    private void onBtnVoice(){
    	boolean PlayState = SettingPreferences.NAVI_VOICE_PLAY.get();
		SettingPreferences.NAVI_VOICE_PLAY.set(!PlayState);
		UserSettingController.getInstance().setNaviVoicePlayState(!PlayState);
		updateBtnVoiceState();
	}
    
    /**
     * The voice button is hidden while tracking; otherwise its icon shows the sound or silent
     * state from the preference.
     */
    private void updateBtnVoiceState(){
    	if (btn_map_voice == null) {
    		return;
		}
    	if(NaviStatus.TRACK_NAVI.isActive()){
    		btn_map_voice.setVisibility(View.INVISIBLE);
    	}else {
    		btn_map_voice.setVisibility(View.VISIBLE);
    		boolean bState = SettingPreferences.NAVI_VOICE_PLAY.get();
    		if (bState) {
    			int dres = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_dynamic_navi_btn_map_sound);
        		
    			btn_map_voice.setBackgroundResource(dres);
    		}
    		else {
    			int dres = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_dynamic_navi_btn_map_silent);
    			btn_map_voice.setBackgroundResource(dres);
    		}
		}
    }
    
    /**
     * Keeps the speed view visible while tracking and gone otherwise; a view set to INVISIBLE is
     * left as it is.
     */
    private void updateIntervalSpeed(){
        if(btn_speed==null){
            return;
        }
        // Example: not tracking and VISIBLE goes to GONE; tracking and GONE goes to VISIBLE.
        if(!NaviStatus.TRACK_NAVI.isActive() && btn_speed.getVisibility()==View.VISIBLE){
            btn_speed.setVisibility(View.GONE);
        }
        if(btn_speed.getVisibility()==View.GONE && NaviStatus.TRACK_NAVI.isActive()){
            btn_speed.setVisibility(View.VISIBLE);
        }
    }
    
	/**
	 * The tools column is hidden while tracking. Otherwise the truck-info tool shows only during
	 * real (not simulated) navigation and when FDLogic reports restriction data as visible.
	 */
	private void updateToolView() {
		boolean bTrack = NaviStatus.TRACK_NAVI.isActive();
		boolean naving = NaviStatus.NAVIGATING.isActive();
		boolean bSimulating = NaviStatus.SIMULATING.isActive();
		if (bTrack) {
			mapToolsViewer.getContentView().setVisibility(View.GONE);
		} else {
			mapToolsViewer.getContentView().setVisibility(View.VISIBLE);

			if (naving) {
				// show truck view
				if (!bSimulating && FDLogic.getInstance().getRestrictionVisibility()) {
					mapToolsViewer.setTruckInfoVisibility(View.VISIBLE);
				} else {
					mapToolsViewer.setTruckInfoVisibility(View.GONE);
				}
			} else {
				mapToolsViewer.setTruckInfoVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Restriction data arriving can change the truck-info tool's visibility, so the tools column
	 * is re-evaluated.
	 */
	@Monitor(MsgID.fdnavi_event_restriction_data_success)
    public void onReceiveRestriction() {
		updateToolView();
	}
	
	/**
	 * Outside tracking both switch buttons are hidden without clearing the stored choices, so they
	 * come back when tracking resumes.
	 */
	private void updateSwitchRoad(){
		if (btn_map_road_switch == null) { 
    		return;
		}
		boolean bTrackNavi = NaviStatus.TRACK_NAVI.isActive();
		if (!bTrackNavi){
			btn_map_road_switch.setVisibility(View.INVISIBLE);
			btn_map_road_switch1.setVisibility(View.INVISIBLE);
		} else {
			updateBtnSwitchState();
		}
	}
	
	/**
	 * Posted to the main handler; when isNeedUse() is false and the lock mode is locked or
	 * head-up, the map is recentred.
	 */
	@Monitor(MsgID.fdnavi_event_map_lockcar_change)
	public void mapLockCarChange() {
        GlobalUtil.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				if (isNeedUse()) {
					return;
				}
				LockMapMode mode = LockMapManager.getInstance().getMode();
				if ((mode == LockMapMode.LOCK || mode == LockMapMode.HEAD_UP_2D || mode == LockMapMode.HEAD_UP_3D)) {
					recoverMapCenter();
				}
			}
		});
    }

    /**
     * Reports whether the truck annotation panel is shown.
     */
    private boolean isShowTruckAnnotationPannel() {
    	return AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState();
    }

    /**
     * Moves the zoom bar and refresh button up in portrait while the truck-on-route panel is open,
     * and up again while a route preview is on.
     */
    @Monitor({MsgID.fdnavi_event_truck_on_route_info, MsgID.fdnavi_event_navi_tap_restriction, MsgID.fdnavi_event_navi_poi_restriction})
    public void updateBtnZoom(){
    	boolean btnCompassState = TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState();
    	isShowTruckAnnotationPannel();
    	View view = mapZoomViewer.getContentView();
    	 RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
    	 RelativeLayout.LayoutParams zf_params = (RelativeLayout.LayoutParams) btn_refresh.getLayoutParams();
        // Returns when either view has no layout params yet, before anything is moved.
        if(lp == null || zf_params == null){return;}
        // Example in portrait with the panel open: the zoom bar's bottom margin is space_70 +
        // space_70, and refresh goes to space_200 + space_50.
        if (!isLandscape()) {
            if (btnCompassState) {
                int height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_70);
                lp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                        LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_70)+height);
                zf_params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                        LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_200)+LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_50));
            } else {
                lp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                        LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_70));
                zf_params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                		LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_200)+LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5));
            }
            view.setLayoutParams(lp);
            btn_refresh.setLayoutParams(zf_params);
        }
        // The preview branch runs after the portrait step and in both orientations, overriding
        // both margins with space_70 + space_55 and space_200 + space_5.
        boolean rout = bRoutePreview;
        if (rout) {
            int height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_55);
			lp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_70) + height);
			view.setLayoutParams(lp);
			zf_params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_200)+LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5));
	        btn_refresh.setLayoutParams(zf_params);
		}
    }

    /**
     * Passes an interest-point item straight to the annotation panel.
     */
    public void updatePoiInfoByInterest(PoiItem item) {
    	AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiItem(item);
	}

    /**
     * The speed text comes from getCarSpeed on the current navigation data; setText is skipped
     * when the text is unchanged.
     */
    private void updateCarSpeed(){
        if(btn_car_speed==null){ 
            return;
        }
        String speed = getCarSpeed(NaviController.InstanceHolder.naviController.getNaviData());
        if(!speed.equals(btn_car_speed.getText())){  
            btn_car_speed.setText(speed);  
        }
    }

    /**
     * A null road name hides the button. Otherwise it shows only while tracking and the text
     * changes only when it differs.
     */
    private void updateCurrentRoadName(){
        if(btn_current_road == null)
        {
            return;
        }
        String currentRoad = getCurrentRoad(NaviController.InstanceHolder.naviController.getNaviData());
        if (currentRoad != null) {
            if (NaviStatus.TRACK_NAVI.isActive())
            {
            	btn_current_road.setVisibility(View.VISIBLE);
			}
            else
            	btn_current_road.setVisibility(View.INVISIBLE);
            
            if(!btn_current_road.getText().equals(currentRoad))
            {  
                btn_current_road.setText(currentRoad);
            }
        }
        else
            btn_current_road.setVisibility(View.INVISIBLE);
    }

	/**
	 * Back closes the topmost layer, one per press, in this order: drawer, truck-on-route panel,
	 * truck annotation, POI annotation, safety call, more settings, settings, route judge.
	 */
	@Override
    public boolean onBackPressed() {
    	// The drawer reports whether it used the back press itself.
    	if(mapExtendToolsViewer != null && mapExtendToolsViewer.onBack()){
    		return true;
    	}
		boolean truckOnRoutePanelShown = TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState();
        if (truckOnRoutePanelShown) {
			TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
			return true;
		}
		boolean bTruck = AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState();
		if (bTruck) {
	    	AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
	    	return true;
		}
		boolean bCar= AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState();
		if (bCar) {
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
			return true;
		}
    	if (mapSafetyCallViewer != null && mapSafetyCallViewer.isShowing()) {
    		mapSafetyCallViewer.dismiss();
    		return true;
		}
        if(bootSettingMoreViewer != null && bootSettingMoreViewer.isShowing()){
            bootSettingMoreViewer.dismiss();
            return true;
        }
        if(mapNaviSettingViewer != null && mapNaviSettingViewer.isShowing()){
        	mapNaviSettingViewer.dismiss();
        	return true;
        }
        if(mapRouteJudgeViewer != null && mapRouteJudgeViewer.isShowing()) {
        	mapRouteJudgeViewer.onBackPressed();
        	return true;
        }
        //底栏切换退出模式
        if (mapGuideBottomBarViewer != null) {
        	// With nothing else open, back toggles the bottom bar's exit mode and is consumed, so
        	// false is returned only when that viewer is null.
        	if (mapGuideBottomBarViewer.isbExitMode()) {
				mapGuideBottomBarViewer.setExitMode(false);
			} else {
				mapGuideBottomBarViewer.setExitMode(true);
			}
        	return true;
		}
        return false;
    }

    /**
     * Returns the cached screen rect for the current orientation, building it with
     * initMapRouteScreenBounds on first use.
     */
    private Rect getMapRouteScreenBounds() {
        Rect bounds = null;
        if (isLandscape()) {
            if(landscapeMapRouteScreenBounds == null){
                landscapeMapRouteScreenBounds = initMapRouteScreenBounds();
            }
            bounds = landscapeMapRouteScreenBounds;
        } else {
            if(portraitMapRouteScreenBounds == null){
                portraitMapRouteScreenBounds = initMapRouteScreenBounds();
            }
            bounds = portraitMapRouteScreenBounds;
        }
        // A new Rect is returned, so callers cannot change the cached bounds.
        return new Rect(bounds);
    }
    /**
     * 导航退出时关闭MapNaviReportViewer窗口
     */
    @Monitor({MsgID.fdnavi_event_map_annotation_panel_operation,MsgID.fdnavi_event_map_annotation_panel_update})
    public void updateMapReportViewerState(){
        // Annotation-panel operations and updates close any open report pop-up.
        if(mapNaviReportViewer!=null)
            mapNaviReportViewer.dismiss();
    }

    /**
     * Recording state and timer changes both redraw the record button.
     */
    @Monitor({MsgID.fdnavi_event_map_record_track_change,MsgID.fdnavi_event_map_record_time_change})
    public void naviRecordTrackChange(){
    	updateRecordButton();
    }
    
    /**
     * While recording is open the button shows a fixed label line followed by the controller's
     * elapsed time; otherwise it is gone.
     */
    private void updateRecordButton() {
        if(RecordTrackController.InstanceHolder.recordTrackController.getOpen()){
        	btn_REC.setVisibility(View.VISIBLE);
        	String temp = "录制中\n" + RecordTrackController.InstanceHolder.recordTrackController.getTxtTime();
        	txt_timer.setText(temp);
        }else {
        	btn_REC.setVisibility(View.GONE);
        }
    }
    
    /**
     * Skipped when the scale viewer is null or isNeedUse() holds; the scale is hidden while
     * tracking.
     */
    private void updateScale() {
    	if (mapScaleViewer == null || mapScaleViewer.isNeedUse()) {
			return;
		}
        if (NaviStatus.TRACK_NAVI.isActive()) {
            mapScaleViewer.show(false);
		} else {
			mapScaleViewer.show(true);
		}
    }
    
    /**
     * The manual refresh button is hidden while tracking.
     */
    private void updateRefresh() {
    	if (NaviStatus.TRACK_NAVI.isActive()) {
    		btn_refresh.setVisibility(View.GONE);
		} else {
			btn_refresh.setVisibility(View.VISIBLE);
		}
    }

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After 500 ms the speed view is laid out and redrawn again, by which time the new
		// configuration has been applied.
		GlobalUtil.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(btn_speed!=null){
					btn_speed.requestLayout();
					btn_speed.invalidate();
				}
			}
		},500);
    }
    
    /**
     * Runs on track changes and junction refresh events, and when the extend-tools drawer asks.
     */
    @Monitor({MsgID.fdnavi_event_navi_track_change, MsgID.fdnavi_event_navi_refreshJunction})
    public void updateJunction() {
		// && binds tighter than ||, so the junction image is hidden when (navigating and not
		// tracking) or when isShowJunctionHmi() is false.
		if (NaviStatus.NAVIGATING.isActive()
				&& !NaviStatus.TRACK_NAVI.isActive() || !isShowJunctionHmi()) {
			ExpandCrossroadController.getInstance().setJunctionVisible(false);
		} else {
			ExpandCrossroadController.getInstance().setJunctionVisible(true);
		}

	}
	//路口大图显示相关
	private boolean isShowJunctionHmi() {
		// The junction image may show only while navigating and with no POI pop-up, truck panel or
		// truck annotation open.
		boolean nav = NaviStatus.NAVIGATING.isActive();
        boolean poiPop = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState();
        boolean truckResi = AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState();
        boolean truckPanl = TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState();

        boolean bShow = false;
        // The settings pop-up open in landscape also blocks the junction image.
        if(mapNaviSettingViewer != null && mapNaviSettingViewer.isShowing() &&
        		LayoutUtils.isLandscape()) {
        	bShow = true;
        }
        
        // Defaults to allowed; once the drawer is in use, its own flag decides.
        boolean  bJunc = true;
        if (!mapExtendToolsViewer.isNeedUse()) {
        	bJunc = mapExtendToolsViewer.isbNeedShowJunction();
		} 
        
        boolean ret = !poiPop && nav && 
        		!truckPanl && !truckResi  && bJunc && !bShow;
		return ret;
    }
	
	/**
	 * Restores the clear button from the remembered state after a layout rebuild.
	 */
	private void refreshBtnClearState() {
		if (bBtnClear){
    		btn_map_clear.setVisibility(View.VISIBLE);
    	} else{
    		btn_map_clear.setVisibility(View.GONE);
    	}
	}

    /**
     * Asks for the last location and, in the callback, centres the map there and stores it in
     * m_poi.
     */
    @Override
    public void onClickReport(final int Type) {

    	LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
			
			@Override
			public void onEvent(Poi poi) {
				MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint()); //设置中心点
				m_poi = poi;
			}
		});

    	// The report below is built from whatever m_poi holds at this point, and nothing is built
    	// while it is still null. It is added to ReportHelper and the success pop-up follows.
    	if (m_poi != null) {
        ReportInfoBase reportInfo = new ReportInfoBase();
        reportInfo.setType(Type);
        reportInfo.setLat(m_poi.getLat());
        reportInfo.setLon(m_poi.getLon());
        reportInfo.setPosition(m_poi.getAddress());

        ReportHelper.getInstance().addReportBean(reportInfo);
        goReportSuccessViewer();
        	}
        
    }
    
    /**
     * The category pop-up is closed before the success pop-up opens; the success pop-up calls back
     * into this viewer.
     */
    private void goReportSuccessViewer(){
    	mapNaviReportViewer.dismiss();
    	mapNaviReportSuccessViewer.setDisappear(true);
    	mapNaviReportSuccessViewer.setReportPopViewListener(this);
    	mapNaviReportSuccessViewer.show();
    }

    /**
     * Each report type code opens its matching edit viewer on the success pop-up; a code not
     * listed does nothing.
     */
    @Override
    public void onClickEditView(int Type) {
		if (Type == 102) {
			mapNaviReportSuccessViewer.goMapLimitInfoViewer();
		} else if (Type == 103){
			mapNaviReportSuccessViewer.goMapLimitAreaViewer();
		} else if (Type == 100) {
			mapNaviReportSuccessViewer.goMapCheckPointViewer();
		} else if (Type == 104) {
			mapNaviReportSuccessViewer.goMapMaintainPointViewer();
		} else if (Type == 105) {
			mapNaviReportSuccessViewer.goMapTollStationViewer();
		} else if (Type == 106) {
			mapNaviReportSuccessViewer.goMapViolationPointViewer();
		} else if (Type == 201) {
			mapNaviReportSuccessViewer.goMapConstructionViewer();
		} else if (Type == 202) {
			mapNaviReportSuccessViewer.goMapJamViewer();
		} else if (Type == 203) {
			mapNaviReportSuccessViewer.goMapDangerViewer();
		} else if (Type == 200) {
			mapNaviReportSuccessViewer.goMapAccidentViewer();
		}
    }


    /**
     * Activity results are forwarded to the report pop-up now shown, if any, so it can receive
     * e.g. a picked photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ReportHelper.getInstance().getCurrentPop() != null) {
			ReportHelper.getInstance().getCurrentPop().onActivityResult(requestCode, resultCode, data);
		}
    }
   
    /**
     * Asks the current report pop-up, if any, to refresh its UI.
     */
    public void updatePhoto() {
        if (ReportHelper.getInstance().getCurrentPop() != null) {
			ReportHelper.getInstance().getCurrentPop().refreshPopUi();
		}
    }
    
    
    /**
     * Listener from onOutNavi, later given to the route-judge pop-up or called 300 ms after moving
     * to the browse page, then set to null.
     */
    BaseViewer.CommonListener commonListener;
    
    /**
     * The listener is always stored, but navigation is exited only when REAL_NAVI is active.
     */
    @Override
    public void onOutNavi(BaseViewer.CommonListener listener) {
        commonListener = listener;
    	if (NaviStatus.REAL_NAVI.isActive()) {
			NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
		}
    }
    
    //隐藏导航界面上的ui 避免显示在路线切换询问框之上
    private void hideGuideUiForJudgePop(){
        // Hides the speed view, tools column and refresh button so they do not sit above the
        // route-judge pop-up.
        btn_speed.setVisibility(View.GONE);
        mapToolsViewer.getContentView().setVisibility(View.GONE);
        btn_refresh.setVisibility(View.GONE);
    }
    
    //导航结束时弹出提示退出还是继续导航的界面
    public void showRouteJudgePop(){
        // A pop-up already showing is closed and shown again, so it picks up the current
        // commonListener.
        if(mapRouteJudgeViewer.isShowing()){
            mapRouteJudgeViewer.dismiss();
        }
        // setDisappear(false) is passed to this pop-up, unlike the others opened here.
        mapRouteJudgeViewer.setCommonListener(commonListener);
    	mapRouteJudgeViewer.setDisappear(false);
    	mapRouteJudgeViewer.show();
    }
    
    /**
     * what 0 goes to the base class. what 1 exits navigation and, 500 ms later, opens the detail
     * page with the given key.
     */
    @Override
    public void onMsg(int what, final int trackInfoKey, Object obj) {
    	if (what == 0) {
    		super.onMsg(what, trackInfoKey, obj);
    	}
    	 if (what == 1)
         {
            NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
            
            // obj must be a String for what 1, since it is cast directly.
            final String shareCode = (String) obj;
            GlobalUtil.getHandler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					goDetailPage(trackInfoKey, shareCode);
				}
			}, 500);
         }
    }
////////////////////////////////车道线detector检测回调////////////////////////////////////////////
    @Override
    public void onLaneDetectorEvent(int eventType, Object arg) {
        // Event 1 moves the speed view down (top margin space_50), event 2 moves it up (space_8);
        // other events are ignored.
        switch (eventType)
        {
            case 1:   //车道线已回来
                    updateBtnSpeedView(true);
                break;
            case 2: //车道线模糊
                    updateBtnSpeedView(false);
                break;
            default:
                break;
        }

    }

    private void updateBtnSpeedView(boolean hasLane) {
        // Edits the existing layout params, which must be RelativeLayout params.
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) btn_speed.getLayoutParams();
        if(hasLane){
            rllp.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_50), 0, 0);
        }else{
            rllp.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0, 0);
        }
        btn_speed.setLayoutParams(rllp);
    }
//////////////////////////////////////////////////////////////////////////////////////////////////
	
    RouteExplorer.RouteExplorerListener routeExplorerListener = new RouteExplorer.RouteExplorerListener() {
        // Handles refresh results: state 6 ends a refresh, and other states are ignored.
        @Override
        public void onRefreshStatusChanged(int state, Object object)
        {
            if (state == 6) {//刷新结束
                    // Removes the 10 s fallback posted by the refresh button, then closes the
                    // loading dialog.
                    GlobalUtil.getHandler().removeCallbacks(runnable);
                    Loading.dismiss();
                    //根据刷新结果提示是否有可刷新的路线
                    try {
						RouteExplorerRefreshEndInfo REREinfo = (RouteExplorerRefreshEndInfo)object;
						// Manual refresh and no change: refresh1; new route added: refresh2;
						// current route changed: refresh3. An automatic success that changed the
						// route gives refresh4; any other outcome shows no toast.
						if (REREinfo.isManual && REREinfo.isSucc
								&& !REREinfo.isCurrentRouteChanged
								&& !REREinfo.isNewRouteAdded) {
							ToastUtil.showToast(R.string.fdnavi_fd_map_refresh1);
						} else if (REREinfo.isManual
								&& REREinfo.isSucc
								&& !REREinfo.isCurrentRouteChanged
								&& REREinfo.isNewRouteAdded) {
							ToastUtil.showToast(R.string.fdnavi_fd_map_refresh2);
						} else if (REREinfo.isManual
								&& REREinfo.isSucc
								&& REREinfo.isCurrentRouteChanged) {
							ToastUtil.showToast(R.string.fdnavi_fd_map_refresh3);
						} else if (!REREinfo.isManual
								&& REREinfo.isSucc
								&& REREinfo.isCurrentRouteChanged) {
							ToastUtil.showToast(R.string.fdnavi_fd_map_refresh4);
						}
					} catch (Exception e) {
						ToastUtil.showToast(R.string.fdnavi_fd_map_refresh1);
					}
            }
        }

        @Override
        public void onRouteChanged(int state, RouteBase[] changedRoutes) {

        }

    };
    /**
     * Closes the loading dialog if no end state arrives within 10 s of a manual refresh.
     */
    Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			Loading.dismiss();
		}
	};

    /**
     * Acts only on the change of NAVIGATING to inactive, i.e. when navigation has just ended, and
     * then picks the next page.
     */
    @Override
    public void onNaviStatusRefresh() {
        if (NaviStatus.NAVIGATING.isChange() && !NaviStatus.NAVIGATING.isActive()) {
            // disToTarget comes from getTotalDis and totalDis from getRouteTotalDis; both are read
            // before the route is cancelled below.
            int disToTarget = NaviController.InstanceHolder.naviController.getTotalDis();
            int totalDis = NaviController.InstanceHolder.naviController.getRouteTotalDis();
            //skin night mode
            setNaviSkin();

            // The guide UI is hidden before any judge pop-up can appear, then the route is
            // cancelled and the map cleared.
            hideGuideUiForJudgePop();
            NaviRouteManager.getInstance().cancel();
            MapController.InstanceHolder.mapController.trashToMap();


            // The page bundle's "bFinish" flag, or launch from an outer app, selects the
            // return-to-caller path.
            boolean isFinishGuid = ((GuideMapPage)getPage()).getPageData().getBundle().getBoolean("bFinish");
            if (isFinishGuid || HmiCommondata.getG_instance().isFromOutApp) {
            	// Exit through the waybill button goes straight back to the outer page and resets
            	// the flag.
            	if (bClickWaybill) {
            		NaviStatusController.InstanceHolder.naviStatusController.quitNaviRelatedStatus();
            		FDNaviController.getInstance().backToOutPage(1);
            		bClickWaybill = false;
            	} else {
            		// Within 1000 of the target and with a RouteMethodPage still in the stack, the
            		// saved route collection is accepted again and the app goes back to that page;
            		// otherwise it returns to the outer page.
            		if (disToTarget < 1000 && PageManager.isPageExistNoSkip(RouteMethodPage.class)) {
            			RouteCollection routeCollection = HmiCommondata.getG_instance().getRouteCollection();
            			if (routeCollection != null) {
            				RouteExplorer.getInstance().acceptRoutes(routeCollection);
            			}

            			PageManager.back();//back 前一页面
            		} else {
            			NaviStatusController.InstanceHolder.naviStatusController.quitNaviRelatedStatus();
            			FDNaviController.getInstance().backToOutPage(1);
            		}
            	}



            }else {
                // With a RouteMethodPage in the stack the user may be asked whether to continue;
                // without one, safe-route mode is reset and the browse page opens.
                if (PageManager.isPageExistNoSkip(RouteMethodPage.class)) {
                    // An automatic exit always asks through the route-judge pop-up.
                    if (NaviStatusController.InstanceHolder.naviStatusController.isAutoExitNavi()){
                        showRouteJudgePop();//导航未结束，程序自动退出了
                    }else if (disToTarget > totalDis * 1/3) {
                            showRouteJudgePop();
                    } else {
                        RouteCollection routeCollection = HmiCommondata.getG_instance().getRouteCollection();
                        if (routeCollection != null) {
                            RouteExplorer.getInstance().acceptRoutes(routeCollection);
                        }
                        // With a stored listener the browse page opens and the listener completes
                        // after 300 ms; otherwise the app simply goes back.
                        if (commonListener != null) {
                            PageManager.go(new BrowseMapPage());
                            GlobalUtil.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    commonListener.onComplete(null);
                                    commonListener = null;
                                }
                            }, 300);
                        } else {
                            PageManager.back();
                        }
                    }
                } else {
                    // The listener is called 300 ms after the browse page opens, then cleared, so
                    // it runs once.
                    HmiCommondata.getG_instance().setSafeRoute(false);
                    PageManager.go(new BrowseMapPage());
                    if (commonListener != null) {
                        GlobalUtil.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                commonListener.onComplete(null);
                                commonListener = null;
                            }
                        }, 300);
                    }
                }
            }
        }
    }
    /**
     * True when any route before the first null entry has custom flag 2; null or empty route
     * arrays give false.
     */
    private boolean isExistSafeRlt() {
    	RouteInfo[] infos = NaviController.InstanceHolder.naviController.getRoutInfo();
        if (infos == null || infos.length == 0) {
            return false;
        }
    	for (int i = 0; i < infos.length; i++) {
    		RouteInfo routeInfo = infos[i];
    		// A null entry ends the search, so routes after it are not checked.
    		if (routeInfo == null) {
    			break;
			}
    		if (routeInfo.getRouteBase().getRouteCustomFlag() == 2) {
    			return true;
			}
    	}
    	return false;
    }
    /**
     * Outside safe-route mode the badge is hidden. Otherwise it shows when a flagged route exists,
     * and a missing one can be reported by a toast.
     */
    private void updateSafePage(boolean showToast) {
    	if (!isSafeRoute()) {
    		img_safe.setVisibility(View.GONE);
    		return;
    	}
    	if (isExistSafeRlt()) {
    		img_safe.setVisibility(View.VISIBLE);
    	} else {
    		img_safe.setVisibility(View.GONE);
    		if (showToast) {
    			ToastUtil.showToast(R.string.fdnavi_fd_saferoute_noresult);
    		}
    	}
    }
    
    
    /**
     *  地图移动到合适位置
     */
    private void adjustMap() {
		//移动地图到适合显示全程路线的位置
    	RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
        // Nothing to fit without routes.
        if (routInfo == null || routInfo.length == 0) {
            return;
        }
		// The visible bottom panel decides the lower edge: the truck-on-route view when shown,
		// else the bottom bar.
		View bottomView = null;
		if (mapTruckOnRouteViewer.getContentView().getVisibility() == View.VISIBLE) {
			bottomView = mapTruckOnRouteViewer.getContentView();
		} else {
			bottomView = mapGuideBottomBarViewer.getContentView();
		}
    	Rect rect = null;
        // The guide info view is passed as the second argument in landscape and as the third in
        // portrait, matching where it sits in each layout.
        if (isLandscape()) {
        	rect = MapUtils.screenRectWithAppropriateSpace(getContentView(),
        			mapGuideInfoViewer.getContentView(), null, null,
        			bottomView, isLandscape());
		}else {
			rect = MapUtils.screenRectWithAppropriateSpace(getContentView(), null,
					mapGuideInfoViewer.getContentView(), null, bottomView, isLandscape());
		}
		
		final Rect screenRect = rect;
		// Any running animation is cancelled before the new one starts.
		mapCameraManager.cancelAnimation();
		mapCameraManager.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>(){
			@Override
			public void onEvent(MapAnimationEventInfo eventInfo) {
		    			// The camera is set to elevation 90 and heading 0, then the fit rect for
		    			// the routes is placed in the free screen area unless isNeedUse() holds.
		    			mapCameraManager.setElevation(90f);
				        mapCameraManager.setHeading(0f);
				        if (!isNeedUse()) {
							mapCameraManager.fitWorldAreaToRect(RouteHelper.getInstance().naviRouteManager.getFitRectForShowRoutes(), screenRect);
						}
		    }

		});
        
	}


    // 当前页面是否为安全路线导航
    private boolean isSafeRoute() {
		// Page mode 4 marks safe-route guidance; appear resets it to 1 outside truck guidance.
		return pageType == 4 ;
	}
    
    /**
     * After the base behaviour, the navigation lock mode is restored only when no annotation or
     * truck panel is open and the settings pop-up is closed.
     */
    @Override
    protected void backToLoc() {
        super.backToLoc();
    	AnnotationPanelController conl = AnnotationPanelController.InstanceHolder.annotationPanelController;

    	TruckOnRoutePanelController controller = TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController;
        // Any open panel keeps the map where the user left it.
        if (conl.getAnnotationPanelState() || conl.getTruckAnnotationPanelState()
        		|| controller.getTruckOnRouteanelState()) {
			return;
		}
        if (mapNaviSettingViewer.isShowing()) {
        	return;
		}
    	// The lock mode is set on LockMapManager before the controller recovers its lock mode.
    	LockMapMode naviLockMapMode = NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode();
    	LockMapManager.getInstance().setMode(naviLockMapMode);
    	NaviStatusController.InstanceHolder.naviStatusController.recoverLockMode();
         
    }
    

	/**
	 * Posted to the main handler because the skin event may arrive on another thread.
	 */
	@Monitor(MsgID.fdnavi_event_navi_skin_mode_changed)
	public void updateNaviSkin(){
		GlobalUtil.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				setNaviSkin();
			}
		});
	}
	/**
	 * Each child viewer that is not null applies its night theme, then this viewer does, and its
	 * layout is reloaded so the selectors take the new skin.
	 */
	private void setNaviSkin() {
		//只有需要用代码加入背景图的控件才需要这个处理，其他的直接改配置表就行了
		if(mapZoomViewer!=null){
			mapZoomViewer.setNightModeForTheme();
		}
		if(mapGuidePoiDetailViewer!=null){
			mapGuidePoiDetailViewer.setNightModeForTheme();
		}
		if(mapNaviSettingViewer!=null){
			mapNaviSettingViewer.setNightModeForTheme();
		}
		if(bootSettingMoreViewer!=null){
			bootSettingMoreViewer.setNightModeForTheme();
		}
		if(mapExtendToolsViewer!=null){
			mapExtendToolsViewer.setNightModeForTheme();
		}
		if(mapGuideBottomBarViewer!=null){
			mapGuideBottomBarViewer.setNightModeForTheme();
		}
		if(mapTruckOnRouteViewer!=null){
			mapTruckOnRouteViewer.setNightModeForTheme();
		}
		if(mapSafetyCallViewer!=null){
			mapSafetyCallViewer.setNightModeForTheme();
		}
		if(mapNaviReportViewer!=null){
			mapNaviReportViewer.setNightModeForTheme();
		}
		if(mapToolsViewer!=null){
			mapToolsViewer.setNightModeForTheme();
		}
		if(mapTruckLimitDetailViewer!=null){
			mapTruckLimitDetailViewer.setNightModeForTheme();
		}
		this.setNightModeForTheme();
		//重新加载所有用于这个控件的selector
		this.reloadLayoutForThemeUseAgain();
	}
    /**
     * Route result callbacks from RouteHelper; start and failure are ignored.
     */
    private class NaviRouteListener implements RouteResultListener {

        @Override
        public void onStart() {
            //路线规划开始不做处理
        }

        @Override
        public void onSucess() {
			// Results that arrive while another page is on top are ignored.
			if (!((GuideMapPage) getPage()).isCurPage()) {
				return;
			}
			// The toast flag is true here, so a safe-route search with no safe result tells the
			// user; then the map is refitted and the search overlays are cleared.
			updateSafePage(true);
			adjustMap();
			clearOverLay();
			
        }

        @Override
        public void onFail(int nwkErrCode) {
        }
    }

}
