/*
 * Drives the browse-map screen. It builds the page layout, attaches injected sub-viewers (zoom,
 * scale, tools, POI detail, search bar, tip, truck-limit and traffic detail) into containers of
 * that layout, and keeps buttons, weather, the message badge, the recording indicator and
 * restriction state in step with the map controllers. appear() is the central entry: steps guarded
 * by isInitViewer() set things up once, steps guarded by isViewChange() look up views again and
 * re-parent sub-viewer content when the layout is rebuilt, and the rest runs on every appearance.
 * Methods marked @Monitor refresh one part of the screen for the listed message ids. The
 * route-result and trip-plan listeners added in appear() are removed in onDestroy(), and the
 * traffic-event listener added in onStart() is removed in onStop().
 */
package com.fenmerex.navi.viewer.map;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.WeatherInfoPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.schedule.MyScheduleAllPorPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.system.SystemMessagePage;
import com.fenmerex.navi.util.CommonTextDialog;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MySpeedView;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.updateapk.UpdateApkManager;
import com.fenmerex.navi.util.weather.WeatherController;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.fenmerex.navi.util.weather.WeatherInfo;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.MessageUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RestrictionUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.ControlExplainInsidehor;
import com.fenmerex.navi.viewer.widget.dialog.CommonProgressDialog;
import com.fenmerex.navi.viewer.widget.dialog.ContinueNaviDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.GpsCheckDialogHelper;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviDataManager;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.RecordTrackController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.RoamingMapStyleController;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.controller.TrafficPanelController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.OnTrafficeventListener;
import com.ellaza.android.listener.RouteResultListener;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.RegulationInquire;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.overlay.MyPositionHelper;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.task.DisplayMapTask;
import com.ellaza.android.task.NetGpsDialogTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.fenmerex.uds.UDSEventManager;
import com.ellaza.map.TrafficEventInfo;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.RouteExplorer;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.poiquery.PoiSearch;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 浏览地图Viewer
 */
public class BrowseMapViewer extends MapBaseViewer implements View.OnClickListener, InjectViewListener {

    // 构造函数的初始化连接点
    private static final JoinPoint.StaticPart INIT_JOIN_POINT;

    static {
        // Builds the static descriptor for this class's constructor initialization once, when the
        // class loads. The constructor combines it with the new instance into a JoinPoint and
        // hands that to BrowseMapViewerAspect.pretreatment().
        Factory factory = new Factory("BrowseMapViewer.java", BrowseMapViewer.class);
        INIT_JOIN_POINT = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.BrowseMapViewer", "", "", ""), 128);
    }

    @ViewerInject
    MapTools2Viewer mapToolsViewer;
    @ViewerInject
    MapZoomViewer mapZoomViewer;
    @ViewerInject
    MapScaleViewer mapScaleViewer;
    @ViewerInject
    MapPoiDetailViewer mapPoiDetailViewer;
    @ViewerInject
    MapTruckLimitDetailViewer mapTruckLimitDetailViewer;
    @ViewerInject
    MapExtendToolsViewer mapExtendToolsViewer;
    @ViewerInject
    MapSearchBarViewer mapSearchBarViewer;
    @ViewerInject
    MapTipViewer mapTipViewer;
    @ViewerInject
    MapLocationViewer mapLocationViewer;
    @ViewerInject
    MapTrafficInfoDetailViewer mapTrafficInfoDetailViewer;
    /**
     * compassViewer and mapLocationViewer have no add...View() method. appear() binds them with
     * finderViewer() to R.id.map_compass_layout and R.id.btn_map_location on the first appearance.
     */
    @ViewerInject
    MapCompassViewer compassViewer;
    /**
     * Created lazily by whichever of injectView() or injectViewToSubViewer() runs first, then
     * reused by the other, so both calls go through the same injector from BrowseMapViewerAspect.
     */
    private InjectViewListener injectViewListenerInstance;
    @Override
    public void injectView() {

        // The null check stops repeated injection requests from creating a second injector for
        // this instance.
        if(injectViewListenerInstance == null){
            injectViewListenerInstance = BrowseMapViewerAspect.aspectOf().createInjector(this);
        }
        injectViewListenerInstance.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        
        if(injectViewListenerInstance == null){
            injectViewListenerInstance = BrowseMapViewerAspect.aspectOf().createInjector(this);
        }
        injectViewListenerInstance.injectViewToSubViewer();
    }

    private String TAG = "BrowseMapViewer";
    private Button btn_route, btn_location_nearby, btn_order_grab, btn_message;
    private Button btn_truck_limit;
    private RelativeLayout rel_location_nearby, rel_poi_detail, ll_alert_view;
    // POI详情界面
    private TextView txt_poi_detail_name, txt_poi_detail_address, txt_poi_detail_type;
    private ControlExplainInsidehor btn_poi_detail_nearby, btn_poi_detail_favorite;
    private ImageView image_nearby, image_weather;
    private TextView txt_temperature;
    private LinearLayout ll_weather;

    // Origin设置
    private Button btn_origin;
    /**
     * The same instance is added to RouteHelper in appear() and removed in onDestroy(), so removal
     * finds the listener that was added.
     */
    private NaviRouteListener naviRouteListener = new NaviRouteListener();
    private ContinueNaviDialogHelper continueNaviDialogHelper = ContinueNaviDialogHelper.getHelper();
    private GpsCheckDialogHelper gpsCheckDialogHelper = GpsCheckDialogHelper.getHelper();

    /**
     * The POI shown in the detail panel, set in updatePoiInfoUI() from the annotation panel. The
     * nearby, favorite and weather actions read it, and so does the asynchronous restriction
     * callback, so it can change between a restriction query and its result.
     */
    private Poi poiInfo = null;
    private ViewGroup btn_REC;
    private TextView txt_timer;

    /**
     * appear() sets LOCK (posted to the handler), onStart() sets UNLOCK when a returned POI must
     * be centred, and backToLoc() sets LOCK again when no panel is open.
     */
    private final LockMapManager lockMapManager = LockMapManager.getInstance();
    private RoamingMapStyleController roamingMapStyleController = RoamingMapStyleController.getInstance();
    private long mPressedTime = 0;
    /**
     * Filled by saveLastClickedPoiItem() when Go There or Nearby is clicked in the POI detail
     * panel. recoveryAnnotationPanelState() uses it on the next appear() and then resets it to
     * null, so it is restored at most once.
     */
    private Poi lastClickedPoiItem = null;
    /**
     * Read from the page bundle key "isContinuationGo" on the first appearance, with false when
     * the key is absent. While it is true, back() ignores back presses; onStop() clears it on
     * going or backing transitions.
     */
    private boolean isContinuationGo = false;

