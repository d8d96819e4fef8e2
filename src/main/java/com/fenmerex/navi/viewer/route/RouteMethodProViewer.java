package com.fenmerex.navi.viewer.route;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.msg.MsgID;
import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenmerex.navi.model.RouteLimitTypeModel;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.ExploreMapPage;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.route.RouteBrowsePage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.RoutePlanEditText;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.util.customview.MyNoTouchRecyclerView;
import com.fenmerex.navi.util.customview.NewSafeParamView;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.popupview.ViaViewClickListen;
import com.fenmerex.navi.util.routedetail.MyRouteDetailBrowser;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.weather.RouteCityWeatherAdapter;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.QuickClickUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.WidgetUtils;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.map.MapCompassViewer;
import com.fenmerex.navi.viewer.map.MapExtendToolsViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTools2Viewer;
import com.fenmerex.navi.viewer.map.MapTruckLimitDetailViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.widget.dialog.SafeRouteNoResultDialog;
import com.fenmerex.navi.viewer.widget.routedetailswidget.RouteDetailsAdapter;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceOnClickListener;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceWidget;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RouteFailWidget;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RouteLoadingWidget;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodWidget;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.fenmerex.sdk.FDNaviController;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.OnExplorerLayerListener;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.listener.RouteResultListener;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.SRestrictionInfo;
import com.ellaza.android.logic.typedef.TruckInstallationType;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.task.UserSettingInfoUploadTask;
import com.ellaza.android.tripplan.TripPageInfo;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.TripPlanPointInfo;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.MapUtils;
import com.ellaza.android.util.TimeUtils;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.fenmerex.uds.UDSEventManager;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.mapdal.WorldManager;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.NaviSessionData;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteDetailBrowser;
import com.ellaza.navi.RouteDetailItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RouteMethodProViewer extends RouteBaseViewer implements View.OnClickListener, RoutePreferenceOnClickListener, RoutePlanMethodOnClickListener, InjectViewListener {
    private String TAG = RouteMethodProViewer.class.getSimpleName();
    private boolean stateTMC = false;

    // Injector created lazily by the aspect for the @ViewerInject sub viewers
    private InjectViewListener viewInjector;

    /**
     * Creates the injector from the aspect singleton the first time either inject method runs,
     * then delegates to it; both methods share this lazy creation, so their call order does not
     * matter.
     */
    @Override
    public void injectView() {
        if (viewInjector == null) {
            viewInjector = RouteMethodProViewerAspect.aspectOf().createInjector(this);
        }
        viewInjector.injectView();
    }

    /**
     * Uses the same lazily created injector as injectView, so the sub-viewers and this viewer are
     * served by one injector instance.
     */
    @Override
    public void injectViewToSubViewer() {
        if (viewInjector == null) {
            viewInjector = RouteMethodProViewerAspect.aspectOf().createInjector(this);
        }
        viewInjector.injectViewToSubViewer();
    }

    @ViewerInject
    MapCompassViewer compassViewer;
    @ViewerInject
    MapExtendToolsViewer mapExtendToolsViewer;
    @ViewerInject
    MapScaleViewer mapScaleViewer;
    @ViewerInject
    MapTools2Viewer mapToolsViewer;
    @ViewerInject
    MapTruckLimitDetailViewer mapTruckLimitDetailViewer;
    @ViewerInject
    MapZoomViewer mapZoomViewer;

    /**
     * Bottom overlay container that holds the loading, failure or preference widget over the route
     * cards; the loading and failure paths clear it with removeAllViews before adding, while the
     * preference path adds on top of whatever is there.
     */
    RelativeLayout ll_route_loading;
    RouteFailWidget routeFailWidget;
    RouteLoadingWidget routeLoadingWidget;

    /**
     * Created in init and placed in the top bar; its measured height sets the panel parallax
     * offset, and its laid-out height positions the map tools and restriction tip.
     */
    private RoutePlanMethodWidget routePlanWidget;
    private RoutePreferenceWidget routePreferenceWidget;
    private Button btn_map_clear;
    private Button btn_waybill_info;
    private LinearLayout ll_route_method_top;
    private LinearLayout ll_route_method_all;
    private LinearLayout ll_route_method_1;
    private LinearLayout ll_route_method_2;
    private LinearLayout ll_route_method_3;
    private LinearLayout ll_route_method_bottom;
    private RelativeLayout btn_route_method_preference;
    private RelativeLayout btn_route_method_navi;
    private RelativeLayout btn_route_method_explore;
    private RelativeLayout btn_route_method_journey;
    private TextView txt_plan;
    private TextView txt_preference;
    private Button btn_refresh;
    private Button btn_route_debug_info;
    private ViewGroup btn_route_method_safe;
    private TextView txt_safe_route;

    private TextView tv_route_method_time1;
    private TextView tv_route_method_time2;
    private TextView tv_route_method_time3;
    private TextView tv_route_method_distance1;
    private TextView tv_route_method_distance2;
    private TextView tv_route_method_distance3;
    private TextView tv_route_method_light;

    private ImageView iv_route_method_light1;
    private ImageView iv_route_method_light2;
    private ImageView iv_route_method_light3;

    private TextView tv_route_method_charge1;
    private TextView tv_route_method_charge2;
    private TextView tv_route_method_charge3;

    /**
     * One tag button per route card, filled in bindView in card order; setRouteRltTag shows a tag
     * only when that route's custom flag equals 2.
     */
    private Button btn_routerlt_tag[] = new Button[3];
    private TextView tv_route_method_charge_single;
    private ImageView iv_route_method_single_light;
    private TextView tv_route_method_single_light;
    private View view_line;


    private MyNoTouchRecyclerView rv_route_details;
    RecyclerView rv_city_weather;
    LinearLayout ll_route_weather;
    ImageButton btn_close;


    private RouteDetailsAdapter routeDetailsAdapter;
    /**
     * Singleton overlay manager shared with the rest of the app; appear adds a mark listener to it
     * and onStop clears its weather icons.
     */
    private RouteOverlayManager routeOverlayManager = RouteOverlayManager.getInstance();
    /**
     * Backing list handed to routeDetailsAdapter in bindView; refreshDetail clears and refills
     * this same instance, so the adapter keeps seeing it without being re-created.
     */
    private List<MultiItemEntity> routeDetailsModelList = new ArrayList<>();

    private SlidingUpPanelLayout slidingLayout;
    private LinearLayout dragView;

    RelativeLayout rl_main_view;
    private ArrayList<RoutePlanEditText> routePlanEditTexts;
    /**
     * Card lists indexed 0..2 in card order, filled in bindView; setRouteInfos and
     * setMethodSeleted read all of them with the same index, so they must stay equal in length and
     * order.
     */
    private ArrayList<LinearLayout> ll_route_methods = new ArrayList<>();
    private ArrayList<TextView> tv_route_method_times = new ArrayList<>();
    private ArrayList<TextView> tv_route_method_distances = new ArrayList<>();
    private ArrayList<ImageView> iv_route_method_lights = new ArrayList<>();
    private ArrayList<TextView> tv_route_method_charges = new ArrayList<>();

    private TextView tv_restriction;
    private LinearLayout btn_restriction_close;
    private Button btn_restriction_more;
    private RelativeLayout rl_restriction;

    private LinearLayout ll_left_btns;

    private Context mContext;

    /**
     * Both specs are UNSPECIFIED and are only set in measureSlide; init and onRouteLoading measure
     * with them, so measureSlide has to run first or every spec is 0.
     */
    private int heightMeasureSpec, widthMeasureSpec;
    private final MapCameraManager mapCameraManager = MapCameraManager.getInstance();

    private int pageType;
    private int trailId;

    /**
     * Mirrors the last state reported by the panel slide listener; onClick and onRouteLoading read
     * it to collapse an expanded or anchored panel before covering the bottom area.
     */
    private SlidingUpPanelLayout.PanelState panelState = SlidingUpPanelLayout.PanelState.COLLAPSED;
    /**
     * Index of the selected route, -1 until setMethodSeleted accepts one; isSafeGuide and the
     * detail-loaded callback range-check it before indexing the route array.
     */
    private int routeIndex = -1;
    /**
     * Route index whose weather is currently loaded, or -1 when none; weatherClick compares it
     * with the selected route to reshow the cached panel instead of requesting again.
     */
    private int indexWeather = -1;
    /**
     * Height of the bottom area in pixels: BOTTOM_HEIGHT converted to pixels plus the measured
     * height of the card row, set in init and recomputed in onRouteLoading if still 0; it sizes
     * the loading and failure widgets and offsets the scale, location, preference and refresh
     * controls. Example: a dimension of 112 px and a row measuring 300 px give 412.
     */
    private int bottomViewHeight;
    /**
     * Both maps are keyed by city id and filled by getCityListOnRoute; onWeatherBack looks each
     * returned city up in both to place its icon and find its segment, and the linked maps keep
     * the route's city order for the adapter.
     */
    LinkedHashMap<Integer, PoiCity> cityList = new LinkedHashMap<>();
    LinkedHashMap<Integer, Integer> segmentList = new LinkedHashMap<>();
    RouteCityWeatherAdapter routeCityWeatherAdapter;
    List<WeatherHelper.SCity> weatherList = new ArrayList<>();
    /**
     * Set when the user cancels the weather loading dialog so a late onWeatherBack result is
     * dropped; weatherClick clears it before each new request.
     */
    boolean isCancelWeather = false;

    /**
     * Read from page data on every appear; addJourney and refreshAddJurney take the modify path
     * whenever it is non-zero, and showJourneyDialog overwrites it with the conflicting plan's
     * key.
     */
    private int planId = -1;
    private boolean modifyPlanFlag = false;

    /**
     * Id returned by Loading.showWithCancelListener so onWeatherBack dismisses only the weather
     * loading dialog rather than any other loading indicator.
     */
    int weatherLoadingId = 0;
    /**
     * Holds a dimension resource id, not pixels; every use converts it with
     * LayoutUtils.getPxByDimens.
     */
    static int BOTTOM_HEIGHT = R.dimen.fdnavi_space_56;

    private Poi endPoi;
    private ArrayList<Poi> poiArrayList;
    /**
     * Read from the page bundle in appear; when set, updateSingeRouteView hides most controls,
     * setRouteInfos uses the dedicated single-route views, and onDestClick is ignored.
     */
    private boolean bSingleRoute;

    /**
     * isMoveTop and isSlideAfter form a handshake between the detail list's scroll listener and
     * the panel's slide listener during a 500 ms window after the list reaches its top.
     */
    private boolean isMoveTop = false;
    private boolean isSlideAfter = false;

    /**
     * Kept as one instance so the same object added to RouteHelper in appear can be removed in
     * onDestroy.
     */
    private NaviRouteListener naviRouteListener = new NaviRouteListener();

    /**
     * Labels indexed in the same order as the has_preference flags in refreshPreference; both hold
     * seven entries, so adding a preference means changing both in step.
     */
    static String PREFERENCE_LIST[] = new String[]{"经验行程优先", "少收费", "少走高速", "避让轮渡", "避让拥堵", "距离优先", "高速优先",};
    private CustomDialog safeRouteDialog = null;
    private SafeRouteNoResultDialog safeRouteNoResultDialog = null;

    /**
     * Builds the initialization join point from the static part prepared in the static initializer
     * and hands it to the aspect's pretreatment before any other construction work.
     */
    public RouteMethodProViewer() {
        JoinPoint point = Factory.makeJP(initializationStaticPart, this, this);
        RouteMethodProViewerAspect.aspectOf().pretreatment(point);
    }

    /**
     * Narrows the base page to RouteMethodPage so page data accessors such as getEndPoi and
     * getPlanID are available.
     */
    @Override
    public RouteMethodPage getPage() {
        return (RouteMethodPage) super.getPage();
    }

    /**
     * Always registers the portrait layout; the landscape layout is added, and layoutCount raised
     * to 2, only when landscape is supported.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdroute_method_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdroute_method_land;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdroute_method_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * Runs on every appearance; the isInitViewer, isGoing, isBacking and isViewChange checks pick
     * which steps apply, so view lookup and listener registration happen once while data refresh
     * and routing happen on each entry. The steps inside the isViewChange block depend on order:
     * views are found before listeners are attached, measureSlide runs before init, and init
     * creates routePlanWidget before the layout listener reads its height.
     */
    @Override
    public void appear() {
        if (isInitViewer()) {
            finderViewer(compassViewer, R.id.map_compass_layout);
            finderViewer(mapLocationViewer, R.id.btn_map_location);
        }
        if (isInitViewer()) {
            // Registered only on first creation; onDestroy removes the route listener and clears
            // the verify and route-info callbacks.
            RouteHelper.getInstance().addRouteResultListener(naviRouteListener);
            RouteUtils.getInstance().setRouteVerifyListener(routeVerifyListener);
            NaviManager.getInstance().setOnRouteInfoCallback(onRouteInfoCallback);
            NaviController.InstanceHolder.naviController.enableAllVoice(true);
        }
        if (isGoing()) {
            // On entering, safe routing starts on only when the build supports it, the
            // common-navigation preference is off and the guide type is truck; checkIsSafeRoute
            // then reads this flag.
            HmiCommondata.getG_instance().setSafeRoute(HmiCommondata.getG_instance().isSupportSafeRoute() & !FDUserPreference.COMMON_NAVI.get() && HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_TRUCK);
        }
        if (isViewChange()) {
            UDSEventManager.getInstance().addPage("P3002");
            // Page type, trail id and the two bundle flags are read before bindView, because
            // refreshPreference in bindView calls isExp, which reads pageType.
            pageType = getPage().getPageData().getPageType();
            trailId = getPage().getPageData().getTrialID();
            bFinish = getPage().getPageData().getBundle().getBoolean("bFinish");
            bSingleRoute = getPage().getPageData().getBundle().getBoolean("bSingleRoute");
            HmiCommondata.getG_instance().setSingleRoute(bSingleRoute);
            HmiCommondata.getG_instance().setFromOutApp(true);
            mContext = getContext();
            // The zoom and scale viewers must be created before addZoomView detaches and places
            // their content views.
            if (isInitViewer()) {
                mapZoomViewer.useByCreate(this, null);
                mapScaleViewer.useByCreate(this, null);
            }
            bindView();
            addListener();
            measureSlide();
            addTruckLimitDetailView();
            addExtendToolsView();
            init();
            // Map mark clicks are ignored unless RouteMethodPage is on top of the back stack; a
            // route line click selects that route without toggling the panel, and a weather icon
            // click centres the map on it, opens its popup and hides the icon while the popup is
            // shown.
            routeOverlayManager.addListener(new Listener.GenericListener<CommomMarkEventInfo>() {
                @Override
                public void onEvent(CommomMarkEventInfo commomMarkEventInfo) {
                    if (BackStackManager.getInstance().getCurrent().getClass() != RouteMethodPage.class) {
                        return;
                    }
                    if (commomMarkEventInfo.getCommonMark() instanceof RouteOverlayManager.RouteCommomOverlay) {
                        RouteOverlayManager.RouteCommomOverlay commonMark = (RouteOverlayManager.RouteCommomOverlay) commomMarkEventInfo.getCommonMark();
                        int cuurentIndex = commonMark.getCuurentIndex();
                        if (routeIndex != cuurentIndex) {
                            setMethodSeleted(cuurentIndex, false);
                        }
                    } else if (commomMarkEventInfo.getCommonMark() instanceof RouteOverlayManager.RouteWeatherIconOverlay) {
                        RouteOverlayManager.RouteWeatherIconOverlay commonMark = (RouteOverlayManager.RouteWeatherIconOverlay) commomMarkEventInfo.getCommonMark();
                        MapController.InstanceHolder.mapController.setMapCenter(commonMark.getOrigin().pt);
                        PopViewManager.getInstance().showRouteWeather(commonMark);
                        RouteOverlayManager.getInstance().hiddenRouteWeather(commonMark);
                    }
                }
            });
            // routePlanWidget's real height is known only after layout, so the listener removes
            // itself on its first callback and uses that height to place the tools, then
            // bottomViewHeight to place the zoom area and the preference and refresh buttons.
            routePlanWidget.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    routePlanWidget.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (isNeedUse()) {
                        return;
                    }
                    addToolsView(routePlanWidget.getHeight());
                    addZoomView(bottomViewHeight);
                    autoFit(bottomViewHeight);
                    setToolsViewLocation();
                }
            });
        }
        if (isGoing() || isBacking()) {
            // Fills the top edit boxes from the page's destination or point list before
            // checkIsSafeRoute reads and clears them.
            initDestInfo();
        }
        // Starts routing on entry, possibly after the safe-route dialog; when returning it calls
        // route(), which only routes if the page data still holds a destination or list.
        checkIsSafeRoute();
        if (isGoing()) {
            LockMapMode lockMapMode = LockMapMode.UNLOCK_2D;
            MapController.InstanceHolder.mapController.lockMapMode(lockMapMode, false);
        }
        if (isGoing() || isBacking()) {
            MapManager.getInstance().addExplorerLayerListener(explorerLayerListener);
        }
        // Switched on at every appearance and back off in onStop, so the route browse map style
        // lasts only while this viewer is shown.
        MapManager.getInstance().enableRouteBrowerSytle(true);

        planId = getPage().getPageData().getPlanID();
        modifyPlanFlag = getPage().getPageData().isModifyPlan();

        // When returning, the cards are refilled from the routes already in memory and the
        // previously selected index is reselected without toggling the panel.
        if (isBacking()) {
            setRouteInfos();
            setMethodSeleted(NaviRouteManager.getInstance().getSelectedRouteIndex(), false);
        }
        refreshSafeRoute();
        setSafeRouteButton();
        refreshRouteLimitState();
        if (isOrientationChange() || (isBacking() && slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED)) {
            // After rotation, or on return with a collapsed panel, the offset reset and camera fit
            // are delayed 500 ms so they run against the new layout; isNeedUse drops the work if
            // the viewer is no longer in use by then.
            GlobalUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isNeedUse()) {
                        return;
                    }
                    recoveryMapViewOffset();
                    adjustMap();
                }
            }, 500);
        }
        onInterViewStart();
        updateRouteView(bFinish);
        if (bSingleRoute) updateSingeRouteView();
    }

    /**
     * Sets up the pre-route state: the widget is measured to size the panel parallax, the cards
     * and bottom bar are hidden, the loading container is gone, panel dragging is disabled and
     * isEnable stays false until routing completes, fails or is rejected. bottomViewHeight is
     * taken here from the measured card row.
     */
    private void init() {
        routePlanWidget = new RoutePlanMethodWidget(getContext());
        routePlanWidget.setRoutePlanMethodOnClickListener(this);
        ll_route_method_top.addView(routePlanWidget);
        routePlanWidget.measure(widthMeasureSpec, heightMeasureSpec);
        isEnable = false;
        int widgetHeight = routePlanWidget.getMeasuredHeight();
        slidingLayout.setParallaxOffset(widgetHeight);
        ll_route_method_all.setVisibility(View.INVISIBLE);
        ll_route_method_bottom.setVisibility(View.INVISIBLE);
        ll_route_loading.setVisibility(View.GONE);
        slidingLayout.setTouchEnabled(false);
        ll_route_method_bottom.measure(widthMeasureSpec, heightMeasureSpec);
        int bottom_height = LayoutUtils.getPxByDimens(BOTTOM_HEIGHT);
        ll_route_method_all.measure(widthMeasureSpec, heightMeasureSpec);
        bottomViewHeight = bottom_height + ll_route_method_all.getMeasuredHeight();

    }

    /**
     * Shows the common-navigation string while safe routing is on and the safe-navigation string
     * otherwise, so the label names the mode a tap on the button switches to.
     */
    private void setSafeRouteButton() {
        if (isSafeRoute()) {
            txt_safe_route.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_common_navi));
        } else {
            txt_safe_route.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_safe_navi));
        }
    }

    /**
     * On entering with safe routing on, showSafeRouteDialog asks first (or confirms at once), and
     * each of its buttons and its cancel path sets the flag, updates the label and calls route();
     * with safe routing off, or when returning, route() is called directly.
     */
    private void checkIsSafeRoute() {
        if (isGoing()) {
            if (isSafeRoute()) {
                showSafeRouteDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) dialog.dismiss();
                        HmiCommondata.getG_instance().setSafeRoute(true);
                        setSafeRouteButton();
                        route();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) dialog.dismiss();
                        HmiCommondata.getG_instance().setSafeRoute(false);
                        setSafeRouteButton();
                        route();
                    }
                });
            } else route();
        }
        if (isBacking()) {
            route();
        }
    }

    private boolean isSafeRoute() {
        return HmiCommondata.getG_instance().isSafeRoute();
    }

    /**
     * Single-destination path: the end point must resolve to a non-empty region name at level 3,
     * otherwise the failure widget is shown, isEnable is restored and no route is requested. After
     * starting, the page's end point is cleared so a later return does not route it again; the
     * point-list path clears its list the same way, and with neither present nothing happens.
     */
    private void route() {
        endPoi = getPage().getPageData().getEndPoi();
        if (endPoi != null && endPoi.getPoint() != null) {
            String makeSureCityName = WorldManager.getInstance().getCompleteRegionName(endPoi.getPoint(), 3);
            if (TextUtils.isEmpty(makeSureCityName)) {
                setRouteFail(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_fail_pt_notvalid));
                isEnable = true;
                return;
            }
            RouteUtils.getInstance().beginRoute(endPoi, 1);
            AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
            getPage().getPageData().setEndPoi(null);
        } else {
            poiArrayList = getPage().getPageData().getPoiList();
            if (poiArrayList != null) {
                RouteUtils.getInstance().beginRouteByList(poiArrayList, 1);
                getPage().getPageData().setPoiList(null);
            }
        }
    }

    /**
     * Puts a fresh failure widget, sized to bottomViewHeight and aligned to the bottom, into the
     * cleared loading container; panel dragging is turned off so the panel cannot be pulled over
     * the message.
     */
    private void setRouteFail(String error) {
        ll_route_loading.setVisibility(View.VISIBLE);
        slidingLayout.setTouchEnabled(false);
        routeFailWidget = new RouteFailWidget(mContext);
        routeFailWidget.setHeight(bottomViewHeight);
        routeFailWidget.setTextFail(error);
        ll_route_loading.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_route_loading.addView(routeFailWidget, params);
        Log.e("ztt", "RouteMethod add routeFailWidget");

    }

    /**
     * A page destination takes precedence; the point list is used only when there is no end point,
     * and with neither the edit boxes are left as they are.
     */
    private void initDestInfo() {
        endPoi = getPage().getPageData().getEndPoi();
        if (endPoi != null) {
            initRoutePlanWidget(true);
        } else {
            poiArrayList = getPage().getPageData().getPoiList();
            if (poiArrayList != null) {
                routePlanWidget.initEditBox(poiArrayList);
            }
        }

    }

    /**
     * Builds the edit-box list as start, vias, null padding to three via slots, then end, so the
     * destination sits in the last box. Example: one via gives [start, via, null, null, end]; with
     * three or more vias the padding loop adds nothing.
     */
    private void initRoutePlanWidget(boolean isTrip) {
        ArrayList<Poi> poiList = new ArrayList<>();
        RoutePoisInfo info = NaviRouteManager.getInstance().getRoutePoisInfo();
        // Falls back to the last known location when the route has no explicit start.
        Poi startPoi = info.getStartPoi();
        if (startPoi == null) {
            startPoi = LocationController.getInstance().getLastPoi();
        }
        poiList.add(startPoi);
        ArrayList<Poi> viaPois = info.getViaPois();
        if (viaPois.size() > 0) {
            poiList.addAll(viaPois);
        }
        // Pad the via slots so the destination always sits in the last edit box
        int poiSize = 3 - viaPois.size();
        for (int i = 0; i < poiSize; i++) {
            poiList.add(null);
        }
        // isTrip uses the end point read from page data; the via add/delete callbacks pass false
        // and use the route manager's current end point.
        if (isTrip) {
            poiList.add(endPoi);
        } else {
            poiList.add(info.getEndPoi());
        }
        routePlanWidget.initEditBox(poiList);
    }

    /**
     * Only pages where isExp holds show the experience toggle; when the stored visibility
     * preference is on, every destination's x and y are copied into parallel arrays and passed
     * with trailId to draw the overlay, otherwise the overlay is hidden.
     */
    private void refreshExp() {
        if (isExp()) {
            mapToolsViewer.setExpVisibility(View.VISIBLE);
            if (FDUserPreference.EXP_VISIBLE.get()) {
                RoutePoisInfo info = NaviRouteManager.getInstance().getRoutePoisInfo();
                int destinationNum = info.getRoutePlan().getDestinationNum();
                int[] my_x = new int[destinationNum];
                int[] my_y = new int[destinationNum];
                for (int i = 0; i < destinationNum; i++) {
                    PoiFavorite destination = info.getRoutePlan().getDestination(i);
                    my_x[i] = destination.pos.x;
                    my_y[i] = destination.pos.y;
                }
                FDLogic.getInstance().drawExpOverlay(trailId, my_x, my_y);
                FDLogic.getInstance().hideExpOverlay(false);
            } else {
                FDLogic.getInstance().hideExpOverlay(true);
            }
        } else {
            mapToolsViewer.setExpVisibility(View.GONE);
        }
        mapToolsViewer.refreshView();
    }

    /**
     * Looks up and wires views from the content view, attaching this viewer as click listener for
     * the buttons and cards; the map tools viewer is created only on first initialization, and its
     * experience button flips overlay visibility from the stored preference.
     */
    private void bindView() {
        View view = getContentView();
        if (isInitViewer()) {
            mapToolsViewer.useByCreate(this, null);
            mapToolsViewer.refreshView();
            mapToolsViewer.setOnExpClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FDLogic.getInstance().hideExpOverlay(!FDUserPreference.EXP_VISIBLE.get());
                }
            });
        }
        btn_map_clear = (Button) view.findViewById(R.id.btn_map_clear);
        btn_map_clear.setOnClickListener(this);


        btn_waybill_info = (Button) view.findViewById(R.id.btn_waybill_info);
        btn_waybill_info.setOnClickListener(this);
        ll_left_btns = (LinearLayout) view.findViewById(R.id.ll_left_btns);

        btn_refresh = (Button) view.findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(this);

        rl_restriction = (RelativeLayout) view.findViewById(R.id.rl_restriction);
        tv_restriction = (TextView) view.findViewById(R.id.tv_restriction);
        btn_restriction_close = (LinearLayout) view.findViewById(R.id.btn_restriction_close);
        btn_restriction_more = (Button) view.findViewById(R.id.btn_restriction_more);
        btn_restriction_close.setOnClickListener(this);
        btn_restriction_more.setOnClickListener(this);

        rl_main_view = (RelativeLayout) view.findViewById(R.id.rl_main_view);
        ll_route_method_top = (LinearLayout) view.findViewById(R.id.ll_route_method_top);
        ll_route_loading = (RelativeLayout) view.findViewById(R.id.ll_route_loading);
        ll_route_method_all = (LinearLayout) view.findViewById(R.id.ll_route_method_all);
        ll_route_method_bottom = (LinearLayout) view.findViewById(R.id.ll_route_method_bottom);
        ll_route_method_1 = (LinearLayout) view.findViewById(R.id.ll_route_method_1);
        ll_route_method_2 = (LinearLayout) view.findViewById(R.id.ll_route_method_2);
        ll_route_method_3 = (LinearLayout) view.findViewById(R.id.ll_route_method_3);
        ll_route_method_1.setOnClickListener(this);
        ll_route_method_2.setOnClickListener(this);
        ll_route_method_3.setOnClickListener(this);
        ll_route_methods.add(ll_route_method_1);
        ll_route_methods.add(ll_route_method_2);
        ll_route_methods.add(ll_route_method_3);
        tv_route_method_time1 = (TextView) view.findViewById(R.id.tv_route_method_time1);
        tv_route_method_time2 = (TextView) view.findViewById(R.id.tv_route_method_time2);
        tv_route_method_time3 = (TextView) view.findViewById(R.id.tv_route_method_time3);
        tv_route_method_times.add(tv_route_method_time1);
        tv_route_method_times.add(tv_route_method_time2);
        tv_route_method_times.add(tv_route_method_time3);

        tv_route_method_distance1 = (TextView) view.findViewById(R.id.tv_route_method_distance1);
        tv_route_method_distance2 = (TextView) view.findViewById(R.id.tv_route_method_distance2);
        tv_route_method_distance3 = (TextView) view.findViewById(R.id.tv_route_method_distance3);
        tv_route_method_distances.add(tv_route_method_distance1);
        tv_route_method_distances.add(tv_route_method_distance2);
        tv_route_method_distances.add(tv_route_method_distance3);

        iv_route_method_light1 = (ImageView) view.findViewById(R.id.iv_route_method_light1);
        iv_route_method_light2 = (ImageView) view.findViewById(R.id.iv_route_method_light2);
        iv_route_method_light3 = (ImageView) view.findViewById(R.id.iv_route_method_light3);
        iv_route_method_lights.add(iv_route_method_light1);
        iv_route_method_lights.add(iv_route_method_light2);
        iv_route_method_lights.add(iv_route_method_light3);

        tv_route_method_charge1 = (TextView) view.findViewById(R.id.tv_route_method_charge1);
        tv_route_method_charge2 = (TextView) view.findViewById(R.id.tv_route_method_charge2);
        tv_route_method_charge3 = (TextView) view.findViewById(R.id.tv_route_method_charge3);
        tv_route_method_charge_single = (TextView) view.findViewById(R.id.tv_route_method_charge_single);

        iv_route_method_single_light = (ImageView) view.findViewById(R.id.iv_route_method_single_light);
        tv_route_method_single_light = (TextView) view.findViewById(R.id.tv_route_method_single_light);
        view_line = view.findViewById(R.id.view_line);

        tv_route_method_charges.add(tv_route_method_charge1);
        tv_route_method_charges.add(tv_route_method_charge2);
        tv_route_method_charges.add(tv_route_method_charge3);
        txt_plan = (TextView) view.findViewById(R.id.txt_plan);
        btn_route_debug_info = (Button) view.findViewById(R.id.btn_route_debug_info);
        // The debug button is hidden here and only shown when onRouteInfoCallback delivers route
        // info text.
        if (btn_route_debug_info != null) {
            btn_route_debug_info.setVisibility(View.GONE);
        }
        tv_route_method_light = (TextView) view.findViewById(R.id.tv_route_method_light);
        rv_route_details = (MyNoTouchRecyclerView) view.findViewById(R.id.rv_route_details);

        // The adapter is bound to routeDetailsModelList, which refreshDetail later refills in
        // place.
        routeDetailsAdapter = new RouteDetailsAdapter(routeDetailsModelList);
        rv_route_details.setAdapter(routeDetailsAdapter);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(getContext());
        rv_route_details.setLayoutManager(manager);
        ll_route_weather = (LinearLayout) view.findViewById(R.id.ll_route_weather);
        rv_city_weather = (RecyclerView) view.findViewById(R.id.rv_city_weather);
        btn_close = (ImageButton) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);
        btn_route_method_preference = (RelativeLayout) view.findViewById(R.id.btn_route_preference);
        btn_route_method_navi = (RelativeLayout) view.findViewById(R.id.btn_route_method_navi);
        btn_route_method_explore = (RelativeLayout) view.findViewById(R.id.btn_route_method_explore);
        btn_route_method_journey = (RelativeLayout) view.findViewById(R.id.btn_route_method_journey);
        txt_preference = (TextView) view.findViewById(R.id.txt_preference);

        refreshPreference();

        btn_route_method_preference.setOnClickListener(this);
        btn_route_method_explore.setOnClickListener(this);
        btn_route_method_journey.setOnClickListener(this);
        btn_route_method_navi.setOnClickListener(this);


        dragView = (LinearLayout) view.findViewById(R.id.dragView);
        slidingLayout = view.findViewById(R.id.sliding_layout);
        slidingLayout.setShadowHeight(0);

        dragView.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_transparent));
        // The refresh button is hidden in landscape; autoFit still positions it either way.
        if (isLandscape()) {
            btn_refresh.setVisibility(View.GONE);
        } else {
            btn_refresh.setVisibility(View.VISIBLE);
        }

        btn_route_method_safe = (ViewGroup) view.findViewById(R.id.btn_route_method_safe);
        txt_safe_route = (TextView) view.findViewById(R.id.txt_safe);

        btn_routerlt_tag[0] = (Button) view.findViewById(R.id.btn_route_result_tag1);
        btn_routerlt_tag[1] = (Button) view.findViewById(R.id.btn_route_result_tag2);
        btn_routerlt_tag[2] = (Button) view.findViewById(R.id.btn_route_result_tag3);
        ll_route_method_bottom.setOnClickListener(this);
    }

    /**
     * Route-limit filtering is shown only for the truck guide type.
     */
    private void refreshRouteLimitState() {
        if (HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_TRUCK) {
            mapToolsViewer.setRouteLimitVisibility(View.VISIBLE);
        } else {
            mapToolsViewer.setRouteLimitVisibility(View.GONE);
        }
    }

    /**
     * The safe-route button appears only when the build supports safe routing and the guide type
     * is truck.
     */
    private void refreshSafeRoute() {
        if (HmiCommondata.getG_instance().isSupportSafeRoute() && HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_TRUCK) {
            btn_route_method_safe.setVisibility(View.VISIBLE);
        } else {
            btn_route_method_safe.setVisibility(View.GONE);
        }
    }

    private void refreshPreference() {
        String tips = "";
        // The first flag is on only when experience routing is considered, the page is an
        // experience page and the last experience routing succeeded; the rest come straight from
        // the stored navigation preferences.
        boolean[] has_preference = new boolean[]{
                HmiCommondata.getG_instance().isConsiderExp() & isExp() & HmiCommondata.getG_instance().isExpSuccess(),
                FDUserPreference.Navi_AVOID_TOLL.get(),
                FDUserPreference.Navi_AVOID_HIGHWAY.get(),
                FDUserPreference.Navi_AVOID_SAIL.get(),
                FDUserPreference.Navi_AVOID_TMC.get(),
                FDUserPreference.Navi_SHORTWAY_STATE.get(),
                FDUserPreference.Navi_HIGHWAY_STATE.get(),
        };

        // Show the first active preference, followed by "..." if there are more
        for (int i = 0; i < has_preference.length; i++) {
            if (has_preference[i]) {
                if (!tips.equals("")) {
                    tips += "...";
                    break;
                } else {
                    tips += PREFERENCE_LIST[i];
                }
            }
        }
        // Text size depends on the label length without the "..." suffix. Example: avoid-toll and
        // avoid-highway both on give "少收费...", length 6 minus 3 = 3, so size 10; only the first
        // flag on gives "经验行程优先", 6 characters, so size 9; no flag gives the default string at
        // size 12.
        if (tips.equals("")) {
            txt_preference.setTextSize(12);
            txt_preference.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_preference_default));
        } else {
            int tipLen = tips.length();
            if (tips.contains("...")) {
                tipLen -= 3;
                if (tipLen <= 4) {
                    txt_preference.setTextSize(10);
                } else {
                    txt_preference.setTextSize(8);
                }
            } else {
                if (tipLen <= 4) {
                    txt_preference.setTextSize(12);
                } else {
                    txt_preference.setTextSize(9);
                }
            }
            txt_preference.setText(tips);
        }
    }

    /**
     * Experience features in this viewer are gated on page type 3, read from page data in appear.
     */
    private boolean isExp() {
        return pageType == 3;
    }

    /**
     * Hooks up the detail list, the sliding panel and the safe-route button; it must run after
     * bindView, because every view it touches is found there.
     */
    private void addListener() {
        routeDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (NaviController.InstanceHolder.naviController.getCurrentRouteInfo() != null) {
                    // Opening a section needs a current route; the clicked item's index is passed
                    // to RouteBrowsePage, which is the running sub-item index assigned in
                    // getRouteDetail.
                    RouteInfo.RouteSectionInfo routeSectionInfo = (RouteInfo.RouteSectionInfo) adapter.getItem(position);
                    RouteBrowsePage routeBrowsePage = new RouteBrowsePage();
                    routeBrowsePage.getPageData().setIndex(routeSectionInfo.getIndex());
                    PageManager.go(routeBrowsePage);
                }
            }
        });
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // A slide during the post-scroll window marks that the panel took the gesture, so
                // the delayed task leaves list touch off.
                if (isMoveTop) {
                    isSlideAfter = true;
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Collapsing changes the visible map area, so the camera is refitted; expanding
                // gives touch back to the detail list.
                panelState = newState;
                if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    adjustMap();
                } else if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    setRouteDetailListTouch(true);
                }
            }
        });
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the faded map area over an open panel collapses it.
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        rv_route_details.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isUpMove = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reached the top while scrolling up: briefly hand touches back to the sliding panel
                    if (isUpMove && !recyclerView.canScrollVertically(-1)) {
                        // When an upward scroll stops at the top of the list, list touch is
                        // switched off so the next drag moves the panel; if no panel slide happens
                        // within 500 ms, the delayed task gives touch back to the list and clears
                        // both flags.
                        setRouteDetailListTouch(false);
                        isMoveTop = true;
                        isSlideAfter = false;
                        GlobalUtil.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isSlideAfter) {
                                    setRouteDetailListTouch(true);
                                }
                                isMoveTop = false;
                                isSlideAfter = false;
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reflects only the latest scroll step: a negative dy means the content moved
                // toward its top.
                isUpMove = false;
                if (dy < 0) {
                    isUpMove = true;
                }
            }
        });
        btn_route_method_safe.setOnClickListener(this);
    }


    /**
     * UNSPECIFIED specs let dragView report its natural height, which becomes the panel's
     * collapsed height, so the collapsed panel shows exactly the drag header.
     */
    private void measureSlide() {
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dragView.measure(widthMeasureSpec, heightMeasureSpec);
        final int dragViewHeight = dragView.getMeasuredHeight();
        slidingLayout.setPanelHeight(dragViewHeight);
    }

    /**
     * Switches whether the detail list takes touch events; turned off, drags reach the sliding
     * panel instead.
     */
    private void setRouteDetailListTouch(boolean isTouch) {
        rv_route_details.setIsenableTouch(isTouch);
    }


    /**
     * A view can have only one parent, so the tools view is detached from any previous parent
     * before being added at index 0, below the other children. Its top margin is the given height
     * plus a dimension so it sits under the top widget, and the tool expand and weather callbacks
     * only show a loading toast while isEnable is false.
     */
    private void addToolsView(int height) {
        RelativeLayout view = (RelativeLayout) getContentView().findViewById(R.id.rl_main_view);
        final View toolsView = mapToolsViewer.getContentView();
        if (toolsView.getParent() != null) {
            ((ViewGroup) toolsView.getParent()).removeView(toolsView);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, height + LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tools_view_to_right_p), 0);
        view.addView(toolsView, 0, params);
        mapToolsViewer.setOnToolExpandListener(new MapTools2Viewer.OnToolExpandListener() {
            @Override
            public void onToolExpand() {
                if (!isEnable) {
                    ToastUtil.showToast(R.string.fdnavi_fd_route_method_loading_toast);
                    return;
                }
                mapExtendToolsViewer.openDrawer();
            }
        });
        mapToolsViewer.setOnWeatherClickListener(new MapTools2Viewer.OnWeatherClickListener() {
            @Override
            public void onWeatherClick(View v) {
                if (!isEnable) {
                    ToastUtil.showToast(R.string.fdnavi_fd_route_method_loading_toast);
                    return;
                }
                weatherClick(v);
            }
        });
        mapToolsViewer.setOnRouteLimitClickListener(new MapTools2Viewer.OnRouteLimitClickListener() {
            @Override
            public void onRouteLimitClick(View v) {
                routeLimitClick(v);
            }
        });
        // The car-info tool asks this callback each time, so it follows isEnable as routing starts
        // and settles.
        mapToolsViewer.setOnCarInfoListener(new MapTools2Viewer.OnCarInfoListener() {
            @Override
            public boolean isCarInfoEnabled() {
                return isEnable;
            }
        });
        // The left button column is pushed down by the same height to clear the top widget.
        RelativeLayout.LayoutParams ll_left_btnsparams = (RelativeLayout.LayoutParams) ll_left_btns.getLayoutParams();
        ll_left_btnsparams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4), height, 0, 0);
        ll_left_btns.setLayoutParams(ll_left_btnsparams);
    }

    /**
     * Re-applies the top offsets after routePlanWidget's height changes, as when a via is added or
     * removed; it returns early if the tools view has no layout params yet, and the restriction
     * tip is offset by the same height.
     */
    private void setToolsViewLocation() {
        RelativeLayout.LayoutParams toolsParams = (RelativeLayout.LayoutParams) mapToolsViewer.getContentView().getLayoutParams();
        if (toolsParams == null) return;
        toolsParams.setMargins(0, routePlanWidget.getHeight() + LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), 0);
        toolsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mapToolsViewer.getContentView().setLayoutParams(toolsParams);

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rl_restriction.getLayoutParams();
        rlParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5), routePlanWidget.getHeight() + LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5), 0);
        rl_restriction.setLayoutParams(rlParams);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Registers the per-visibility hooks that onStop releases: the trip-plan listener, the popup
     * flags and their parent container, the via add/delete callbacks and the map POI listener.
     */
    @Override
    public void onStart() {
        super.onStart();
        TripPlanManage.addOnTripPlanListener(onTripPlanListener);
        PopViewManager.getInstance().setbShowViaAdd(true);
        PopViewManager.getInstance().setbShowViaDel(true);
        PopViewManager.getInstance().setbShowLimitInfo(true);
        PopViewManager.getInstance().setbShowRouteWeather(true);
        PopViewManager.getInstance().setFather(rl_main_view);
        PopViewManager.getInstance().setViaViewClickListen(new ViaViewClickListen() {
            @Override
            public void onViaAddClick() {
                // The layout listener is added before initRoutePlanWidget changes the edit boxes,
                // so it catches the relayout that follows and repositions the tools once; the same
                // pattern is used for via deletion.
                routePlanWidget.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        routePlanWidget.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (isNeedUse()) {
                            return;
                        }
                        setToolsViewLocation();

                    }
                });
                initRoutePlanWidget(false);
            }

            @Override
            public void onViaDelClick() {
                routePlanWidget.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        routePlanWidget.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (isNeedUse()) {
                            return;
                        }
                        setToolsViewLocation();

                    }
                });
                initRoutePlanWidget(false);
            }
        });
        MapPoiOverlaySetManager.getMapPoisInstance().addListener(mapPoiListener);
        routePlanWidget.onStart();
        // Annotation operations are disabled while bFinish is set; onStop turns them back on.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(!bFinish);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Releases what onStart set up; on going or backing the truck annotation panel is hidden only
     * when the close flag allows, and the flag is then reset to true for the next visit, followed
     * by clearing POI overlays, weather icons, the weather index and restriction icons.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isGoing() || isBacking()) {
            if (AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState() && HmiCommondata.getG_instance().isNeedCloseResInfo()) {
                AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
            }
            HmiCommondata.getG_instance().setNeedCloseResInfo(true);
        }
        TripPlanManage.removeTripPlanListener(onTripPlanListener);
        PopViewManager.getInstance().setFather(null);
        PopViewManager.getInstance().setbShowViaAdd(false);
        PopViewManager.getInstance().setbShowViaDel(false);
        PopViewManager.getInstance().setbShowLimitInfo(false);
        PopViewManager.getInstance().setbShowRouteWeather(false);
        PopViewManager.getInstance().setViaViewClickListen(null);
        if (isBacking() || isGoing()) {
            MapPoiOverlaySetManager.getMapPoisInstance().addListener(null);
            clearOverLay();
            RouteOverlayManager.getInstance().clearRouteWeather();
            indexWeather = -1;
            mapToolsViewer.setWeatherSelected(false);
            FDLogic.getInstance().RemoveRouteRestrictionIcon();
            WeatherHelper.getInstance().setCallback(null);
            ll_route_weather.setVisibility(View.GONE);
        }
        onInterViewStop();
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
        MapManager.getInstance().enableRouteBrowerSytle(false);
        MapManager.getInstance().removeExplorerLayerListener(explorerLayerListener);
        routePlanWidget.onStop();
    }

    /**
     * The truck limit detail view is detached from any earlier parent before being added, full
     * width, into the restriction container.
     */
    private void addTruckLimitDetailView() {
        if (isInitViewer()) {
            mapTruckLimitDetailViewer.useByCreate(this, null);
        }
        LinearLayout truckParent = (LinearLayout) getContentView().findViewById(R.id.ll_route_restriction);
        final View view = mapTruckLimitDetailViewer.getContentView();
        view.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        truckParent.addView(view, rlParams);
    }

    /**
     * Every click is dropped while FDUtils reports a fast click. The preference button adds its
     * own 500 ms guard on the shared QuickClickUtils timestamp: a tap at 1000 ms after a recorded
     * 600 ms gives 400 < 500 and is ignored.
     */
    @Override
    public void onClick(View v) {
        if (FDUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_route_preference) {
            long time = System.currentTimeMillis();
            if (Math.abs(time - QuickClickUtils.getLastDownTime()) < 500) {
                return;
            }
            QuickClickUtils.setLastDownTime(time);

            UDSEventManager.getInstance().addRouteMethodPreference();
            // The panel is collapsed first so the preference widget does not open over expanded
            // details.
            if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED || panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            routePreferenceWidget = new RoutePreferenceWidget(getContext());
            routePreferenceWidget.setRoutePreferenceOnClickListener(this);
            routePreferenceWidget.setShowExp(isExp());
            int height;
            height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_route_method_bottom_height);
            // Experience pages use the taller height dimension, since the widget is told to show
            // its experience option.
            if (isExp()) {
                height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_route_method_bottom_height1);
            }
            routePreferenceWidget.setHeight(height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll_route_loading.addView(routePreferenceWidget, params);
            // The widget slides up from its own height to its resting place over 300 ms, and only
            // when the animation ends are the route cards behind it hidden.
            TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, height, 0f);
            translateAnimation.setDuration(300);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_route_method_all.setVisibility(View.INVISIBLE);
                    ll_route_method_bottom.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            ll_route_loading.setVisibility(View.VISIBLE);
            routePreferenceWidget.startAnimation(translateAnimation);
            // Panel dragging stays off until onCancelClick turns it back on after the closing
            // animation.
            slidingLayout.setTouchEnabled(false);
        } else if (id == R.id.btn_route_method_explore) {
            NaviStatusController.InstanceHolder.naviStatusController.startNavi();
            ExploreMapPage exploreMapPage = new ExploreMapPage();
            PageManager.go(exploreMapPage);
        } else if (id == R.id.btn_route_method_journey) {
            UDSEventManager.getInstance().addRouteMethodSchedule();
            checkJourney();
        } else if (id == R.id.btn_route_method_navi) {
            UDSEventManager.getInstance().addRouteMethodNavi();
            RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
            Poi endPoi = routePoisInfo.getEndPoi();
            // Navigation is refused when the only point is an end point whose custom name is the
            // literal 我的位置 and there are no vias.
            boolean nonVia = routePoisInfo.getViaPois() == null || routePoisInfo.getViaPois().size() == 0;
            if (endPoi != null && nonVia && endPoi.getCustomName().equals("我的位置")) {
                ToastUtil.showToast(R.string.fdnavi_navi_dont_my_location);
                return;
            }
            setbResetPoint(false);
            NaviStatusController.InstanceHolder.naviStatusController.startNavi();
            GuideMapPage guideMapPage = new GuideMapPage();
            // The guide page inherits bFinish and gets page type 4 when the selected route passes
            // isSafeGuide, else 2 on an experience page, else keeps its default.
            if (bFinish) guideMapPage.getPageData().getBundle().putBoolean("bFinish", true);
            if (isSafeGuide()) guideMapPage.getPageData().setPageType(4);
            else if (isExp()) {
                guideMapPage.getPageData().setPageType(2);
            }
            PageManager.go(guideMapPage);

        } else if (id == R.id.ll_route_method_1) {
            // Card taps pass isToggle = true, so tapping the already selected card opens or closes
            // the detail panel instead of reselecting.
            setMethodSeleted(0, true);
        } else if (id == R.id.ll_route_method_2) {
            setMethodSeleted(1, true);
        } else if (id == R.id.ll_route_method_3) {
            setMethodSeleted(2, true);
        } else if (id == R.id.btn_map_clear) {
            clearOverLay();
        } else if (id == R.id.btn_waybill_info) {
            // The normal back path runs first, cancelling the route, before control goes to the
            // external page.
            onBackClick();
            FDNaviController.getInstance().backToOutPage(1);
        } else if (id == R.id.btn_restriction_close) {
            dismissTip();
        } else if (id == R.id.btn_restriction_more) {
            // Shows all restrictions on the map: refit the camera, close weather, hide the tip and
            // redraw limits with the stored filter type.
            adjustMap();
            closeWeather();
            dismissTip();
            updateRouteLimitDrawType(FDUserPreference.ROUTE_SHOW_LIMIT_TYPE.get());
        } else if (id == R.id.btn_refresh) {
            // Re-routing needs an existing route and no routing in progress; each non-null via
            // adds name, address and "lon,lat" entries numbered from 1 to the event map, so two
            // vias give six entries.
            if (NaviController.InstanceHolder.naviController.getCurrentRouteInfo() != null && !NaviSession.getInstance().isRouting()) {
                Map<String, String> uds_pref = new HashMap<>();
                ArrayList<Poi> viaPois = NaviController.InstanceHolder.naviController.getCurrentRouteInfo().getViaPois();
                if (viaPois != null) {
                    for (int i = 0; i < viaPois.size(); i++) {
                        Poi poi = viaPois.get(i);
                        if (poi != null) {
                            uds_pref.put("途经点" + (i + 1) + "名称", poi.getName());
                            uds_pref.put("途经点" + (i + 1) + "地址", poi.getAddress());
                            uds_pref.put("途经点" + (i + 1) + "经纬度", poi.getLon() + "," + poi.getLat());
                        }
                    }
                }
                UDSEventManager.getInstance().addRouteMethodRefresh(uds_pref);
                RouteUtils.getInstance().reRoute(0);
            }
        } else if (id == R.id.btn_close) {
            mapToolsViewer.setWeatherSelected(false);
            closeWeather();
        } else if (id == R.id.btn_route_method_safe) {
            onClickSafeRoute();
        }
    }

    /**
     * True only when routeIndex points at a non-null route whose custom flag equals 2; a missing
     * route array or an index out of range gives false.
     */
    private boolean isSafeGuide() {
        RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
        if (routInfo == null || routInfo.length == 0) {
            return false;
        }
        if (routeIndex < 0 || routeIndex >= routInfo.length) return false;
        boolean isSafe = false;
        if (routInfo[routeIndex] != null) {
            isSafe = routInfo[routeIndex].getRouteBase().getRouteCustomFlag() == 2;
        }
        return isSafe;
    }

    /**
     * Turning safe routing on goes through showSafeRouteDialog, whose buttons set the chosen mode
     * and re-route; turning it off flips the flag directly, updates the label and re-routes
     * without asking.
     */
    private void onClickSafeRoute() {
        if (!isSafeRoute()) {
            showSafeRouteDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) dialog.dismiss();
                    HmiCommondata.getG_instance().setSafeRoute(true);
                    setSafeRouteButton();
                    RouteUtils.getInstance().reRoute(0);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) dialog.dismiss();
                    HmiCommondata.getG_instance().setSafeRoute(false);
                    setSafeRouteButton();
                    RouteUtils.getInstance().reRoute(0);
                }
            });
        } else {
            HmiCommondata.getG_instance().setSafeRoute(!HmiCommondata.getG_instance().isSafeRoute());
            setSafeRouteButton();
            RouteUtils.getInstance().reRoute(0);
        }
    }

    /**
     * The set time text is parsed with the same pattern as in addJourney and reduced to whole
     * seconds as an int, e.g. 5,250 ms becomes 5; the plan list is queried with that second as
     * both bounds, and any hit opens the replace dialog instead of adding.
     */
    private void checkJourney() {
        Date dateForJourney = DateFormatUtils.strDateToLong(routePlanWidget.getSetTimeText(), "yyyy年MM月dd日 HH:mm");
        long period1970 = dateForJourney.getTime() / 1000;
        int time = new Long(period1970).intValue();
        ArrayList<TripPageInfo> tripPageInfos = TripPlanManage.nativeGetTripPlanListAndTrailByTime(time, time);
        if (tripPageInfos != null && tripPageInfos.size() > 0) {
            showJourneyDialog(tripPageInfos);
        } else {
            addJourney();
        }
    }


    /**
     * Builds trip points for start, end and every via, then modifies the plan when planId is
     * non-zero or adds one, titled by the end's address or its name when the address is empty.
     * Success leaves the loading dialog up for onTripPlanListener to dismiss; any exception, such
     * as a missing start or end point, dismisses it and shows the failure toast.
     */
    private void addJourney() {
        if (planId != 0) {
            Loading.show(R.string.fdnavi_fd_route_method_journey_loading_mod);
        } else {
            Loading.show(R.string.fdnavi_fd_route_method_journey_loading);
        }
        try {
            RoutePoisInfo info = NaviRouteManager.getInstance().getRoutePoisInfo();
            Poi startPoi = info.getStartPoi();
            Poi destPoi = info.getEndPoi();
            ArrayList<Poi> viaPois = info.getViaPois();
            TripPlanPointInfo begin = new TripPlanPointInfo(startPoi.getLon(), startPoi.getLat(), startPoi.getCityID(), startPoi.getName(), startPoi.getAddress());
            TripPlanPointInfo destination = new TripPlanPointInfo(destPoi.getLon(), destPoi.getLat(), destPoi.getCityID(), destPoi.getName(), destPoi.getAddress());
            TripPlanPointInfo pass[] = new TripPlanPointInfo[viaPois.size()];
            for (int i = 0; i < viaPois.size(); i++) {
                Poi poi = viaPois.get(i);
                pass[i] = new TripPlanPointInfo(poi.getLon(), poi.getLat(), poi.getCityID(), poi.getName(), poi.getAddress());
            }
            Date dateForJourney = DateFormatUtils.strDateToLong(routePlanWidget.getSetTimeText(), "yyyy年MM月dd日 HH:mm");
            int startTime = new Long(dateForJourney.getTime() / 1000).intValue();
            RouteInfo routeInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
            if (planId != 0) {
                TripPlanAndTrailOperationWidget.modTripPlan(planId, startTime, routeInfo.getLength(), begin, destination, pass);
            } else {
                if (TextUtils.isEmpty(destPoi.getAddress())) {
                    TripPlanAndTrailOperationWidget.addTripPlan(startTime, routeInfo.getLength(), begin, destination, pass, destPoi.getName());
                } else {
                    TripPlanAndTrailOperationWidget.addTripPlan(startTime, routeInfo.getLength(), begin, destination, pass, destPoi.getAddress());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Loading.dismiss();
            ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_route_method_journey_fail);
        }
    }


    /**
     * Hides the clear button together with removing every POI item layer, so the button is only
     * visible while search-along results are on the map.
     */
    private void clearOverLay() {
        btn_map_clear.setVisibility(View.GONE);
        PoiLayer.getInstance().clearAllPoiItemLayer();
    }

    private void showBtnMapClear(boolean show) {
        if (show) {
            btn_map_clear.setVisibility(View.VISIBLE);
        } else {
            btn_map_clear.setVisibility(View.GONE);
        }
    }

    /**
     * Consumes the back key and posts onBackClick to the handler so the page change runs after the
     * current key handling returns.
     */
    @Override
    public boolean onBackPressed() {
        GlobalUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackClick();
            }
        }, 0);
        return true;
    }

    /**
     * Adds the extended tools view full-size to the internal layout; search-along results toggle
     * the clear button, and the rect callback gives the free map area between the top bar and the
     * drag view.
     */
    private void addExtendToolsView() {
        if (isInitViewer()) {
            mapExtendToolsViewer.useByCreate(this, null);
        }
        addInteralView(mapExtendToolsViewer.getContentView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mapExtendToolsViewer.setOnSearchAlongSuccListener(new MapExtendToolsViewer.OnSearchAlongSuccessListener() {
            @Override
            public void onSearchAlongSuccessCallback(boolean result) {
                showBtnMapClear(result);
            }
        });
        mapExtendToolsViewer.setSetRectListener(new MapExtendToolsViewer.SetRectListener() {
            @Override
            public Rect onSetRect() {
                Rect rect;
                if (isLandscape()) {
                    rect = MapUtils.screenRectWithAppropriateSpace(getContentView(), null, ll_route_method_top, null, dragView, isLandscape());
                } else {
                    rect = MapUtils.screenRectWithAppropriateSpace(getContentView(), null, ll_route_method_top, null, dragView, isLandscape());
                }
                return rect;
            }
        });
    }

    /**
     * Detaches the zoom and scale views from any old parent; the scale view goes back at
     * bottom-left with a bottom margin of bottom + 7, and the location button is moved to
     * bottom-left above it. Example: a height of 400 and an 8 px space dimension give bottom = 408
     * and a scale margin of 415.
     */
    private void addZoomView(int height) {
        if (isNeedUse()) return;
        int bottom = height + LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4);
        RelativeLayout relativeLayout = (RelativeLayout) getContentView().findViewById(R.id.rl_main_view);
        final View zoomView = mapZoomViewer.getContentView();
        View scaleView = mapScaleViewer.getContentView();
        if (zoomView.getParent() != null) {
            ((ViewGroup) zoomView.getParent()).removeView(zoomView);
        }
        if (scaleView.getParent() != null) {
            ((ViewGroup) scaleView.getParent()).removeView(scaleView);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), bottom);
        RelativeLayout.LayoutParams scaleParamsLand = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scaleParamsLand.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scaleParamsLand.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        int left = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_100);
        scaleParamsLand.setMargins(left, 0, 0, bottom + 7);
        relativeLayout.addView(scaleView, 0, scaleParamsLand);

        RelativeLayout.LayoutParams locationParams = (RelativeLayout.LayoutParams) mapLocationViewer.getContentView().getLayoutParams();
        int location_left = LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p);
        int location_bottom = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_30);
        // The location button sits above the scale by 5 px plus the space_30 dimension.
        locationParams.setMargins(location_left, 0, 0, bottom + 5 + location_bottom);
        locationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        locationParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mapLocationViewer.getContentView().setLayoutParams(locationParams);
    }

    /**
     * Hides all three cards, then fills one card per route, stopping at the first null entry. With
     * several routes each card shows time and distance plus either the toll as "¥ 35" (light icon
     * hidden) when charges are shown and the toll is above 0, or the light count such as "12". A
     * single route gets a left-aligned, disabled card with time and distance together.
     */
    private void setRouteInfos() {
        RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();

        if (routInfo == null || routInfo.length == 0) {
            return;
        }
        ll_route_method_1.setVisibility(View.GONE);
        ll_route_method_2.setVisibility(View.GONE);
        ll_route_method_3.setVisibility(View.GONE);

        if (routInfo.length > 1) {
            for (int i = 0; i < routInfo.length; i++) {
                RouteInfo info = routInfo[i];
                if (info == null) {
                    break;
                }
                String runDistance;
                int toolCharge = info.getToolCharge();
                int lightNum = info.getTrafficLightNumber();
                ll_route_methods.get(i).setVisibility(View.VISIBLE);
                tv_route_method_distances.get(i).setVisibility(View.VISIBLE);
                WidgetUtils.setText(tv_route_method_times.get(i), TimeUtils.formatTime4(info.getEstimateTime()));
                runDistance = GISUtils.formatDistance(info.getLength(),
                        GISUtils.DistanceUnit.CN, false);
                if (toolCharge > 0 && HmiCommondata.getG_instance().bShowCharge) {
                    iv_route_method_lights.get(i).setVisibility(View.GONE);
                    WidgetUtils.setText(tv_route_method_distances.get(i), runDistance);
                    WidgetUtils.setText(tv_route_method_charges.get(i), "¥ " + toolCharge);
                } else {
                    iv_route_method_lights.get(i).setVisibility(View.VISIBLE);
                    WidgetUtils.setText(tv_route_method_distances.get(i), runDistance);
                    WidgetUtils.setText(tv_route_method_charges.get(i), "" + lightNum);
                }
                ll_route_methods.get(i).setGravity(Gravity.CENTER_HORIZONTAL);
                ll_route_methods.get(i).setPadding(0, 0, 0, 0);
                iv_route_method_lights.get(i).setEnabled(true);
                tv_route_method_distances.get(i).setEnabled(true);
                tv_route_method_charges.get(i).setEnabled(true);
                tv_route_method_times.get(i).setEnabled(true);
                setRouteRltTag(btn_routerlt_tag[i], info.getRouteBase().getRouteCustomFlag());
            }
        } else {
            RouteInfo info = routInfo[0];
            ll_route_methods.get(0).setVisibility(View.VISIBLE);
            String time = TimeUtils.formatTime4(info.getEstimateTime());
            int toolCharge = info.getToolCharge();
            int lightNum = info.getTrafficLightNumber();
            String runDistance = GISUtils.formatDistance(info.getLength(),
                    GISUtils.DistanceUnit.CN, false);
            WidgetUtils.setText(tv_route_method_times.get(0), time + "   " + runDistance);
            tv_route_method_distances.get(0).setVisibility(View.GONE);
            // Single-route mode uses the dedicated light and charge views; the light views show
            // only when the count is above 0 and the charge view only when charges are shown and
            // the toll is above 0.
            if (bSingleRoute) {
                iv_route_method_lights.get(0).setVisibility(View.GONE);
                tv_route_method_charges.get(0).setVisibility(View.GONE);
                WidgetUtils.setText(tv_route_method_times.get(0), GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_single_time) + time + "   "
                        + GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_single_distance) + runDistance);
                WidgetUtils.setText(tv_route_method_single_light, "" + lightNum);
                iv_route_method_single_light.setVisibility(lightNum > 0 ? View.VISIBLE : View.GONE);
                tv_route_method_single_light.setVisibility(lightNum > 0 ? View.VISIBLE : View.GONE);

                if (toolCharge > 0 && HmiCommondata.getG_instance().bShowCharge) {
                    tv_route_method_charge_single.setVisibility(View.VISIBLE);
                    WidgetUtils.setText(tv_route_method_charge_single, "¥" + toolCharge);
                } else {
                    tv_route_method_charge_single.setVisibility(View.GONE);
                }
            } else {
                if (toolCharge > 0 && HmiCommondata.getG_instance().bShowCharge) {
                    iv_route_method_lights.get(0).setVisibility(View.GONE);
                    WidgetUtils.setText(tv_route_method_charges.get(0), "过路费" + toolCharge + "元");
                } else {
                    iv_route_method_lights.get(0).setVisibility(View.GONE);
                    WidgetUtils.setText(tv_route_method_charges.get(0), "红绿灯" + lightNum + "个");
                }
            }
            ll_route_methods.get(0).setGravity(Gravity.LEFT);
            ll_route_methods.get(0).setPadding(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10), 0, 0, 0);

            iv_route_method_lights.get(0).setEnabled(false);
            tv_route_method_distances.get(0).setEnabled(false);
            tv_route_method_charges.get(0).setEnabled(false);
            tv_route_method_times.get(0).setEnabled(false);
            iv_route_method_lights.get(0).setSelected(false);
            tv_route_method_distances.get(0).setSelected(false);
            tv_route_method_charges.get(0).setSelected(false);
            tv_route_method_times.get(0).setSelected(false);
            setRouteRltTag(btn_routerlt_tag[0], info.getRouteBase().getRouteCustomFlag());
        }
        // Text sizes are set after all texts are in place, since setTextSize reads the final
        // strings.
        setTextSize();
    }

    /**
     * Rejects a missing route array or an index out of range before doing anything. Otherwise it
     * marks the card, tells the status controller, stores routeIndex, sets the light/charge
     * summary, loads and shows details, refits the map unless the panel is expanded, redraws
     * restrictions, and re-requests weather for the new route if weather is on.
     */
    private void setMethodSeleted(int index, boolean isToggle) {
        RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
        if (routInfo == null || routInfo.length <= 0) {
            return;
        }
        if (index < 0 || index >= routInfo.length) {
            return;
        }
        UDSEventManager.getInstance().addRouteMethodSelect();
        // The detail list is scrolled back to its top on every selection or toggle.
        rv_route_details.scrollToPosition(0);
        // Clicking the already selected route toggles the detail panel
        if (isToggle && routeIndex == index) {
            if (slidingLayout.getSlideState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            } else {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            return;
        }
        // Multi-route cards get exactly one selected set of views; a single route keeps its card
        // disabled and unselected.
        if (routInfo.length > 1) {
            for (int i = 0; i < ll_route_methods.size(); i++) {
                if (i == index) {
                    ll_route_methods.get(i).setSelected(true);
                    tv_route_method_distances.get(i).setSelected(true);
                    tv_route_method_times.get(i).setSelected(true);
                    tv_route_method_charges.get(i).setSelected(true);
                    iv_route_method_lights.get(i).setSelected(true);
                } else {
                    ll_route_methods.get(i).setSelected(false);
                    tv_route_method_distances.get(i).setSelected(false);
                    tv_route_method_times.get(i).setSelected(false);
                    tv_route_method_charges.get(i).setSelected(false);
                    iv_route_method_lights.get(i).setSelected(false);
                }
            }
        } else {
            iv_route_method_lights.get(0).setEnabled(false);
            tv_route_method_distances.get(0).setEnabled(false);
            tv_route_method_charges.get(0).setEnabled(false);
            tv_route_method_times.get(0).setEnabled(false);
            iv_route_method_lights.get(0).setSelected(false);
            tv_route_method_distances.get(0).setSelected(false);
            tv_route_method_charges.get(0).setSelected(false);
            tv_route_method_times.get(0).setSelected(false);
        }
        NaviStatusController.InstanceHolder.naviStatusController.selectedRoute(index);
        this.routeIndex = index;

        // With charges shown and a toll above 0 the charge format gets the toll and light count;
        // otherwise the light format gets only the light count.
        int toolCharge = routInfo[index].getToolCharge();
        if (HmiCommondata.getG_instance().bShowCharge && toolCharge > 0) {
            String format = ResourcesUtils.getString(R.string.fdnavi_fd_route_method_charge);
            String charge = String.format(format, toolCharge, routInfo[index].getTrafficLightNumber());
            tv_route_method_light.setText(charge);
        } else {
            String format = ResourcesUtils.getString(R.string.fdnavi_fd_route_method_light);
            String charge = String.format(format, routInfo[index].getTrafficLightNumber());
            tv_route_method_light.setText(charge);
        }

        // getRouteDetail may finish later; refreshDetail shows whatever sections this route
        // already holds, and the load callback refreshes again if the route is still selected.
        getRouteDetail(routInfo[this.routeIndex]);
        refreshDetail();
        if (slidingLayout.getSlideState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            adjustMap();
        }
        FDLogic.getInstance().RemoveRouteRestrictionIcon();
        clearOverLay();
        // Route restrictions are fetched for every guide type except the default one.
        if (HmiCommondata.getG_instance().getGuidType() != GuideType.GUIDE_DEFALUT) {
            FDLogic.getInstance().updateRouteRestriction(routInfo[index].getRouteBase().getRouteBase());
        }
        if (mapToolsViewer.isWeatherSelected()) {
            indexWeather = index;
            RouteOverlayManager.getInstance().clearRouteWeather();
            Point[] cityListOnRoute = RouteUtils.getInstance().getCityListOnRoute(routInfo[index].getRouteBase(), cityList, segmentList);
            WeatherHelper.getInstance().setCallback(onWeatherBack);
            WeatherHelper.getInstance().getWeatherInfosByPts(cityListOnRoute);
        }
    }

    /**
     * Returns when the current route or its sections are missing. The sections are copied into a
     * new list before a footer item of type 2 is appended, so the route's own list is not changed;
     * the shared model list is then refilled and the adapter notified.
     */
    private void refreshDetail() {
        if (NaviController.InstanceHolder.naviController.getCurrentRouteInfo() == null || NaviController.InstanceHolder.naviController.getCurrentRouteInfo().getRouteSectionInfos() == null) {
            return;
        }
        List<RouteInfo.RouteSectionInfo> routeSecondSectionInfos = new ArrayList<>(NaviController.InstanceHolder.naviController.getCurrentRouteInfo().getRouteSectionInfos());
        routeDetailsModelList.clear();
        RouteInfo.RouteSectionInfo lastSection = new RouteInfo.RouteSectionInfo(1, "");
        lastSection.setItemType(2);
        routeSecondSectionInfos.add(lastSection);
        routeDetailsModelList.addAll(routeSecondSectionInfos);
        routeDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * Returns at once for a null route or one already loaded. Items are fetched 20 at a time, and
     * the callback asks for 20 more until hasMoreItem is false, so the build below runs once with
     * every item loaded.
     */
    private void getRouteDetail(final RouteInfo routeInfo) {
        if (routeInfo == null) {
            return;
        }
        if (routeInfo.isDetailLoad()) {
            return;
        }
        MyRouteDetailBrowser detailBrowser = new MyRouteDetailBrowser(routeInfo.getRouteBase());
        detailBrowser.loadMore(20);
        detailBrowser.setRouteDetailBrowserLoadedListener(routeInfo, new MyRouteDetailBrowser.MyRouteDetailBrowserLoadedListener() {
            @Override
            public void onRouteDetailBrowserLoaded(RouteDetailBrowser browser, RouteInfo info, int index, int totalItem, boolean hasMoreItem) {
                if (hasMoreItem) {
                    browser.loadMore(20);
                    return;
                }
                info.setDetailLoad(true);
                int sectionNum = browser.getLoadedDetailItemNumber();
                info.setSectionNum(sectionNum);

                ArrayList<RouteInfo.RouteSectionInfo> routeSecondSectionInfos = new ArrayList<>(sectionNum);
                ArrayList<RouteInfo.RouteSectionInfo> routeSectionInfoList = new ArrayList<>();
                ArrayList<Point> segmentOfFirstPoint = new ArrayList<>();
                RouteBase routeBase = info.getRouteBase();
                ArrayList linePathList = new ArrayList<>();
                int indexForAll = 0;
                for (int i = 0; i < sectionNum; i++) {
                    RouteDetailItem detailItem = browser.getDetailItemAtIndex(i);
                    // The start name comes from its custom name when present, else its plain name,
                    // and falls back to the last known location when the route has no start.
                    Poi startPoi = NaviRouteManager.getInstance().getRoutePoisInfo().getStartPoi();
                    if (startPoi == null) {
                        startPoi = LocationController.getInstance().getLastPoi();
                    }
                    String start;
                    if (!StringUtil.isEmpty(startPoi.getCustomName())) {
                        start = startPoi.getCustomName();
                    } else {
                        start = startPoi.getName();
                    }
                    RouteInfo.RouteSectionInfo sectionInfo;
                    // The first section gets a departure text, the second has the literal 当前道路
                    // replaced by the start name, the last gets an arrival text, and others use
                    // their description. With two sections, the second branch wins over the
                    // last-section branch.
                    if (i == 0) {
                        sectionInfo = new RouteInfo.RouteSectionInfo(detailItem.iconId, "从" + start + "出发");
                    } else if (i == 1) {
                        sectionInfo = new RouteInfo.RouteSectionInfo(detailItem.iconId, detailItem.roadName.replace("当前道路", start));
                    } else if (i == sectionNum - 1) {
                        sectionInfo = new RouteInfo.RouteSectionInfo(detailItem.iconId, "到达终点" + detailItem.roadName);
                    } else {
                        sectionInfo = new RouteInfo.RouteSectionInfo(detailItem.iconId, detailItem.description);
                    }
                    sectionInfo.setDistance(detailItem.length);
                    sectionInfo.setActPoint(detailItem.position);
                    sectionInfo.setTrafficNum(detailItem.trafficLightNumber);
                    sectionInfo.setItemType(0);
                    sectionInfo.setStartSegIndex(detailItem.startSegIndex);
                    sectionInfo.setEndSegIndex(detailItem.endSegIndex);
                    for (int j = 0; j < detailItem.subRouteDescriptionItems.length; j++) {
                        RouteDetailItem routeDetailItem = detailItem.subRouteDescriptionItems[j];
                        if (routeDetailItem != null) {
                            RouteInfo.RouteSectionInfo routeSectionInfo = new RouteInfo.RouteSectionInfo(routeDetailItem.iconId, routeDetailItem.description);
                            routeSectionInfo.setDistance(routeDetailItem.length);
                            routeSectionInfo.setActPoint(routeDetailItem.position);
                            routeSectionInfo.setItemType(1);
                            segmentOfFirstPoint.add(routeDetailItem.position);
                            routeSectionInfo.setStartSegIndex(routeDetailItem.startSegIndex);
                            routeSectionInfo.setEndSegIndex(routeDetailItem.endSegIndex);
                            // Sub-item indexes run across all sections; sections with 2 and 3
                            // sub-items give 0, 1 then 2, 3, 4, and null sub-items are skipped
                            // without using an index. RouteBrowsePage receives this index.
                            routeSectionInfo.setIndex(indexForAll);
                            indexForAll++;
                            sectionInfo.addSubItem(routeSectionInfo);
                            routeSectionInfoList.add(routeSectionInfo);
                        }
                    }
                    routeSecondSectionInfos.add(sectionInfo);
                }

                info.setSegmentOFirstPoint(segmentOfFirstPoint);
                info.setRouteSectionInfos(routeSecondSectionInfos);
                info.setRouteSecondSectionInfos(routeSectionInfoList);
                int segmentNumber = routeBase.getSegmentNumber();
                // One list of fine points is stored per segment, in segment order.
                for (int i = 0; i < segmentNumber; i++) {
                    linePathList.add(routeBase.getSegmentFinePoints(i));
                }
                info.setLinePath(linePathList);
                RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
                // The list is refreshed only if this route is still the selected one, since the
                // user may have picked another while details loaded.
                if (routInfo != null && routeIndex >= 0 && routeIndex < routInfo.length && routInfo[routeIndex] == info) {
                    refreshDetail();
                }
            }
        });
    }

    /**
     * False from init and onRouteLoading until routing completes, fails or is rejected; while
     * false, back, destination edits, tool expansion, weather and car info are blocked.
     */
    private boolean isEnable = true;

    /**
     * Places the preference button at bottom-left and the refresh button at bottom-right, each
     * bottom + 5 px above the screen edge, where bottom is the given height plus the space_4
     * dimension.
     */
    private void autoFit(int height) {
        if (isNeedUse()) return;
        int bottom = height + LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_route_method_preference.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = bottom + 5;
        btn_route_method_preference.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) btn_refresh.getLayoutParams();

        params2.bottomMargin = bottom + 5;
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btn_refresh.setLayoutParams(params2);

    }

    /**
     * Does nothing without routes. It computes the free screen rect between the top bar and the
     * drag view and, only when the camera allows changes, on the animation's START event sets
     * elevation 90 and heading 0, then fits the routes' bounding area into that rect, unless the
     * viewer is no longer in use.
     */
    private void adjustMap() {
        Rect rect;
        RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
        if (routInfo == null || routInfo.length == 0) {
            return;
        }
        if (isLandscape()) {
            rect = MapUtils.screenRectWithAppropriateSpace(getContentView(), null, ll_route_method_top, null, dragView, isLandscape());
        } else {
            rect = MapUtils.screenRectWithAppropriateSpace(getContentView(), null, ll_route_method_top, null, dragView, isLandscape());
        }
        // The rect is formatted and logged only when map logging is enabled at that level.
        if (com.ellaza.android.mapbarmap.log.Log.isLoggable(LogTag.MAP, 2)) {
            String rectText = String.valueOf(rect);
            com.ellaza.android.mapbarmap.log.Log.ds(LogTag.MAP, " -->> , screenRect = " + rectText);
        }
        if (mapCameraManager.isCanChange()) {
            final Rect screenRect = rect;

            mapCameraManager.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                @Override
                public void onEvent(MapAnimationEventInfo mapAnimationEventInfo) {
                    if (mapAnimationEventInfo.getEvent() == MapAnimationEventType.START) {
                        mapCameraManager.setElevation(90F);
                        mapCameraManager.setHeading(0F);
                        if (!isNeedUse()) {
                            mapCameraManager.fitWorldAreaToRect(RouteHelper.getInstance().naviRouteManager.getFitRectForShowRoutes(), screenRect);
                        }
                    }
                }
            });

        }
    }


    /**
     * Resets weather, restriction icons and popups for the new routing run. While the viewer is in
     * use it computes bottomViewHeight if still 0, disables actions, hides the cards, collapses an
     * open panel and shows a fresh loading widget of that height. The journey button follows the
     * set departure time, and page type 1 slides the top widget down from above over 300 ms.
     */
    public void onRouteLoading() {
        closeWeather();
        indexWeather = -1;
        mapToolsViewer.setWeatherSelected(false);
        FDLogic.getInstance().RemoveRouteRestrictionIcon();
        PopViewManager.getInstance().hide();
        RouteOverlayManager.getInstance().hiddenRouteWeathers();
        if (!isNeedUse()) {
            if (bottomViewHeight == 0) {
                final int bottom_height = LayoutUtils.getPxByDimens(BOTTOM_HEIGHT);
                ll_route_method_all.measure(widthMeasureSpec, heightMeasureSpec);
                bottomViewHeight = bottom_height + ll_route_method_all.getMeasuredHeight();
            }
            isEnable = false;
            ll_route_method_all.setVisibility(View.INVISIBLE);
            ll_route_method_bottom.setVisibility(View.INVISIBLE);
            ll_route_loading.removeAllViews();
            ll_route_loading.setVisibility(View.VISIBLE);
            if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED || panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            slidingLayout.setTouchEnabled(false);
            ll_route_method_bottom.measure(widthMeasureSpec, heightMeasureSpec);
            routeLoadingWidget = new RouteLoadingWidget(getContext());
            routeLoadingWidget.setHeight(bottomViewHeight);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll_route_loading.addView(routeLoadingWidget, params);
            Log.e("ztt", "RouteMethod add routeLoadingWidget");
        }
        refreshAddJurney(isShowJurney());
        if (pageType == 1) {
            int height = routePlanWidget.getMeasuredHeight();
            TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, -height, 0f);
            translateAnimation.setDuration(300);
            routePlanWidget.startAnimation(translateAnimation);
        }
    }

    /**
     * True when a departure time other than the "now" string is set, which switches the bottom
     * action from navigate to save journey.
     */
    private boolean isShowJurney() {
        return !routePlanWidget.getSetTimeText().equals(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_time_now));
    }

    /**
     * Re-enables the panel and bottom area, removes the loading widget and fills the cards.
     * Selecting route 0 and the post-route checks are posted to the handler, so they run after
     * this method returns and the cards are filled.
     */
    public void onRouteComplete() {
        slidingLayout.setShadowHeight(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4));
        slidingLayout.setDragView(R.id.dragView);
        dragView.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_BC1));
        closeWeather();
        indexWeather = -1;
        mapToolsViewer.setWeatherSelected(false);
        isEnable = true;
        slidingLayout.setTouchEnabled(true);
        ll_route_method_all.setVisibility(View.VISIBLE);
        ll_route_method_bottom.setVisibility(View.VISIBLE);
        ll_route_loading.setVisibility(View.GONE);
        ll_route_loading.removeAllViews();
        Log.e("ztt", "RouteMethod removeAllView");
        routeLoadingWidget = null;
        setRouteInfos();
        refreshExp();
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                setMethodSeleted(0, false);
                showNotExpTip();
                checkShowSafeRouteNoResult();
                refreshPreference();
                AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
                clearOverLay();
            }
        });
        updateRouteView(bFinish);
        if (bSingleRoute) updateSingeRouteView();
        // The single-route flag is cleared once this result has been shown.
        HmiCommondata.getG_instance().setSingleRoute(false);
    }

    // Warns when an experience route was requested but none came back (or routing fell back to offline)
    private void showNotExpTip() {
        RouteInfo[] routeInfos = NaviRouteManager.getInstance().getRouteInfos();
        if (routeInfos == null) {
            return;
        }
        boolean isOffLine = false;
        boolean hasExpRoute = false;
        // The loop returns with no message on a null route or a non-experience page, and stops at
        // the first route flagged 1 (hasExpRoute) or of type 1 (isOffLine). Example: two routes
        // with flag 0 and type 0 while experience is considered give the not-experience toast and
        // mark experience as failed.
        for (RouteInfo info : routeInfos) {
            if (info == null || info.getRouteBase() == null) {
                return;
            }
            if (isExp() == false) {
                return;
            }
            if (HmiCommondata.getG_instance().isConsiderExp()) {
                if (info.getRouteBase().getRouteCustomFlag() == 1) {
                    hasExpRoute = true;
                    break;
                } else if (info.getRouteBase().getType() == 1) {
                    isOffLine = true;
                    break;
                }
            }
        }
        if (isOffLine) {
            HmiCommondata.getG_instance().setExpSuccess(false);
            ToastUtil.showToast(R.string.fdnavi_fd_experience_notexp_nonet);
        } else if (!hasExpRoute && HmiCommondata.getG_instance().isConsiderExp()) {
            HmiCommondata.getG_instance().setExpSuccess(false);
            ToastUtil.showToast(R.string.fdnavi_fd_experience_notexp);
        }
    }

    /**
     * Shows the generic failure text and re-enables actions; the single-route flag is cleared as
     * on success.
     */
    public void onRouteFail() {
        indexWeather = -1;
        mapToolsViewer.setWeatherSelected(false);
        ll_route_method_all.setVisibility(View.INVISIBLE);
        ll_route_method_bottom.setVisibility(View.INVISIBLE);
        String error = ResourcesUtils.getString(R.string.fdnavi_fd_route_method_fail);
        setRouteFail(error);
        isEnable = true;
        HmiCommondata.getG_instance().setSingleRoute(false);
    }

    /**
     * Collision checks on weather icons run only while the weather toggle is on.
     */
    Runnable checkCollisionRunnable = new Runnable() {
        @Override
        public void run() {
            if (mapToolsViewer.isWeatherSelected()) {
                RouteOverlayManager.getInstance().checkCollision();
            }
        }
    };

    /**
     * Removing the pending runnable before posting debounces zoom and scale events: events at 0,
     * 100 and 150 ms give one check at 350 ms.
     */
    @Monitor(value = {MsgID.fdnavi_event_map_zoom_change, MsgID.fdnavi_event_map_scale_change})
    public void event_map_zoom_change() {
        GlobalUtil.getHandler().removeCallbacks(checkCollisionRunnable);
        GlobalUtil.getHandler().postDelayed(checkCollisionRunnable, 200);
    }

    /**
     * Confirms at once, passing a null dialog and -1, when the don't-tip preference is set or this
     * viewer has already shown the dialog once, so the listeners must accept a null dialog.
     * Otherwise the dialog is shown once; its confirm, cancel and back-cancel paths each save the
     * checkbox choice before calling their listener.
     */
    private void showSafeRouteDialog(DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        if (FDUserPreference.SAFE_ROUTE_DONT_TIP.get()) {
            if (okListener != null) okListener.onClick(null, -1);
            return;
        }
        if (isFirstSafeRouteDialog == false) {
            if (okListener != null) okListener.onClick(null, -1);
            return;
        }
        View contentView = View.inflate(GlobalUtil.getMainActivity(), R.layout.fdnavi_custom_dialog_checkbox, null);
        final CheckBox checkBox = contentView.findViewById(R.id.checkBox);
        isFirstSafeRouteDialog = false;
        safeRouteDialog = new CustomDialog(GlobalUtil.getMainActivity());
        safeRouteDialog.setbShowTitle(true);
        safeRouteDialog.setTitle(GlobalUtil.getResources().getText(R.string.fdnavi_fd_saferoutealert));
        safeRouteDialog.setMiddleView(contentView);
        safeRouteDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
        safeRouteDialog.setButtonMode(CustomDialog.ButtonMode.confirmAndCancel);
        safeRouteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setSafeRouteDontTip(checkBox);
                if (cancelListener != null) cancelListener.onClick(dialog, -1);
            }
        });
        safeRouteDialog.setButton(R.string.fdnavi_Ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSafeRouteDontTip(checkBox);
                        if (okListener != null) okListener.onClick(dialog, which);
                    }
                },
                R.string.fdnavi_Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSafeRouteDontTip(checkBox);
                        if (cancelListener != null) cancelListener.onClick(dialog, which);
                    }
                });
        safeRouteDialog.show();

    }

    /**
     * Only a checked box sets the preference and uploads user settings; unchecking never clears a
     * stored choice.
     */
    private void setSafeRouteDontTip(CheckBox checkBox) {
        if (checkBox != null) {
            if (checkBox.isChecked()) {
                FDUserPreference.SAFE_ROUTE_DONT_TIP.set(true);
                new UserSettingInfoUploadTask().excute();
            }
        }
    }

    private void dismissSafeRouteDialog() {
        if (safeRouteDialog != null) {
            safeRouteDialog.dismiss();
        }
    }

    /**
     * Creates a new no-result dialog each time; the field keeps the latest so onDestroy can
     * dismiss it.
     */
    private void showSafeRouteNoResult() {
        safeRouteNoResultDialog = new SafeRouteNoResultDialog(GlobalUtil.getMainActivity());
        safeRouteNoResultDialog.show();
    }

    private void dismissSafeRouteNoResult() {
        if (safeRouteNoResultDialog != null) safeRouteNoResultDialog.dismiss();
    }

    /**
     * Per-viewer flag: after the first dialog, later safe-route requests from this viewer confirm
     * without asking.
     */
    private boolean isFirstSafeRouteDialog = true;

    /**
     * Only when safe routing was requested: if no route has custom flag 2, the no-result dialog
     * appears, safe routing is turned off and the label updated; a null route entry ends the check
     * silently.
     */
    private void checkShowSafeRouteNoResult() {
        if (isSafeRoute()) {
            RouteInfo[] routeInfos = NaviRouteManager.getInstance().getRouteInfos();
            if (routeInfos == null) {
                return;
            }
            boolean hasSafeRoute = false;
            for (int i = 0; i < routeInfos.length; i++) {
                RouteInfo info = routeInfos[i];
                if (info == null || info.getRouteBase() == null) {
                    return;
                }
                if (info.getRouteBase().getRouteCustomFlag() == 2) {
                    hasSafeRoute = true;
                }
            }
            if (hasSafeRoute == false) {
                showSafeRouteNoResult();
                HmiCommondata.getG_instance().setSafeRoute(false);
                setSafeRouteButton();
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the tag's space, so cards with and without a tag stay
     * aligned.
     */
    private void setRouteRltTag(Button btn_routerlt_tag, int type) {
        if (btn_routerlt_tag == null) {
            return;
        }
        if (type == 2) {
            btn_routerlt_tag.setVisibility(View.VISIBLE);
        } else {
            btn_routerlt_tag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Distances longer than 6 characters drop to 12 sp; charge texts shrink only when they contain
     * ¥ and exceed 4 characters. Example: "¥ 135" is 5 characters, so 12 sp; "¥ 35" and a light
     * count "12" stay at 14 sp.
     */
    private void setTextSize() {
        for (int i = 0; i < tv_route_method_distances.size(); i++) {
            TextView textView = tv_route_method_distances.get(i);
            String text = textView.getText().toString();
            if (TextUtils.isEmpty(text) || text.length() <= 6) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        }
        for (int i = 0; i < tv_route_method_charges.size(); i++) {
            TextView textView = tv_route_method_charges.get(i);
            String text = textView.getText().toString();
            if (TextUtils.isEmpty(text) || !text.contains("¥")) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                if (TextUtils.isEmpty(text) || text.length() <= 4) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
            }
        }
    }

    /**
     * The preference is cleared before the help view is added, so it appears at most once, and
     * only for the truck guide type.
     */
    private void initSafeHelp() {
        if (PreferencesConfig.FIRST_START_SAFE_ROUTE.get() && HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_TRUCK) {
            PreferencesConfig.FIRST_START_SAFE_ROUTE.set(false);
            newSafeParamView = new NewSafeParamView(getContext());
            rl_main_view.addView(newSafeParamView);
        }
    }


    /**
     * Drops every routing callback unless this page is current, so routing started elsewhere does
     * not change this screen.
     */
    private class NaviRouteListener implements RouteResultListener {
        @Override
        public void onSucess() {
            Log.e("ztt", "RouteMethod route success");
            if (!getPage().isCurPage()) return;
            onRouteComplete();
        }

        @Override
        public void onFail(int type) {
            Log.e("ztt", "RouteMethod route fail");
            if (!getPage().isCurPage()) return;
            onRouteFail();
        }

        @Override
        public void onStart() {
            Log.e("ztt", "RouteMethod route start");
            if (!getPage().isCurPage()) return;
            onRouteLoading();
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread constructing the viewer; myRun hides
     * the restriction tip when its timer runs out.
     */
    Handler myHandler = new Handler();
    Runnable myRun = new Runnable() {
        @Override
        public void run() {
            dismissTip();
        }
    };

    /**
     * Counts route restrictions by kind: item type 3 is split by icon type into height (3), width
     * (4), weight (5), with icon 6 counted in both alex_weightNum and othersNum; item type 9
     * counts as policy; everything else is othersNum. Limits are redrawn only when at least one
     * restriction exists.
     */
    @Monitor(value = {MsgID.fdnavi_event_restriction_data_success})
    public void restrictionDataSuccess() {
        int heightNum = 0;
        int widthNum = 0;
        int weightNum = 0;
        int policyNum = 0;
        int othersNum = 0;
        int alex_weightNum = 0;
        int num = FDLogic.getInstance().getRestrictionNum(0);
        if (num > 0) {
            updateRouteLimitDrawType(FDUserPreference.ROUTE_SHOW_LIMIT_TYPE.get());
        }
        for (int i = 0; i < num; i++) {
            SRestrictionInfo routeRestrictionInfo = FDLogic.getInstance().GetRouteRestrictionInfo(i);
            if (routeRestrictionInfo != null) {
                if (routeRestrictionInfo.restrictionItemType == 3) {
                    if (routeRestrictionInfo.restrictionIconType == 3) {
                        heightNum += 1;
                    } else if (routeRestrictionInfo.restrictionIconType == 4) {
                        widthNum += 1;
                    } else if (routeRestrictionInfo.restrictionIconType == 5) {
                        weightNum += 1;
                    } else if (routeRestrictionInfo.restrictionIconType == 6) {
                        alex_weightNum++;
                        othersNum++;
                    } else {
                        othersNum += 1;
                    }
                } else if (routeRestrictionInfo.restrictionItemType == 9) {
                    FDLogic.getInstance().getRouteRestrictionDescriptionNum(i);
                    FDLogic.getInstance().getRouteRestrictionDescription(i, 0);
                    policyNum += 1;
                } else {
                    othersNum += 1;
                }
            }
        }
        // Parts appear in the order height, weight, width, policy, others, each followed by a
        // comma only if a later part is present, and the sentence ends with 。. Example: 2 height
        // and 1 policy give prefix + height(2) + "," + policy(1) + "。" on the red background.
        if (heightNum > 0 || widthNum > 0 || weightNum > 0 || policyNum > 0 || othersNum > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction1));
            if (heightNum > 0) {
                String str = String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction2), heightNum);
                sb.append(str);
                if (weightNum > 0 || widthNum > 0 || policyNum > 0 || othersNum > 0) {
                    sb.append(",");
                }
            }
            if (weightNum > 0) {
                String str = String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction3), weightNum);
                sb.append(str);
                if (widthNum > 0 || policyNum > 0 || othersNum > 0) {
                    sb.append(",");
                }
            }
            if (widthNum > 0) {
                String str = String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction4), widthNum);
                sb.append(str);
                if (policyNum > 0 || othersNum > 0) {
                    sb.append(",");
                }
            }
            if (policyNum > 0) {
                String str = String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction5), policyNum);
                sb.append(str);
                if (othersNum > 0) {
                    sb.append(",");
                }
            }
            if (othersNum > 0) {
                String str = String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction7), othersNum);
                sb.append(str);
            }
            sb.append("。");
            tv_restriction.setText(sb);
            btn_restriction_more.setVisibility(View.GONE);
            rl_restriction.setBackgroundResource(R.drawable.fdnavi_fdmap_inrestrict_red_bg);
        } else {
            // With no restrictions the tip shows the no-restriction text on the green background;
            // the more button stays hidden in both cases.
            tv_restriction.setText(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction6));
            btn_restriction_more.setVisibility(View.GONE);
            rl_restriction.setBackgroundResource(R.drawable.fdnavi_fdmap_inrestrict_green_bg);
        }

        // The model keeps the height, width, weight, alex-weight and policy counts for
        // routeLimitClick's toast decision and the draw type computation; othersNum is not stored.
        showTip();
        if (mRouteLimitTypeModel == null) {
            mRouteLimitTypeModel = new RouteLimitTypeModel();
        }
        mRouteLimitTypeModel.setHeightCount(heightNum);
        mRouteLimitTypeModel.setWidthCount(widthNum);
        mRouteLimitTypeModel.setWeightCount(weightNum);
        mRouteLimitTypeModel.setAlexWeightCount(alex_weightNum);
        mRouteLimitTypeModel.setPolicyCount(policyNum);
    }

    /**
     * Created up front, so restrictionDataSuccess, routeLimitClick and updateRouteLimitDrawType
     * always have a model, with zero counts until restriction data arrives.
     */
    private RouteLimitTypeModel mRouteLimitTypeModel = new RouteLimitTypeModel();

    /**
     * Removing before posting restarts the 30-second (30,000 ms) auto-hide each time the tip is
     * shown.
     */
    private void showTip() {
        rl_restriction.setVisibility(View.VISIBLE);
        myHandler.removeCallbacks(myRun);
        myHandler.postDelayed(myRun, 1000 * 30);
    }

    /**
     * Cancels the pending auto-hide too, so a tip shown later is not hidden early by an old timer.
     */
    private void dismissTip() {
        myHandler.removeCallbacks(myRun);
        rl_restriction.setVisibility(View.GONE);
    }

    public void updatePoiLimitInfoClose() {
        AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
    }

    /**
     * Shows the cards again at once, then slides the preference widget down by its own height over
     * 300 ms; at the end dragging is restored, the widget is removed and the container is hidden
     * only if nothing else is left in it.
     */
    @Override
    public void onCancelClick(View v) {
        ll_route_method_all.setVisibility(View.VISIBLE);
        ll_route_method_bottom.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, routePreferenceWidget.getViewHeight());
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slidingLayout.setTouchEnabled(true);
                ll_route_loading.removeView(routePreferenceWidget);
                if (ll_route_loading.getChildCount() == 0) {
                    ll_route_loading.setVisibility(View.GONE);
                    ll_route_loading.removeAllViews();
                }
                btn_route_method_preference = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        routePreferenceWidget.startAnimation(translateAnimation);
    }

    /**
     * Removes every child of the loading container without animation and updates the preference
     * label from the stored preferences.
     */
    @Override
    public void onOKClick(View v) {
        ll_route_loading.removeAllViews();
        ll_route_loading.setVisibility(View.GONE);
        refreshPreference();
    }

    /**
     * Uses only the first conflicting plan; confirming takes its key as planId, so it modifies
     * that plan instead of adding one (Cancel leaves planId as it was). Title example: vias A and
     * B with end C give "途径A、B,目的地是C".
     */
    private void showJourneyDialog(ArrayList<TripPageInfo> tripPageInfos) {
        TripPlanInfo detail = TripPlanManage.nativeGetPlanTripDetail(tripPageInfos.get(0).getKey());
        StringBuffer sb = new StringBuffer();
        ArrayList<TripPlanPointInfo> passPoint = detail.getPassPoint();
        String text = "";
        if (passPoint != null && passPoint.size() > 0) {
            text = sb.append("").append("途径").toString();
            for (int i = 0; i < passPoint.size(); i++) {
                text += passPoint.get(i).getName();
                if (i != passPoint.size() - 1) {
                    text += "、";
                }
            }
            text += ",";
        }
        String destination = text + "目的地是" + detail.getEndPoint().getName();
        final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
        customDialog.setTitle("当前选择的时间已有行程:" + destination);
        customDialog.setTitleColor(Color.BLACK);
        customDialog.setMessage("请确定是否替换该行程?");
        customDialog.setMessageTextSize(LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
        customDialog.setTitleVisibility(View.VISIBLE);
        customDialog.setTitleSingleLine(false);
        customDialog.setTitleTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_sp_12));
        customDialog.setMessageTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_sp_15));
        customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The key is read again from the captured list, so the plan modified is the same
                // one named in the title.
                planId = tripPageInfos.get(0).getKey();
                addJourney();
                customDialog.dismiss();
            }
        });
        customDialog.setCancelClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Hides the truck panel and restriction icons and flips the tapped view's selection. If
     * weather is now on and the selected route's weather is already loaded, the panel is shown
     * again; otherwise a cancellable loading dialog opens and weather is requested for the cities
     * on that route. Turning it off closes the weather display.
     */
    private void weatherClick(final View v) {
        updatePoiLimitInfoClose();
        RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
        if (routInfo == null) {
            return;
        }
        FDLogic.getInstance().RemoveRouteRestrictionIcon();
        v.setSelected(!v.isSelected());
        if (mapToolsViewer.isWeatherSelected()) {
            int currentIndex = NaviRouteManager.getInstance().getSelectedRouteIndex();
            // Weather for this route is already loaded; just show it again
            if (currentIndex == indexWeather) {
                ll_route_weather.setVisibility(View.VISIBLE);
                RouteOverlayManager.getInstance().checkCollision();
            } else {
                isCancelWeather = false;
                weatherLoadingId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                    @Override
                    public void onCancel() {
                        isCancelWeather = true;
                        indexWeather = -1;
                        v.setSelected(false);
                        closeWeather();
                    }
                }, R.string.fdnavi_fd_common_load);
                // indexWeather is set before results arrive, so a later tap on the same route
                // reshows the panel rather than requesting again.
                indexWeather = currentIndex;
                RouteOverlayManager.getInstance().clearRouteWeather();
                Point[] cityListOnRoute = RouteUtils.getInstance().getCityListOnRoute(routInfo[currentIndex].getRouteBase(), cityList, segmentList);
                WeatherHelper.getInstance().setCallback(onWeatherBack);
                WeatherHelper.getInstance().getWeatherInfosByPts(cityListOnRoute);
            }
        } else {
            closeWeather();
        }

    }

    /**
     * Dismisses the loading dialog by id, then ignores null or cancelled results. The list adapter
     * is rebuilt with a footer on the handler, while the icons are placed in this callback: each
     * known city gets an icon at its point with the estimated time from the travelled distance to
     * the start of its segment.
     */
    WeatherHelper.OnWeatherBack onWeatherBack = new WeatherHelper.OnWeatherBack() {
        @Override
        public void onResult(final WeatherHelper.SCity[] info) {
            Loading.dismiss(weatherLoadingId);
            if (info != null && cityList != null && !isCancelWeather) {
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        weatherList = Arrays.asList(info);
                        routeCityWeatherAdapter = new RouteCityWeatherAdapter(weatherList, cityList, segmentList);
                        View view = LayoutInflater.from(GlobalUtil.getMainActivity()).inflate(R.layout.fdnavi_fdroute_weather_list_footer, null);
                        routeCityWeatherAdapter.addFooterView(view);
                        rv_city_weather.setAdapter(routeCityWeatherAdapter);
                        MyLinearLayoutManager manager = new MyLinearLayoutManager(getContext());
                        rv_city_weather.setLayoutManager(manager);
                        routeCityWeatherAdapter.notifyDataSetChanged();

                        ll_route_weather.setVisibility(View.VISIBLE);
                    }
                });
                RouteOverlayManager.getInstance().clearRouteWeather();
                RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
                int currentIndex = NaviRouteManager.getInstance().getSelectedRouteIndex();
                RouteBase routeBase = null;
                if (routInfo != null && routInfo.length > currentIndex) {
                    routeBase = routInfo[currentIndex].getRouteBase();
                }

                NaviSessionData naviData = NaviSession.getInstance().getNaviData();
                for (int i = 0; i < info.length; i++) {
                    PoiCity city = cityList.get(info[i].cityID);
                    if (city != null) {
                        int time = 0;
                        try {
                            // segmentList returns an Integer, so a missing city id makes the
                            // unboxing throw NullPointerException, as does a null routeBase; the
                            // empty catch leaves time at 0 and the icon is still added.
                            int index = segmentList.get(info[i].cityID);
                            time = routeBase.calculateEstimatedTimeInDistanceRange(naviData.travelledDistance,
                                    routeBase.getSegmentStartDistance(index));
                        } catch (Exception e) {
                        }
                        info[i].pt = city.getPoint();
                        RouteOverlayManager.getInstance().addRouteWeather(info[i], time);
                    }
                }
                RouteOverlayManager.getInstance().checkCollision();
            }
        }
    };

    /**
     * Hides the weather display but keeps indexWeather, so the loaded list can be shown again for
     * the same route; callers reset the index themselves where a reload is needed.
     */
    private void closeWeather() {
        mapToolsViewer.setWeatherSelected(false);
        PopViewManager.getInstance().hide();
        RouteOverlayManager.getInstance().hiddenRouteWeathers();
        ll_route_weather.setVisibility(View.GONE);
    }

    /**
     * On dismiss, a type above NONE shows the zoom hint only when the model says that filter has
     * entries, while NONE shows the filter-off toast; the draw type is applied either way and
     * stored only when it differs from the saved preference.
     */
    private void routeLimitClick(final View v) {
        final RouteLimitTypeChooseDialog dialog = new RouteLimitTypeChooseDialog(GlobalUtil.getMainActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog instanceof RouteLimitTypeChooseDialog) {
                    final int limitType = ((RouteLimitTypeChooseDialog) dialog).m_limitType;

                    if (limitType > Configs.ROUTE_LIMIT_SHOW_TYPE_NONE) {
                        if (mRouteLimitTypeModel != null) {
                            if (mRouteLimitTypeModel.showTipsEnable(limitType)) {
                                ToastUtil.showToast("可当放大地图查看路径上的限行");
                            }
                        }
                    } else {
                        ToastUtil.showToast("限行筛选已关闭");
                    }
                    updateRouteLimitDrawType(limitType);
                    if (limitType != FDUserPreference.ROUTE_SHOW_LIMIT_TYPE.get()) {
                        FDUserPreference.ROUTE_SHOW_LIMIT_TYPE.set(limitType);
                    }
                }
            }
        });
    }

    /**
     * The model turns the chosen filter into a draw type using its stored counts; restrictions are
     * then redrawn as truck restriction installations.
     */
    private void updateRouteLimitDrawType(int limitType) {
        int drawType = mRouteLimitTypeModel.calculationRouteLimitDrawTypeValue(limitType);
        FDLogic.getInstance().SetRouteLimitDrawType(drawType);
        FDLogic.getInstance().DrawRouteInstallation(TruckInstallationType.TRUCK_RESTRICTION);
    }

    /**
     * Releases the listeners registered on first creation, dismisses the no-result dialog and
     * resets the global safe-route flag to false, so the next route screen starts from the
     * appear-time default.
     */
    @Override
    public void onDestroy() {
        RouteUtils.getInstance().setRouteVerifyListener(null);
        MyRouteDetailBrowser.clearAll();
        RouteHelper.getInstance().delRouteResultListener(naviRouteListener);
        FDLogic.getInstance().hideExpOverlay(true);
        dismissSafeRouteNoResult();
        HmiCommondata.getG_instance().setSafeRoute(false);
        myHandler.removeCallbacks(myRun);
        NaviManager.getInstance().setOnRouteInfoCallback(null);
        modifyPlanFlag = false;
        super.onDestroy();
    }


    /**
     * Read from the page bundle in appear; leaving goes back out of the app instead of to the
     * browse map, and the guide page inherits it.
     */
    private boolean bFinish = false;

    /**
     * Ignored while routing; the extended tools get the first chance to handle back. Otherwise
     * restriction data and icons are removed, the route is cancelled and its info cleaned before
     * leaving, and vehicle info is updated afterwards.
     */
    @Override
    public void onBackClick() {
        if (!isEnable) return;
        if (mapExtendToolsViewer != null && mapExtendToolsViewer.onBack()) return;
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        FDLogic.getInstance().RemoveRouteRestrictionGetter();
        FDLogic.getInstance().RemoveRouteRestriction();
        FDLogic.getInstance().RemoveRouteRestrictionIcon();
        RouteUtils.getInstance().cancelRouteToMap();
        RouteUtils.getInstance().cleanRouteInfo();
        if (bFinish) {
            FDNaviController.getInstance().backToOut();
        } else {
            PageManager.go(new BrowseMapPage());
        }
        TruckInformationSettingController.getInstance().changeVehicleInfo();
    }

    /**
     * Opens the route manager in page type 2 with the current sorted points and auto-add-via on,
     * so a new via is added straight away.
     */
    @Override
    public void onAddDestClick() {
        if (!isEnable) return;

        RouteManagerPage routeManagerPage = new RouteManagerPage();
        routeManagerPage.getPageData().setPageType(2);
        routeManagerPage.getPageData().setAutoAddVia(true);
        routeManagerPage.getPageData().setPoiList(routePlanWidget.getSortedArr());
        PageManager.go(routeManagerPage);
    }

    /**
     * Same as onAddDestClick without auto-add-via, and ignored in single-route mode.
     */
    @Override
    public void onDestClick() {
        if (!isEnable) return;
        if (bSingleRoute) return;
        RouteManagerPage routeManagerPage = new RouteManagerPage();
        routeManagerPage.getPageData().setPageType(2);
        routeManagerPage.getPageData().setPoiList(routePlanWidget.getSortedArr());
        PageManager.go(routeManagerPage);
    }

    @Override
    public void onChangeClick() {
        if (!isEnable) return;
        routePlanWidget.changeDest();
    }

    /**
     * A year of 0 clears the departure time (all zeros) and shows the navigate button; any other
     * year routes for that time and shows the journey button.
     */
    @Override
    public void onSetTimeModifyClick(int year, int month, int day, int hour, int minute) {
        if (year == 0) {
            refreshAddJurney(false);
            RouteUtils.getInstance().setDepartTimeRoute(0, 0, 0, 0, 0);
        } else {
            refreshAddJurney(true);
            RouteUtils.getInstance().setDepartTimeRoute(year, month, day, hour, minute);
        }
    }

    /**
     * Shows exactly one of the navigate and journey buttons; the journey label becomes "save" when
     * planId is non-zero and "add" otherwise.
     */
    private void refreshAddJurney(boolean isAdd) {
        if (!isAdd) {
            btn_route_method_navi.setVisibility(View.VISIBLE);
            btn_route_method_journey.setVisibility(View.GONE);
        } else {
            btn_route_method_navi.setVisibility(View.GONE);
            btn_route_method_journey.setVisibility(View.VISIBLE);
            if (planId != 0) {
                txt_plan.setText(mContext.getResources().getString(R.string.fdnavi_fd_route_method_save_journey));
            } else {
                txt_plan.setText(mContext.getResources().getString(R.string.fdnavi_fd_route_method_journey));
            }
        }
    }

    /**
     * Shows the debug button with the route info text whenever the navigation manager reports it,
     * if the button exists in the layout.
     */
    NaviManager.OnRouteInfoCallback onRouteInfoCallback = new NaviManager.OnRouteInfoCallback() {
        @Override
        public void routeInfo(String info) {
            if (btn_route_debug_info != null) {
                btn_route_debug_info.setVisibility(View.VISIBLE);
                btn_route_debug_info.setText(info);
            }
        }
    };
    /**
     * Injected like the other sub-viewers; appear finds its view, addZoomView positions it and
     * single-route mode hides it.
     */
    @ViewerInject
    MapToLocationViewer mapLocationViewer;
    private NewSafeParamView newSafeParamView;

    /**
     * Selecting a route on the map explorer layer goes through setMethodSeleted without toggling,
     * unless the viewer is no longer in use.
     */
    OnExplorerLayerListener explorerLayerListener = new OnExplorerLayerListener() {
        @Override
        public void onClick(int itemIndex) {
            if (isNeedUse()) return;
            setMethodSeleted(itemIndex, false);
        }

    };
    /**
     * Remembers the last highlighted mark and its original z level. A click on a new mark restores
     * the previous one to icon 2003 and its saved z level, then gives the clicked one icon 2004
     * and z level 28200; clicking A then B leaves only B raised.
     */
    Listener.GenericListener<CommomMarkEventInfo> mapPoiListener = new Listener.GenericListener<CommomMarkEventInfo>() {
        private CommonMark cm = null;
        private int zLevel;

        @Override
        public void onEvent(CommomMarkEventInfo event) {
            if (mapPoiListener == null) return;
            if (isNeedUse()) return;
            CommonMark mark = event.getCommonMark();
            if (event.getEvent() == MarkEventType.CLICK) {
                Poi poi = (Poi) mark.getOrigin();
                AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiObject(poi);
                // Restore the previously highlighted mark and highlight the clicked one
                if (cm != mark) {
                    if (cm != null) {
                        cm.setIcon(2003, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                        cm.setSelectIcon(2003, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                        cm.setzLevel(zLevel);
                    }
                    mark.setIcon(2004,
                            CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                    mark.setSelectIcon(2004,
                            CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                    zLevel = mark.getzLevel();
                    mark.setzLevel(28200);
                    cm = mark;
                }
            }
        }
    };

    /**
     * Ignored unless this page is current. Codes 1 to 11 pick the matching fail string, and any
     * other code leaves the text empty; the failure widget replaces the bottom container contents
     * and actions are re-enabled.
     */
    RouteUtils.RouteVerifyListener routeVerifyListener = new RouteUtils.RouteVerifyListener() {
        @Override
        public void onVerifyFail(int code) {
            if (!getPage().isCurPage()) return;
            ll_route_method_all.setVisibility(View.INVISIBLE);
            ll_route_method_bottom.setVisibility(View.INVISIBLE);
            ll_route_loading.setVisibility(View.VISIBLE);
            slidingLayout.setTouchEnabled(false);
            routeFailWidget = new RouteFailWidget(mContext);
            routeFailWidget.setHeight(bottomViewHeight);
            String error = "";
            if (code == 1) {
                error = mContext.getResources().getString(R.string.fdnavi_fd_route_method_fail_1);
            } else if (code == 2) {
                error = mContext.getResources().getString(R.string.fdnavi_fd_route_method_fail_2);
            } else if (code == 3) {
                error = mContext.getResources().getString(R.string.fdnavi_fd_route_method_fail_3);
            } else if (code == 4) {
                error = mContext.getResources().getString(R.string.fdnavi_fd_route_method_fail_4);
            } else if (code == 5) {
                error = mContext.getResources().getString(R.string.fdnavi_fd_route_method_fail_5);
            } else if (code == 6) {
                error = mContext.getResources().getString(R.string.fdnavi_fd_route_method_fail_6);
            } else if (code == 7) {
                error = mContext.getResources().getString(R.string.fdnavi_fd_route_method_fail_7);
            } else if (code == 8) {
                error = mContext.getResources().getString(R.string.fdnavi_fd_route_method_fail_8);
            } else if (code == 9) {
                error = mContext.getResources().getString(R.string.fdnavi_fd_route_method_fail_9);
            } else if (code == 10) {
                error = mContext.getResources().getString(R.string.fdnavi_fd_route_method_fail_10);
            } else if (code == 11) {
                error = mContext.getResources().getString(R.string.fdnavi_fd_route_method_fail_11);
            }
            routeFailWidget.setTextFail(error);
            routePlanWidget.setEnabled(true);
            isEnable = true;
            ll_route_loading.removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll_route_loading.addView(routeFailWidget, params);
        }
    };

    /**
     * Operation 0 is an add and 1 a modify; each dismisses the loading dialog and toasts the
     * result. A successful modify with modifyPlanFlag set also clears restrictions, cancels the
     * route and opens the plan's details with planId.
     */
    private TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
        @Override
        public void onNetResultCallback(int module, int type, TripPlanDelegateBackInfo info) {
            // Operation 0: trip plan added
            if (module == enNetModule.enNetModule_TripPlan && info.getOperation() == 0) {
                if (info.getErrorType() == 0) {
                    Loading.dismiss();
                    ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_route_method_journey_suc);
                } else {
                    Loading.dismiss();
                    ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_route_method_journey_fail);
                }
            }
            // Operation 1: trip plan modified
            if (module == enNetModule.enNetModule_TripPlan && info.getOperation() == 1) {
                if (info.getErrorType() == 0) {
                    Loading.dismiss();
                    ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_route_method_save_journey_suc);
                    if (modifyPlanFlag) {
                        FDLogic.getInstance().RemoveRouteRestrictionGetter();
                        FDLogic.getInstance().RemoveRouteRestriction();
                        RouteUtils.getInstance().cancelRouteToPlan();
                        RouteUtils.getInstance().cleanRouteInfo();
                        TripPlanDetailsInfoPage tripPlanDetailsInfoPage = new TripPlanDetailsInfoPage();
                        tripPlanDetailsInfoPage.getPageData().setkey(planId);
                        PageManager.go(tripPlanDetailsInfoPage);
                    }
                } else {
                    Loading.dismiss();
                    ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_route_method_save_journey_fail);
                }
            }
        }
    };

    /**
     * Single-route mode hides the tools, location, scale, waybill, preference, refresh, bottom bar
     * and time text, disables the panel and annotation operations, and lets the plan widget switch
     * to its single-route state.
     */
    private void updateSingeRouteView() {
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
        mapToolsViewer.setViewShow(false);
        slidingLayout.setEnabled(false);
        btn_waybill_info.setVisibility(View.GONE);
        btn_route_method_preference.setVisibility(View.GONE);
        ll_route_method_bottom.setVisibility(View.GONE);
        btn_refresh.setVisibility(View.GONE);
        mapLocationViewer.setViewShow(false);
        routePlanWidget.setTimeTextVisibility(View.GONE);
        mapScaleViewer.setViewShow(false);
        routePlanWidget.updateViewStateForSingeRoute();
        view_line.setVisibility(View.GONE);
    }

    /**
     * Passes the bFinish state on to the plan widget, which updates its pick-and-ship view state.
     */
    private void updateRouteView(boolean pickSend) {
        routePlanWidget.updatePickAndShipViewState(pickSend);
    }

    /**
     * Set once by the static initializer before any instance exists, so the constructor always
     * finds it ready.
     */
    private static JoinPoint.StaticPart initializationStaticPart;

    static {
        preClinit();
    }

    /**
     * Describes this class's constructor as the initialization join point; the signature values
     * are passed to the factory as they stand.
     */
    private static void preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("RouteMethodProViewer.java", RouteMethodProViewer.class);
        initializationStaticPart = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.route.RouteMethodProViewer", "", "", ""), 193);
    }
}