    // 天气
    private WeatherInfo weatherInfo;
    /**
     * Runs the aspect's pretreatment for each new instance while it is being constructed, before
     * any field set later in appear() is used.
     */
    public BrowseMapViewer() {
        // 通知切面完成初始化处理
        JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
        BrowseMapViewerAspect.aspectOf().pretreatment(point);
    }

    @Override
    protected void setMyViewerParam() {
        // Both branches use the same portrait layout resource. When landscape is supported, that
        // layout is also registered as the landscape content view and layoutCount becomes 2;
        // otherwise one layout is declared.
        if (HmiCommondata.getG_instance().isSupportLand()) { // 支持横竖屏
            myViewerParam.value = R.layout.fdnavi_fdmap_browse_portrait;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_browse_portrait;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdmap_browse_portrait;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void preSubUse() {
        MapManager.getInstance().getMapRenderer().openSingleCityIcon();
        MapManager.getInstance().enableTmcEvent(true);
    }

    @Override
    public void appear() {
        // One-time setup guarded by isInitViewer(). It reads the continuation flag, binds the
        // location and compass viewers, registers the route listener, enables back-to-location
        // with a value of 30 passed to setTimeForLoc(), and enables all voice output and the
        // trip-plan listener.
        if (isInitViewer()) {
            isContinuationGo = getPageData().getBundle().getBoolean("isContinuationGo", false);
            finderViewer(mapLocationViewer, R.id.btn_map_location);
            finderViewer(compassViewer, R.id.map_compass_layout);
            RouteHelper.getInstance().addRouteResultListener(naviRouteListener);
            enableBackToLoc(true);
            setTimeForLoc(30);
            // Posting to the global handler, instead of calling setMode() inline, applies LOCK
            // after the work already queued on that handler's thread, which includes the rest of
            // this appear() call when it runs there.
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    lockMapManager.setMode(LockMapMode.LOCK);
                }
            });
            NaviController.InstanceHolder.naviController.enableAllVoice(true);
            TripPlanManage.addOnTripPlanListener(onTripPlanListener);
        }

        // Runs whenever the content view has been created again. Every view reference is looked up
        // from the new layout, because references kept from an earlier layout would point at views
        // that are no longer shown.
        if (isViewChange()) {
            UDSEventManager.getInstance().addPage("P1001");
            View v = getContentView();
            btn_route = (Button) v.findViewById(R.id.btn_route); // 路线按钮
            btn_location_nearby = (Button) v.findViewById(R.id.btn_location_nearby);// 我的位置附近按钮
            rel_location_nearby = (RelativeLayout) v.findViewById(R.id.rel_location_nearby);// 我的位置父容器
            ll_weather = (LinearLayout) v.findViewById(R.id.ll_weather);
            txt_temperature = (TextView) v.findViewById(R.id.txt_temperature);
            image_weather = (ImageView) v.findViewById(R.id.image_weather);
            btn_message = (Button) v.findViewById(R.id.btn_message);// 消息按钮
            // POI详情界面
            btn_truck_limit = (Button) v.findViewById(R.id.btn_poi_detail_limit);
            rel_poi_detail = (RelativeLayout) v.findViewById(R.id.rel_poi_detail);// POI详情父容器
            txt_poi_detail_name = (TextView) v.findViewById(R.id.txt_poi_detail_name);
            txt_poi_detail_address = (TextView) v.findViewById(R.id.txt_poi_detail_address);
            txt_poi_detail_type = (TextView) v.findViewById(R.id.txt_poi_detail_type);
            btn_poi_detail_nearby = (ControlExplainInsidehor) v.findViewById(R.id.btn_poi_detail_nearby);
            btn_poi_detail_favorite = (ControlExplainInsidehor) v.findViewById(R.id.btn_poi_detail_favorite);

            image_nearby = (ImageView) v.findViewById(R.id.image_nearby);// 我的位置附近图标
            btn_origin = (Button) v.findViewById(R.id.btn_origin);// origin
            ll_alert_view = (RelativeLayout) v.findViewById(R.id.ll_alert_view);// TipViewer的容器

            btn_REC = (ViewGroup) v.findViewById(R.id.btn_REC);
            txt_timer = (TextView) v.findViewById(R.id.txt_timer);
            btn_order_grab = (Button) v.findViewById(R.id.btn_order_grab);
            btn_order_grab.setOnClickListener(this);
            
            btn_route.setOnClickListener(this);
            btn_location_nearby.setOnClickListener(this);
            btn_poi_detail_nearby.setOnClickListener(this);
            btn_poi_detail_favorite.setOnClickListener(this);
            btn_message.setOnClickListener(this);
            image_nearby.setOnClickListener(this);
            btn_REC.setOnClickListener(this);
            ll_weather.setOnClickListener(this);

            rel_poi_detail.setClickable(true);// 拦截点击事件
            btn_origin.setOnClickListener(this);
            // The message button is removed from the layout when
            // FDNaviDataManager.bMessageManage() is false. updateBtnMessageState() still sets its
            // background on every appearance.
            if (!FDNaviDataManager.getInstance().bMessageManage()) {
                btn_message.setVisibility(View.GONE);
            }
        }

        // On a return from another page, navigation-related status is cleared before the
        // sub-viewers are laid out and the UI is refreshed below.
        if (isBacking()) {
            NaviStatusController.InstanceHolder.naviStatusController.quitNaviRelatedStatus();
        }

        // Sub-viewer content is attached only after the views above are found, because
        // addTipView() needs ll_alert_view and the other add methods look up their containers in
        // the new content view.
        if (isViewChange()) {
            addZoomView();
			addToolsView();
            addPoiDetailView();
            addExtendToolsView();
            addSearchBarView();
            addTruckLimitDetailView();
            addTrafficInfoDetailView();
            addTipView();
        }

        // Weather and the origin button are refreshed on forward entry and on return. btn_origin
        // shows only while HmiCommondata reports that an origin has been set.
        if (isGoing() || isBacking()) {
            getWeatherInfoForCity();
            if (HmiCommondata.getG_instance().isSetOrigin()) {// 是否设置了origin
                btn_origin.setVisibility(View.VISIBLE);
            } else {
                btn_origin.setVisibility(View.GONE);
            }
        }
        if (isInitViewer()) {
            handleTask();
        }

        // updateUI() runs on every appearance, so the location text, POI panel, roaming style and
        // recording indicator reflect controller state even when the view was not rebuilt.
        updateUI();

        // Tied to view creation: the first-location listener is registered only on forward entry.
        // The force-update dialog and the track display are checked each time the layout is
        // rebuilt.
        if (isViewChange()) {
            if (isGoing()) {
                initTips();
            }
            // 是否强制升级
            if (SoftwareUpdateController.InstanceHolder.softwareUpdateController.isbForceUpdate()) {
                showForceUpdateDialog();
            }

            if (NaviManager.getInstance().isLoadedGpsLog()) { // 已加载GPS日志时打开轨迹
                NaviStatusController.InstanceHolder.naviStatusController.trackOpen();
            }
        }
        
        NetStatusManager.getInstance().checkNetState();// 检测是否有网

        // 非引导地图关闭导航样式
        MapManager.getInstance().enabledNaviStyle(false);
        updateBtnMessageState();
        refreshZoomViewPos();
        updateBtnRouteState();
        // On return, cached routes, the shared route collection and all POI searches are released,
        // and the next block hides the exp overlay and clears the over-speed and track overlays
        // left by the previous page.
        if (isBacking()) {// 清除线路缓存
            RouteExplorer.getInstance().removeRoutes();
            HmiCommondata.getG_instance().setRouteCollection(null);
            PoiSearch.releaseAll();
        }

        if (isBacking()) {
        	FDLogic.getInstance().hideExpOverlay(true);
        	FDLogic.getInstance().clearTrackOverSpeed();
        	FDLogic.getInstance().clearTrackOverlay();
        }
        // Both exp flags in HmiCommondata are reset to false on every appearance, whatever the
        // direction of the transition.
        HmiCommondata.getG_instance().setConsiderExp(false);
        HmiCommondata.getG_instance().setExpSuccess(false);
        onInterViewStart();
        // Reopens the POI panel saved before the page was left. It does nothing when
        // lastClickedPoiItem is null.
        recoveryAnnotationPanelState();
        // On forward entry, a Poi stored in the bundle under "poi" is passed to
        // RouteUtils.quiteToThisPoint(). If the key is absent, getSerializable() yields null and
        // this step is skipped.
        if (isGoing()) {
            Poi poi = (Poi) getPageData().getBundle().getSerializable("poi");
            if (poi != null) {
                RouteUtils.getInstance().quiteToThisPoint(poi);
            }

        }
    }

    /**
     * Builds fresh layout params for the zoom viewer on each call. Both cases pin it bottom-right
     * with the same right margin; only the bottom margin differs, fdnavi_space_10 while the truck
     * annotation panel is shown and the usual zoom-to-bottom dimension otherwise. appear() calls
     * it after addZoomView(), and updateTruckLimitInfo() calls it when the truck panel changes.
     */
    private void refreshZoomViewPos() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10));// 缩放控件的位置
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));// 缩放控件的位置
        }
        mapZoomViewer.getContentView().setLayoutParams(lp);
    }

    /**
     * Marks TaskManager's DisplayMapTask complete and logs that it did so. appear() calls it only
     * when isInitViewer() is true.
     */
    private void handleTask() {

        TaskManager.getInstance().getTask(DisplayMapTask.class).complate();
        Log.e(TAG, "DisplayMapTask complate");
    }

    /**
     * Narrows the page data to BrowseMapPageData. Any other page data type would fail here with a
     * ClassCastException.
     */
    @Override
    public BrowseMapPage.BrowseMapPageData getPageData() {
        return (BrowseMapPage.BrowseMapPageData) super.getPageData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The traffic-event listener lives only between onStart() and onStop(), so taps on traffic
        // events are handled only while the page is started.
        MapManager.getInstance().addTrafficEventListener(myTrafficeventListener);
        
        // When another page returned a POI, the lock mode is set to UNLOCK and the map is centred
        // on that POI's point, so the returned location is what the user sees.
        if (getPageData().getReturnPoiObj() != null) {
            lockMapManager.setMode(LockMapMode.UNLOCK);
            MapController.InstanceHolder.mapController.setMapCenter(getPageData().getReturnPoiObj().getPoint());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only on going or backing transitions: the continuation flag is cleared, and the truck
        // panel is hidden if HmiCommondata asks for it. The flag is then reset to true, so the
        // next stop hides the panel again unless something sets it to false in between.
        if (isGoing() || isBacking()) {
            isContinuationGo = false;
            if (AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()
                    && HmiCommondata.getG_instance().isNeedCloseResInfo()) {// 如果有大头针，并且需要关闭
                AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
            }
            HmiCommondata.getG_instance().setNeedCloseResInfo(true);// 重置
        }
        onInterViewStop();
        // Removes the listener added in onStart(), keeping registration and removal paired across
        // start/stop cycles.
        MapManager.getInstance().delTrafficEventListener(myTrafficeventListener);
    }
    
    /**
     * Stores the tapped event in m_trafficEventInfo before asking TrafficPanelController to show
     * the panel, so the event is already stored when showTrafficPanel() reads it.
     */
    private OnTrafficeventListener myTrafficeventListener = new OnTrafficeventListener() {
		
		@Override
		public void onClick(int aReserve, TrafficEventInfo info) {
			m_trafficEventInfo = info;
            TrafficPanelController.InstanceHolder.trafficPanelController.showTrafficPanel();

		}

	};

    @Override
    public void onClick(View v) {

        // Debounces clicks: a click that FDUtils.isFastClick() reports as too soon after the
        // previous one is dropped before any dispatch by view id.
        if (FDUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_route) {
            onBtnRoute();
        } else if (id == R.id.btn_location_nearby || id == R.id.image_nearby) {
            onBtnNearby();
        } else if (id == R.id.btn_poi_detail_nearby) {
            onBtnPoiNearby();
        } else if (id == R.id.btn_poi_detail_favorite) {
            onBtnPoiFavorite();
        } else if (id == R.id.btn_message) {
            onBtnMessage();
        } else if (id == R.id.btn_REC) {
            // Ends the current track recording with a callback. On success a toast is shown and
            // MyScheduleAllPorPage opens; on failure only a failure toast is shown and the page
            // stays.
            RecordTrackController.InstanceHolder.recordTrackController.endRecordHand(new RecordTrackController.RecordTrackCallback() {
                @Override
                public void onComplete() {
                    ToastUtil.showToast(R.string.fdnavi_fd_track_save_success);
                    PageManager.go(new MyScheduleAllPorPage());
                }

                @Override
                public void onFail() {
                    ToastUtil.showToast(R.string.fdnavi_fd_track_save_fail);

                }

            }, false);
        } else if (id == R.id.ll_weather) {
            goWeatherInfoPage();
        } else if (id == R.id.btn_origin) {
            onClickOrigin();
        } else if (id == R.id.btn_order_grab) {
            goOrderPage();
        }
    }
    
    private void goOrderPage() { //接单界面
        FDNaviController.getInstance().backToOutPage(0);
    }

    /**
     * Initialises the tip viewer when isInitViewer() is true, then detaches its view from any
     * earlier parent, because Android's ViewGroup.addView() throws if the child still has a
     * parent, and places it in ll_alert_view.
     */
    private void addTipView() {
        if (this.isInitViewer()) {
            mapTipViewer.useByCreate(this, null);
        }
        View view = this.mapTipViewer.getContentView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ll_alert_view.addView(view);
    }

    private void addZoomView() {
        if (this.isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
        }
        // Puts the zoom control at the bottom-right and the scale bar at the bottom-left of
        // rel_browse_map_center, using margins from dimension resources.
        RelativeLayout bak_1 = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_map_center);
        View view = this.mapZoomViewer.getContentView();
        View view_scale = this.mapScaleViewer.getContentView();
        if (view.getParent() != null && view_scale.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            ((ViewGroup) view_scale.getParent()).removeView(view_scale);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));// 缩放控件的位置

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp1.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0,
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));// 比例尺的位置
        bak_1.addView(view, lp);
        bak_1.addView(view_scale, lp1);
    }

    /**
     * Wires the POI detail panel once: slide offsets drive setTopViewDisappear(), height changes
     * drive updateMapPoiViewHeight(), and both Go There and Nearby clicks save the shown POI so it
     * can be restored on return. The view is then re-attached at full width through
     * addInteralView() after validPos().
     */
    private void addPoiDetailView() {
        if (this.isInitViewer()) {
            mapPoiDetailViewer.useByCreate(this, null);
            mapPoiDetailViewer.setMySlidingUpPanelListener(new MapPoiDetailViewer.MySlidingUpPanelListener() {
                @Override
                public void onSliding(float slideOffset) {
                    setTopViewDisappear(slideOffset);
                }
            });
            mapPoiDetailViewer.setSildingPanelHeightChanged(new MapPoiDetailViewer.SildingPanelHeightChanged() {

                @Override
                public void onChange(boolean isExpand) {
                    updateMapPoiViewHeight(isExpand);
                }
            });
            mapPoiDetailViewer.setMapPoiDetailGoThereListener(new MapPoiDetailViewer.MapPoiDetailGoThereListener() {

                @Override
                public void onGoThereClicked() {
                    saveLastClickedPoiItem();
                }
            });
            mapPoiDetailViewer.setMapPoiDetailNearbyListener(new MapPoiDetailViewer.MapPoiDetailNearbyListener() {

                @Override
                public void onNearbyClicked() {
                    saveLastClickedPoiItem();
                }
            });
        }
        View view = this.mapPoiDetailViewer.getContentView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mapPoiDetailViewer.validPos();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addInteralView(view, lp);
    }

    /**
     * Sets the POI container height to the fdnavi_space_160 dimension when the panel reports
     * expanded and to fdnavi_space_140 otherwise. updatePoiInfo() writes the same LayoutParams, so
     * whichever runs last decides the height.
     */
    private void updateMapPoiViewHeight(boolean isExpand) {
        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) rel_poi_detail.getLayoutParams();
        if (isExpand) {
            llParams.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_160);
        } else {
            llParams.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_140);
        }
        rel_poi_detail.setLayoutParams(llParams);
    }

    /**
     * Places the truck-limit detail view at full width in rel_browse_bottom_bar with a white
     * background, after removing it from any earlier parent.
     */
    private void addTruckLimitDetailView() {
        if (this.isInitViewer()) {
            mapTruckLimitDetailViewer.useByCreate(this, null);
        }
        RelativeLayout bak_1 = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View view = this.mapTruckLimitDetailViewer.getContentView();

        view.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view); // 必须先从原parent中删除viewer
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bak_1.addView(view, lp);
    }

    /**
     * Same placement as the truck-limit detail: full width in rel_browse_bottom_bar, white
     * background, detached from any earlier parent first.
     */
    private void addTrafficInfoDetailView() {
        if (this.isInitViewer()) {
            mapTrafficInfoDetailViewer.useByCreate(this, null);
        }
        RelativeLayout bak_1 = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View view = this.mapTrafficInfoDetailViewer.getContentView();

        view.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view); // 必须先从原parent中删除viewer
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bak_1.addView(view, lp);
    }

    /**
     * Added through addInteralView() with MATCH_PARENT in both directions. onBtnTools() opens its
     * drawer, and back() first gives it a chance to consume the back press.
     */
    private void addExtendToolsView() {
        if (this.isInitViewer()) {
            mapExtendToolsViewer.useByCreate(this, null);
        }
        View view = this.mapExtendToolsViewer.getContentView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.addInteralView(view, params);
    }

    private void addSearchBarView() {
        if (this.isInitViewer()) {
            mapSearchBarViewer.useByCreate(this, null);
            // The search bar's back control goes through back(), so it follows the same order as
            // the hardware back key.
            mapSearchBarViewer.setBackListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }

        RelativeLayout bak_1 = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_search_bar);
        View view = this.mapSearchBarViewer.getContentView();

        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view); // 必须先从原parent中删除viewer
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bak_1.addView(view, lp);
    }

    /**
     * The tools viewer's own weather item is hidden on creation, and the view is placed top-right
     * in rel_browse_map_center. Its expand listener is set again on each view change and opens the
     * extended-tools drawer through onBtnTools().
     */
    private void addToolsView() {
        if (this.isInitViewer()) {
            mapToolsViewer.useByCreate(this, null);
            mapToolsViewer.setWeatherVisibility(View.GONE);
            mapToolsViewer.refreshView();
        }
        RelativeLayout bak_1 = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_map_center);
        View view = mapToolsViewer.getContentView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view); // 必须先从原parent中删除viewer
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tools_view_to_top_p),
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tools_view_to_right_p), 0);
        bak_1.addView(view, lp);
        mapToolsViewer.setOnToolExpandListener(new MapTools2Viewer.OnToolExpandListener() {
            @Override
            public void onToolExpand() {
                onBtnTools();
            }
        });
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        NaviStatusController.InstanceHolder.naviStatusController.getElectroneyeLockMapMode();
        updateLocationInfo();
        updatePoiInfoUI();
        updateRoamingMapStyle();
        naviRecordTrackChange();

    }

    /**
     * Restores the previous style when the current style is SATELLITE and the last style was
     * something else. For example, with last = NORMAL and current = SATELLITE,
     * setRoamingMapStyle(NORMAL.ordinal()) is called; if both are SATELLITE, nothing changes.
     */
    private void updateRoamingMapStyle() {
        RoamingMapStyleController.RoamingMapStyle s = roamingMapStyleController.getCurrentRoamingMapStyle();
        RoamingMapStyleController.RoamingMapStyle lastStyle = roamingMapStyleController.getLastRoamingMapStyle();
        if (lastStyle != s && lastStyle != RoamingMapStyleController.RoamingMapStyle.SATELLITE && s == RoamingMapStyleController.RoamingMapStyle.SATELLITE) {
            roamingMapStyleController.setRoamingMapStyle(lastStyle.ordinal());
        }
    }

    private void onBtnTools() {
        mapExtendToolsViewer.openDrawer();
    }

    /**
     * 路线按钮的点击响应
     */
    private void onBtnRoute() {
    	// Records the browse-route event, then opens the route manager with page type 1.
    	UDSEventManager.getInstance().addBrowseRoute();
        RouteManagerPage routePage = new RouteManagerPage();
        routePage.getPageData().setPageType(1);
        PageManager.go(routePage);
    }

    /**
     * 我的位置 附近按钮 的点击响应
     */
    private void onBtnNearby() {
    	UDSEventManager.getInstance().addBrowseNearby();
        // The location lookup is asynchronous, so the category search opens only inside the
        // callback, in nearby mode, with the Poi the callback delivers as its centre.
        final LocationController locctr = LocationController.getInstance();
        locctr.getLastLocation2(new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi poi) {
                SearchCategoryPage searchCategoryPage = new SearchCategoryPage();
                searchCategoryPage.getPageData().setIsNearby(true);
                searchCategoryPage.getPageData().setReturnPoiObj(poi);
                PageManager.go(searchCategoryPage);
            }
        });
    }


    /**
     * POI 详情界面- 附近按钮 的点击响应
     */
    private void onBtnPoiNearby() {
        // Opens the category search around poiInfo without setting the nearby flag, unlike
        // onBtnNearby().
        SearchCategoryPage searchCategoryPage = new SearchCategoryPage();
        searchCategoryPage.getPageData().setReturnPoiObj(poiInfo);
        PageManager.go(searchCategoryPage);
    }

    /**
     * POI 详情界面-收藏按钮 的点击响应
     */
    private void onBtnPoiFavorite() {
        // addOrDelFavorite() toggles the POI's favorite state, so the button is refreshed right
        // after to show the new state.
        FavoriteUtils.getInstance().addOrDelFavorite(poiInfo);
        updateBtnFavState();
    }

    /**
     * 更新“收藏”按钮的状态
     */
    private void updateBtnFavState() {
        // A POI saved as home or company counts as a favorite here, so the button shows the saved
        // text and color for those too.
        if (FavoriteUtils.getInstance().isFavoriteOrHomeCompany(poiInfo)) {
            btn_poi_detail_favorite.setSelected(true);
            btn_poi_detail_favorite.setText(ResourcesUtils.getString(R.string.fdnavi_fd_poi_have_fav));
            btn_poi_detail_favorite.setTextColor(GlobalUtil.getResources().getColor(R.color.fdnavi_map_have_fav_color));
        } else {
            btn_poi_detail_favorite.setSelected(false);
            btn_poi_detail_favorite.setText(ResourcesUtils.getString(R.string.fdnavi_fd_poi_fav));
            btn_poi_detail_favorite.setTextColor(GlobalUtil.getResources().getColor(R.color.fdnavi_FC31));
        }
    }

    ///////////////////天气start////////////////////////////
    /**
     * 获取气象信息
     */
    private void getWeatherInfoForCity() {
        updateWeatherInfo();
    }

    @Monitor(MsgID.fdnavi_event_weater_info_change)
    public void updateWeatherInfo() {
        // Looks up weather for the last known position. A temperature of 25 is shown as "25°C"
        // with the icon mapped from weatherStatus, and ll_weather becomes clickable. When no info
        // is available, or the views are not yet found, ll_weather is disabled if it exists.
        weatherInfo = WeatherHelper.getInstance()
                .getWeatherInfoByPoint(LocationController.getInstance().getLastPos());
        if (weatherInfo != null) {
            String temperatureStr = weatherInfo.temperature + "°C";
            if (txt_temperature != null) {
                txt_temperature.setText(temperatureStr);
                image_weather.setBackgroundResource(WeatherController.getInstance().weatherIconId2ActionIconResourceId(
                        weatherInfo.weatherStatus));
                ll_weather.setEnabled(true);
            } else if (ll_weather != null) {
                ll_weather.setEnabled(false);
            }
        } else if (ll_weather != null) {
            ll_weather.setEnabled(false);
        }

    }
    
    ///////////////////////// 天气end //////////////////
    
    
    /**
     * 更新“我的位置附近”的信息
     */
    public void updateLocationInfo() {

        // The null check covers calls made before appear() has looked up the button.
        if (btn_location_nearby != null) {
            btn_location_nearby.setText("探索周边");
        }
    }

    /**
     * 更新“路线”按钮的状态
     */
    private void updateBtnRouteState() {
        // Route button visibility: visible when neither panel is open; visible when the annotation
        // panel is open and getLockShowInfo() is true; invisible otherwise. For example, a truck
        // panel alone, or an annotation panel without the show-info flag, hides it.
        boolean showBubble = AnnotationPanelController.InstanceHolder.annotationPanelController.getLockShowInfo();
        boolean state = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState();
        boolean state2 = AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState();
        if (!state && !state2) {
            btn_route.setVisibility(View.VISIBLE);
        } else if (showBubble && state) {
            btn_route.setVisibility(View.VISIBLE);
        } else {
            btn_route.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新POI信息的显示
     */
    @Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
    public void updatePoiInfoUI() {
        // The "my location nearby" bar and the POI detail container are shown one at a time,
        // switched by the annotation panel state.
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
            rel_location_nearby.setVisibility(View.GONE);
        } else { // 我的位置附近
            rel_location_nearby.setVisibility(View.VISIBLE);
        }
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
            rel_poi_detail.setVisibility(View.VISIBLE);
        } else {
            rel_poi_detail.setVisibility(View.GONE);
        }
        updateBackToLocStatus();
        updateBtnRouteState();
        boolean showBubble = AnnotationPanelController.InstanceHolder.annotationPanelController.getLockShowInfo();
        // POI details and the restriction query are refreshed only when the annotation panel is
        // open and getLockShowInfo() is true. The truck-limit button is hidden until the query
        // answers.
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState() && showBubble) {
            poiInfo = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
            updatePoiInfo(poiInfo);
            btn_truck_limit.setVisibility(View.GONE);
            DateTime dateTime = new DateTime();
            VehicleInfo vehicle = TruckInformationSettingController.getInstance().getVehicleInfo();
            // The restriction check is asynchronous and runs for the current vehicle info at the
            // current time. Its result is applied only when it still matches poiInfo.
            RestrictionController.getInstance().isPtInRegulation(new RegulationInquire.RegulationInquireListener() {

                @Override
                public void onRegulationResult(int state, int limit, int x, int y) {
                    if (poiInfo == null) {
                        return;
                    }
                    // Comparing coordinates drops answers for an earlier POI. If the user picked
                    // another point before the result arrived, poiInfo has moved and the stale
                    // result is ignored.
                    if (poiInfo.getPoint().x == x && poiInfo.getPoint().y == y) {
                        ArrayList<SAllRestrictinfo> list = RestrictionUtils.getInstance().getPoiRestrictionList(limit, poiInfo);
                        updateRestriction(state, list);
                    }
                }

            }, poiInfo.getPoint(), vehicle, dateTime);

            // 更新收藏按钮状态
            updateBtnFavState();

        }
    }

    /**
     * When isNeedUse() is true, nothing is changed. Otherwise the POI's limit flag and the button
     * text and background follow the state. The button is shown only for YES or NO with a
     * non-empty restriction list, and any other state sets INVALID and hides it.
     */
    private void updateRestriction(int state, final ArrayList<SAllRestrictinfo> restrictionModels) {
        if (isNeedUse()) {
            return;
        }
        boolean showBubble = false;
        if (restrictionModels != null && restrictionModels.size() > 0) {
            showBubble = true;
        }

        if (state == RestrictionStatus.YES) {
            if (poiInfo != null) {
                poiInfo.setIsLimit(RestrictionStatus.YES);
            }
            btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_true));
            btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit2);
            if (showBubble) {
                btn_truck_limit.setVisibility(View.VISIBLE);
            } else {
                btn_truck_limit.setVisibility(View.GONE);
            }
        } else if (state == RestrictionStatus.NO) {
            if (poiInfo != null) {
                poiInfo.setIsLimit(RestrictionStatus.NO);
            }
            btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_false));
            btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit1);
            if (showBubble) {
                btn_truck_limit.setVisibility(View.VISIBLE);
            } else {
                btn_truck_limit.setVisibility(View.GONE);
            }
        } else {// 无效
            if (poiInfo != null) {
                poiInfo.setIsLimit(RestrictionStatus.INVALID);
            }
            btn_truck_limit.setVisibility(View.GONE);
        }
        // The click listener is replaced on each call and captures this call's list, so a click
        // shows the restrictions from the latest result. A null or empty list makes the click do
        // nothing.
        btn_truck_limit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (restrictionModels != null && restrictionModels.size() > 0) {
                    AnnotationPanelController.InstanceHolder.annotationPanelController.poiRestrictionShow(restrictionModels);
                }
            }
        });
    }

    /**
     * 修改POI信息的显示
     * 
     * @param poiInfo
     */
    private void updatePoiInfo(Poi poiInfo) {
        // A null POI leaves the panel unchanged.
        if (poiInfo == null) {
            return;
        }
        txt_poi_detail_name.setText("我的位置");
        // The address is set only when it differs from the shown text, which avoids redundant
        // setText calls during repeated panel updates.
        if (poiInfo.getAddress() != null && !txt_poi_detail_address.getText().equals(poiInfo.getAddress())) {
            txt_poi_detail_address.setText(poiInfo.getAddress());
        }
        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) rel_poi_detail.getLayoutParams();
        // A non-empty type code makes the type line visible and the container fdnavi_space_160
        // tall; otherwise the type line is removed and the height is fdnavi_space_140.
        if (poiInfo.getTypeCode() != null && !StringUtil.isEmpty(poiInfo.getTypeCode())) {

            txt_poi_detail_type.setVisibility(View.VISIBLE);
            txt_poi_detail_type.setText(poiInfo.getTypeCode());

            llParams.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_160);
        } else {
            txt_poi_detail_type.setVisibility(View.GONE);
            llParams.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_140);
        }
        rel_poi_detail.setLayoutParams(llParams);
    }

    /*
     * 续航
     */
    public void showContinueNaviDialog() {
        Log.e(TAG, "showContinueNaviDialog");
            continueNaviDialogHelper.show();
    }

    @Monitor({MsgID.fdnavi_event_navi_tap_restriction, MsgID.fdnavi_event_navi_poi_restriction})
    public void updateTruckLimitInfo() {
        // Runs when a restriction is tapped or shown: the zoom offset depends on the truck panel,
        // and the route button and back-to-location state depend on which panels are open.
        refreshZoomViewPos();
        updateBtnRouteState();
        updateBackToLocStatus();
    }

    private void setTopViewDisappear(float slideOffset) {
        View toolView = this.mapToolsViewer.getContentView();
        // Fades the top views linearly over the first half of the slide: an offset of 0 gives
        // alpha 1 and 0.25 gives 0.5. Any offset other than exactly 0 also sets these views to
        // INVISIBLE.
        float f = (float) ((0.5D - slideOffset) / 0.5D);
        toolView.setAlpha(f);
        mapSearchBarViewer.getContentView().setAlpha(f);
        mapZoomViewer.getContentView().setAlpha(f);
        btn_message.setAlpha(f);
        this.mapToolsViewer.getContentView().setVisibility(slideOffset == 0 ? View.VISIBLE : View.INVISIBLE);
        this.mapSearchBarViewer.getContentView().setVisibility(slideOffset == 0 ? View.VISIBLE : View.INVISIBLE);
        this.mapZoomViewer.setViewVisibility(slideOffset == 0 ? View.VISIBLE : View.INVISIBLE);
        ll_alert_view.setVisibility(slideOffset == 0 ? View.VISIBLE : View.INVISIBLE);
        btn_message.setVisibility(slideOffset == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        back();
        return true;
    }

    /**
     * Handles back in priority order and stops at the first step that applies: ignore fast repeats
     * or an active continuation, let the extended tools consume it, hide the truck panel, collapse
     * an expanded POI detail panel, hide the annotation panel, and otherwise leave through
     * FDNaviController.backToOut().
     */
    private void back() {
        Log.e("ztt", "browse  back");
        if (FDUtils.isFastClick() || isContinuationGo) {// 处理掉快速双击的情况
            return;
        }

        if (mapExtendToolsViewer != null) {
            if (mapExtendToolsViewer.onBack()) {
                return;
            }
        }
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()) {
            AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
            return;
        }

        if (mapPoiDetailViewer != null && mapPoiDetailViewer.getContentView() != null
                && mapPoiDetailViewer.getContentView().getVisibility() == View.VISIBLE
                && mapPoiDetailViewer.getCurrentState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mapPoiDetailViewer.onBackPressed();
            return;
        }
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
            AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
            return;
        }

        FDNaviController.getInstance().backToOut();
    }

    /**
     * WiFi网络
     */
    @Monitor(MsgID.fdnavi_event_network_wifi)
    public void networkWifi() {
        WeatherHelper.getInstance().getWeatherInfoByPoint(LocationController.getInstance().getLastPos());
        WeatherHelper.getInstance().getWeatherWarnningByPoint(LocationController.getInstance().getLastPos());
    }

    /**
     * 移动网络
     */
    @Monitor(MsgID.fdnavi_event_network_mobile)
    public void networkMobile() {
        WeatherHelper.getInstance().getWeatherInfoByPoint(LocationController.getInstance().getLastPos());
        WeatherHelper.getInstance().getWeatherWarnningByPoint(LocationController.getInstance().getLastPos());
    }

    /**
     * 显示升级提示框
     */
    @Monitor(MsgID.fdnavi_event_software_update)
    public void showSoftwareUpdateViewer() {
        if (SoftwareUpdateController.InstanceHolder.softwareUpdateController.isbForceUpdate()) {
            showForceUpdateDialog();
        }
    }

    /**
     * 有新版本，弹出升级提示框
     */
    private void showForceUpdateDialog() {
        // Returns early when there is no update model or when UpdateApkManager decides from the
        // local file to show its own dialog. Exceptions anywhere are swallowed, so a failure shows
        // no dialog.
        try {
            CheckUpdateModel model = SoftwareUpdateController.InstanceHolder.softwareUpdateController.getCheckUpdateModel();
            if (model == null)
                return;
            if (UpdateApkManager.getInstance().checkLocalFileShowDialog(model)) {
                return;
            }

            // A missing part of the model's version info throws inside the inner try, and the
            // dialog then shows an empty description.
            String descrip = "";
            try { // 更新描述信息
                descrip += model.getData().getVersionInfo().getVersionDescrtiption();
            } catch (Exception e) {
            }

            CommonTextDialog.Builder builder = new CommonTextDialog.Builder(GlobalUtil.getMainActivity());
            builder.setTitle(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_update_info_version))
                    .setButtonText2(ResourcesUtils.getString(R.string.fdnavi_fd_update_txt)).setText(descrip)
                    .setButtonClickListener2(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            CommonProgressDialog progressDialog = new CommonProgressDialog(GlobalUtil.getMainActivity());
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }
                    });

            CommonTextDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * gpsCheckDialogHelper is taken from GpsCheckDialogHelper.getHelper() at construction. If it
     * were null, the NetGpsDialogTask would be marked complete instead of showing a dialog.
     */
    public void showGpsCheckDialog() {
        if (gpsCheckDialogHelper != null) {
            gpsCheckDialogHelper.showDialogByState();
        } else {
            TaskManager.getInstance().getTask(NetGpsDialogTask.class).complate();
        }
    }

    /**
     * Hands the POI item to the annotation panel controller. The display change then arrives
     * through the annotation panel messages handled by updatePoiInfoUI().
     */
    public void updatePoiInfoByInterest(PoiItem poiItem) {
        AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiItem(poiItem);
    }

    /**
     * 注册首次定位监听
     */
    private void initTips() {
        // Registered on forward entry with a new view. When the first location fix arrives, the
        // listener calls TripPlanAndTrailOperationWidget.addDest().
        MapBarLocationManager.getInstance().addFirstLocationListener(firstLocationListener);
    }
    
    private Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {
        
        @Override
        public void onEvent() {
            TripPlanAndTrailOperationWidget.addDest();
        }
    };
    
    
    @Monitor(MsgID.fdnavi_event_system_message)
    public void updateBtnMessage() {
        updateBtnMessageState();
    }

    @Monitor({MsgID.fdnavi_event_map_record_track_change, MsgID.fdnavi_event_map_record_time_change})
    public void naviRecordTrackChange() { // 录制轨迹
        // Chooses the update by which message EventManager reports. A track change shows or hides
        // the REC button with the timer, a time change refreshes only the timer text, and any
        // other call (such as from updateUI()) applies the full open/closed check.
        if(EventManager.getInstance().isContains(MsgID.fdnavi_event_map_record_track_change)){
            if(RecordTrackController.InstanceHolder.recordTrackController.getOpen()){
                btn_REC.setVisibility(View.VISIBLE);
                txt_timer.setText(RecordTrackController.InstanceHolder.recordTrackController.getTxtTime());
            }else{
                btn_REC.setVisibility(View.GONE);
            }
        }else if(EventManager.getInstance().isContains(MsgID.fdnavi_event_map_record_time_change)){
            txt_timer.setText(RecordTrackController.InstanceHolder.recordTrackController.getTxtTime());
        }else{
            if(RecordTrackController.InstanceHolder.recordTrackController.getOpen()){
                btn_REC.setVisibility(View.VISIBLE);
                txt_timer.setText(RecordTrackController.InstanceHolder.recordTrackController.getTxtTime());
            }else{
                btn_REC.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 消息按钮的点击事件
     */
    private void onBtnMessage() {
        SystemMessagePage page = new SystemMessagePage();
        PageManager.go(page);
    }

    /**
     * 更新“消息”按钮的状态
     */
    private void updateBtnMessageState() { // 根据未读的信息改变背景图片
        // A positive unread count shows the unread background; zero shows the read background.
        int unreadCount = MessageUtils.getInstance().queryUnreadMessageCount();
        if (unreadCount > 0) {
            btn_message.setBackgroundDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdsystem_btn_news_unread));
        } else {
            btn_message.setBackgroundDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdsystem_btn_news_read));
        }
    }
    
    /**
     * 跳转到天气预报界面
     */
    private void goWeatherInfoPage() {
        // Opens the weather page with poiInfo as its return POI, which is null when no POI panel
        // has been shown yet.
        WeatherInfoPage page = new WeatherInfoPage();
        page.getPageData().setReturnPoiObj(poiInfo);
        PageManager.go(page);
    }

    @Override
    public void onMsg(int msgType, int arg, Object data) {
        super.onMsg(msgType, arg, data);
        // After the base handler runs, a msgType of 0 opens the login page.
        if (msgType == 0) {
            PageManager.go(new LoginPage());
        }
    }

    private TrafficEventInfo m_trafficEventInfo;
    /**
     * Shows the traffic detail only when an event was stored by the traffic listener, then
     * re-evaluates back-to-location, which stops while the traffic panel is open.
     */
    @Monitor(MsgID.fdnavi_event_map_traffic_panel_show)
    public void showTrafficPanel() { // 显示精准路况
        if (m_trafficEventInfo != null) {
            mapTrafficInfoDetailViewer.show();
            mapTrafficInfoDetailViewer.updateTrafficDetailInfo(m_trafficEventInfo);
        }
        updateBackToLocStatus();
    }

    @Monitor(MsgID.fdnavi_event_map_traffic_panel_hide)
    public void hideTrafficPanel() { // 隐藏精准路况
        // Hides the detail and re-evaluates back-to-location, which may restart it once no panel
        // is open.
        mapTrafficInfoDetailViewer.hide();
        updateBackToLocStatus(); // 状态更新一下
    }

    
    /**
     * Reacts to trip-plan network results by showing a toast for the trip-judge module: nCode 0
     * gives the success text, 1 or 7 the failure text, and other codes show nothing.
     */
    private TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
        
        @Override
        public void onNetResultCallback(int opid, int nCode, TripPlanDelegateBackInfo tripPlanDelegateBackInfo) {
            if(opid == enNetModule.enNetModule_TripDest){ 
                if(tripPlanDelegateBackInfo.getOperation() == 0){
                    tripPlanDelegateBackInfo.getErrorType();
                }
                
            }
            if(opid == enNetModule.enNetModule_TripJudge && nCode == 0){//行程判定成功
                ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_judge_success));
            }else if (opid == enNetModule.enNetModule_TripJudge && (nCode == 1 ||
                    nCode == 7)) {
                ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_judge_fail));
            }
        }
    };
    @Override
    public void onDestroy() {
        // Releases the speed view and removes the route and trip-plan listeners added in appear()
        // before the base class tears down.
        MySpeedView.release();
        RouteHelper.getInstance().delRouteResultListener(naviRouteListener);
        TripPlanManage.removeTripPlanListener(onTripPlanListener);
        super.onDestroy();
    };
    
    /**
     * Receives route results from RouteHelper. None of its callbacks changes this page; onFail()
     * first checks that the page is the current BrowseMapPage.
     */
    private class NaviRouteListener implements RouteResultListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onFail(int failCode) {
            if (((BrowseMapPage) getPage()).isCurPage() == false) {
                return;
            }
        }

        @Override
        public void onSucess() {
        }
    }

    @Override
    protected void backToLoc() {
        // After the base handling, and only when isOpenmap() is true, the map goes back to LOCK
        // mode when no annotation, truck or traffic panel is open.
        super.backToLoc();
        if (isOpenmap() == false) {
            return;
        }
        if (!AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()
                && !AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()
                && !TrafficPanelController.InstanceHolder.trafficPanelController.getTrafficPanelState()) {
            lockMapManager.setMode(LockMapMode.LOCK);
            return;
        }
    }

    private void updateBackToLocStatus() {
        // Automatic return to the current location runs only when no annotation, truck or traffic
        // panel is open and isOpenmap() is true. Any open panel stops it, so the user's view of
        // the panel is not moved.
        if (!AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()
                && !AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()
                && !TrafficPanelController.InstanceHolder.trafficPanelController.getTrafficPanelState()) {
             if (isOpenmap()) {
                 startBackToLoc();
             } else {
                 stopBackToLoc();
             }
        } else {
            stopBackToLoc();
        }
    }

    /*
     * 以地图中心点设置origin
     */
    private void onClickOrigin() {
        // Uses the current map centre, not the GPS position, as the origin, and stores it both in
        // HmiCommondata and in MyPositionHelper.
        Point pos = MapController.InstanceHolder.mapController.getMapCenter();
        HmiCommondata.getG_instance().setOrginPoint(pos);
        MyPositionHelper.getInstance().setOrigin(pos);
    }

    private void saveLastClickedPoiItem() {
        // Saves the POI only while the annotation panel is open, so a click with no panel open
        // leaves the last saved POI unchanged.
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
            lastClickedPoiItem = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
        }
    }
    
    private void recoveryAnnotationPanelState() {
        // Marks the annotation operation active, reshows the saved POI, then clears the field so
        // later appearances do not restore it again.
        if (lastClickedPoiItem != null) {
            AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
            AnnotationPanelController.InstanceHolder.annotationPanelController.recoveryShowPoiObject(lastClickedPoiItem);
            lastClickedPoiItem = null;

        }
    }
}
