/*
 * Runs the simulated-navigation map screen. On each appear it finds the layout buttons, places
 * child viewers (guide info, highway, bottom bar, status bar, zoom and scale, tools) into named
 * containers, and sets their visibility from NaviStatus flags. Clicks switch route overview and
 * voice, and the bottom bar's left button ends the simulation. Methods marked @Monitor re-run
 * these visibility updates when navigation data or the track state changes. When SIMULATING turns
 * inactive, onNaviStatusRefresh leaves the page, either through a stored CommonListener or by
 * going back. The bRoutePreview flag and the per-orientation screen rects are shared between these
 * paths.
 */
package com.fenmerex.navi.viewer.map;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MapGuideBaseViewer;
import com.fenmerex.navi.viewer.widget.MapTmcDrawable;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.ExpandCrossroadController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.SmallMapController;
import com.ellaza.android.controller.UserSettingController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.SettingPreferences;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteCollection;
import com.ellaza.navi.RouteExplorer;
import com.wcl.notchfit.args.NotchProperty;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 模拟导航界面
 */
public class SimulationMapViewer extends MapGuideBaseViewer
        implements View.OnClickListener, NaviStatusController.OnRefresh,InjectViewListener{

    /**
     * Static description of this class's constructor initialization join point. It is built once
     * in the static block and reused by every constructor call.
     */
    private static final JoinPoint.StaticPart INIT_JOIN_POINT;

    static {
        Factory factory = new Factory("SimulationMapViewer.java", SimulationMapViewer.class);
        // Pairs the "initialization" kind with a constructor signature for this class; the string
        // and integer arguments are passed through exactly as given.
        INIT_JOIN_POINT = factory.makeSJP("initialization",
            factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.SimulationMapViewer", "", "", ""), 61);
    }

    /**
     * Each construction builds a JoinPoint, with this as both the executing object and the target,
     * and hands it to the aspect's pretreatment. Java runs field initializers right after the
     * implicit super() call, so TAG and bRoutePreview are already set when pretreatment runs.
     */
    public SimulationMapViewer() {
        JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
        SimulationMapViewerAspect.aspectOf().pretreatment(point);
    }

    private String TAG = "SimulationMapViewer";

    @ViewerInject
    MapStatusBarViewer mapStatusBarViewer;

    @ViewerInject
    MapZoomViewer mapZoomViewer;

    @ViewerInject
    MapScaleViewer mapScaleViewer;
    
    @ViewerInject
    MapTools2Viewer mapToolsViewer;
    
    @ViewerInject
    SmallMapViewer smallMapViewer;
    
    @ViewerInject
    MapGuideInfoViewer mapGuideInfoViewer;
    
    @ViewerInject
    MapHighWayViewer mapHighWayViewer;

    @ViewerInject
    MapGuideBottomBarViewer mapGuideBottomBarViewer;
    

    /**
     * Views from the current content view. appear() looks them up again whenever isViewChange() is
     * true.
     */
    private Button btn_current_road; //当前道路
    private Button btn_car_speed; //车速
    private View view_tmc_route_line; //路线拥堵状态
    private Button btn_map_overview; //[全览]
    private Button btn_map_overview_cancel; //[取消全览]
    private Button btn_map_voice; //[声音]
    private View smallMapView;//小地图
    private RelativeLayout guide_map_content_view; //主内容view

    /**
     * Rebuilt by addTmcRouteLineView from the current route each time it runs, and set as the
     * background of view_tmc_route_line.
     */
    private MapTmcDrawable mapTmcDrawable;
    /**
     * Read by updateBtnRoutePreviewState to choose which overview controls show. That method
     * clears the flag whenever TRACK_NAVI is active.
     */
    private boolean bRoutePreview = false;//是否全览模式
    
    /**
     * Stored by onOutNavi. onNaviStatusRefresh calls it once after simulation ends and then sets
     * it back to null.
     */
    BaseViewer.CommonListener commonListener;


    /**
     * Injector delegate created lazily by the aspect, shared by injectView and
     * injectViewToSubViewer. createInjector runs only while this field is null, so both methods
     * use the same instance.
     */
    private InjectViewListener ajc$instance$com_fenmerex_navi_viewer_map_SimulationMapViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;

    /**
     * Forwards to the aspect-created injector, creating it on first use.
     */
    @Override
    public void injectView() {
        if (ajc$instance$com_fenmerex_navi_viewer_map_SimulationMapViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
            ajc$instance$com_fenmerex_navi_viewer_map_SimulationMapViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = SimulationMapViewerAspect.aspectOf().createInjector(this);
        }
        ajc$instance$com_fenmerex_navi_viewer_map_SimulationMapViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectView();
    }

    /**
     * Same lazy creation as injectView, then forwards the sub-viewer injection to that shared
     * delegate.
     */
    @Override
    public void injectViewToSubViewer() {
        if (ajc$instance$com_fenmerex_navi_viewer_map_SimulationMapViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
            ajc$instance$com_fenmerex_navi_viewer_map_SimulationMapViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = SimulationMapViewerAspect.aspectOf().createInjector(this);
        }
        ajc$instance$com_fenmerex_navi_viewer_map_SimulationMapViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectViewToSubViewer();
    }

    /**
     * Registers the portrait layout as value and the landscape layout as landContentViewId;
     * layoutCount 2 reflects these two layouts.
     */
    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_simulation_portrait;
        myViewerParam.landContentViewId=R.layout.fdnavi_fdmap_simulation_land;
        myViewerParam.layoutCount=2;
    }

    /**
     * Before the viewer is used, turns on the renderer's single-city icon and turns off TMC events
     * on the map.
     */
    @Override
    public void preSubUse() {
        MapManager.getInstance().getMapRenderer().openSingleCityIcon();


        MapManager.getInstance().enableTmcEvent(false);

    }

    @Override
    public void appear() {
        // One-time setup: binds the small-map viewer to its container, applies the navigation
        // lock-map mode, enables back-to-location, and subscribes to status refreshes (removed
        // again in onDestroy).
        if(isInitViewer()){
            finderViewer(smallMapViewer, R.id.view_small_map);

            LockMapMode naviLockMapMode = NaviStatusController.getInstance().getNaviLockMapMode();
            LockMapManager.getInstance().setMode(naviLockMapMode);
            enableBackToLoc(true);
            NaviStatusController.getInstance().addRefreshListener(this);

        }
        // Re-finds the views because they come from getContentView(), which can change between
        // appearances. updateUI below runs on every appear and uses smallMapView,
        // view_tmc_route_line and both overview buttons, so these must have been found in this
        // pass or an earlier one.
        if (isViewChange()) {
            View v = getContentView();
            //UI控件
            btn_current_road = (Button) v.findViewById(R.id.btn_current_road);
            btn_car_speed = (Button) v.findViewById(R.id.btn_car_speed);
            view_tmc_route_line = v.findViewById(R.id.view_tmc_route_line);
            btn_map_overview = (Button) v.findViewById(R.id.btn_map_overview);
            btn_map_overview_cancel = (Button) v.findViewById(R.id.btn_map_overview_cancel);
            smallMapView = v.findViewById(R.id.view_small_map);
            guide_map_content_view = (RelativeLayout) v.findViewById(R.id.guide_map_content_view);


            // The speed button is hidden, but updateCarSpeed still keeps its text current.
            btn_car_speed.setVisibility(View.GONE);
            //为控件添加监听器
            btn_car_speed.setOnClickListener(this);
            btn_map_overview.setOnClickListener(this);
            btn_map_overview_cancel.setOnClickListener(this);
            smallMapView.setOnClickListener(this);
            // The voice button exists only in portrait. updateBtnVoiceState returns early while
            // btn_map_voice is null.
            if(!isLandscape()) {
                btn_map_voice = (Button) v.findViewById(R.id.btn_map_voice);
                btn_map_voice.setOnClickListener(this);
            }
            initLaneView(v);
        }
        //内嵌视图
        if (isViewChange()) {
            //导航信息视图
            addGuideInfoView();

            //高速相关视图
            addGuideHighWayView();

            //导航底部栏视图
            addGuideBottomBarView();

            //交通视图
            addTmcRouteLineView();
        }
        // Status bar, zoom/scale and tools are added after the guide views. addZoomView and
        // addToolsView also run updateScale and updateToolView once the views are placed.
        if (isViewChange()) {
            //地图状态栏
            addStatusBarView();
            //系统控制视图
            addZoomView();
            //实用工具视图
            addToolsView();
        }
        //UI现实更新
        updateUI();
        // Navigation map style is turned on at every appear. onStop turns it off only when the
        // page is being left by going back.
        MapManager.getInstance().enabledNaviStyle(true);
        if(isViewChange()){
            fitNotch();
        }

        if(isViewChange()){
            initJunctionRect();
        }
        // Disables en-route touch while this screen is shown; onDestroy turns it back on.
        MapManager.getInstance().setIsmEnableTouchEnroute(false);
    }

    /**
     * Adds side margins for a display notch, only when a notch property exists, is enabled, and
     * the display rotation is 90 or 270. The margin is applied on the first global layout of
     * guide_map_content_view, because its LayoutParams are changed there. The listener removes
     * itself first, so the change runs once per call. For example, a notch height of 80 gives
     * margins of 85, 0, 85, 0. The cast requires the view's parent to supply
     * FrameLayout.LayoutParams.
     */
    @Override
    public void fitNotch() {
        NotchProperty notchProperty = HmiCommondata.getG_instance().getNotchProperty();
        if(notchProperty==null||!notchProperty.isNotchEnable())return;
        final int height = notchProperty.getNotchHeight();
        int displayRotation = LayoutUtils.getDisplayRotation(MainActivity.getInstance());
        // Together these tests return for every rotation except 90 and 270; for example, 180
        // returns here.
        if(displayRotation==0||displayRotation!=90&&displayRotation!=270){
            return;
        }
        guide_map_content_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                guide_map_content_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Leaves the margins unchanged when isNeedUse() is true at layout time.
                if(isNeedUse())return;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) guide_map_content_view.getLayoutParams();
                if(layoutParams!=null){
                    layoutParams.setMargins(height+5,0,height+5,0);
                    guide_map_content_view.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Undoes the touch setting and the refresh-listener registration made in appear() before the
     * base class cleans up.
     */
    @Override
    public void onDestroy() {
        MapManager.getInstance().setIsmEnableTouchEnroute(true);
        NaviStatusController.getInstance().removeRefreshListener(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the annotation panel's operation flag to false each time the screen starts.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When the page is being left by going back, the camera animation is cancelled before the base
     * stop, and the navigation style is switched off after it.
     */
    @Override
    public void onStop() {
        if(isBacking()){
            MapCameraManager.getInstance().cancelAnimation();
        }
        super.onStop();
        if(isBacking()){
            MapManager.getInstance().enabledNaviStyle(false);
        }
    }

    /**
     * 点击事件统一处理
     */
    @Override
    public void onClick(View v) {
        // Tapping the small map opens the route overview, the same as the overview button.
        // btn_car_speed has no branch here, so its clicks fall through.
        int id = v.getId();
        if (id == R.id.btn_map_overview) { // 全览
            onBtnRoutePreview();
        } else if (id == R.id.btn_map_overview_cancel) { // 重置全览
            onBtnRoutePreviewCancel();
        } else if (id == R.id.view_small_map) {
            onBtnRoutePreview();
        } else if (id == R.id.btn_map_voice) { // 语音
            onBtnVoice();
        }
    }

    /**
     * 地图状态栏
     */
    private void addStatusBarView() {
        // The child viewer is created only on first init. Later calls reuse the same content view,
        // so it must be detached from its old parent first; Android's addView throws
        // IllegalStateException for a view that already has a parent.
        if(isInitViewer()){
            mapStatusBarViewer.useByCreate(this,null);
        }
        RelativeLayout rel_guide_map_status_bar = (RelativeLayout) getContentView().findViewById(
                R.id.rel_guide_map_status_bar);
        View v = mapStatusBarViewer.getContentView();
        // 必须先考虑剥离当前视图
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        // 创建LayoutParams
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 添加视图进入父容器
        rel_guide_map_status_bar.addView(v, rlp);
    }


    /**
     * 显示缩放组件，比例尺
     */
    private void addZoomView() {
        if(isInitViewer()){
            mapZoomViewer.useByCreate(this,null);
            mapScaleViewer.useByCreate(this,null);
        }
        RelativeLayout rel_guide_map_center = (RelativeLayout) getContentView().findViewById(
                R.id.rel_guide_map_center);

        View zoomView = mapZoomViewer.getContentView();
        View scaleView = mapScaleViewer.getContentView();
        // The two views are detached only when both already have a parent.
        if (zoomView.getParent() != null && scaleView.getParent() != null) {
            // 必须先考虑剥离当前视图
            ((ViewGroup) zoomView.getParent()).removeView(zoomView);
            ((ViewGroup) scaleView.getParent()).removeView(scaleView);
        }
        
        RelativeLayout.LayoutParams lpZoomView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The zoom control is pinned to the bottom-right of the center container, with
        // dimension-based right and bottom margins.
        lpZoomView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpZoomView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        
        // 横屏
        if (isLandscape()) {
            lpZoomView.setMargins(0, 0, LayoutUtils
                    .getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_l));
        } else {// 竖屏
            lpZoomView.setMargins(0, 0, LayoutUtils
                    .getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_l));
        }
        
        // 比例尺
        RelativeLayout.LayoutParams lpScaleView = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpScaleView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpScaleView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // 横屏
        if (isLandscape()) {
            lpScaleView.setMargins(
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_high_way_simple_view_margin_left_p), 0, 0,
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
        } else {
            lpScaleView.setMargins(LayoutUtils
                    .getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, LayoutUtils
                    .getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
        }
        
        
        // 将视图添加到父容器
        rel_guide_map_center.addView(zoomView, lpZoomView);
        
        // 将比例尺放在高速视图上
        if (isLandscape()) {
            RelativeLayout rel_guide_map_center_top = (RelativeLayout) getContentView().findViewById(
                    R.id.rel_guide_map_center_top);
            rel_guide_map_center_top.addView(scaleView, lpScaleView);
        } else {
            rel_guide_map_center.addView(scaleView, lpScaleView);
        }
        
        // Applies the TRACK_NAVI-dependent scale visibility now that the scale view is placed.
        updateScale();
    }

    /**
     * << 实用工具视图（内容：天气、摇一摇、ＥＴＡ）>>
     */
    private void addToolsView() {
        // On first init, hides the weather and shake-tool parts of the tools viewer and refreshes
        // it once. Orientation changes only re-place the existing view.
        if(isInitViewer()){
            mapToolsViewer.useByCreate(this,null);
            mapToolsViewer.setWeatherVisibility(View.GONE);//天气
            mapToolsViewer.setToolVisibility(View.GONE);//摇一摇视图
            mapToolsViewer.refreshView();
        }
        RelativeLayout rel_guide_map_center = (RelativeLayout) getContentView().findViewById(
                R.id.rel_guide_map_center);
        View v = mapToolsViewer.getContentView();
        // 必须先考虑剥离当前视图
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        // 创建LayoutParams
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned top-right with dimension-based top and right margins.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.setMargins(0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tools_view_to_top_p),
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tools_view_to_right_p), 0);
        // 添加视图进入父容器
        rel_guide_map_center.addView(v, rlp);
        // Sets tool and truck-info visibility from the current NaviStatus flags.
        updateToolView();
    }

    /**
     * 导航信息
     */
    private void addGuideInfoView() {
        // On first init, links the expand view's hidden state to the lane view. In portrait the
        // lane view is enabled only while the expand view is hidden; in landscape it is always
        // enabled.
        if(isInitViewer()){
            mapGuideInfoViewer.useByCreate(this,null);
            mapGuideInfoViewer.setOnExpandViewHiddenListener(new MapGuideInfoViewer.OnExpandViewHiddenListener() {
                @Override
                public void onExpandViewHidden(boolean isHidden) {
                    if(!LayoutUtils.isLandscape()){
                        setLaneViewEnable(isHidden);
                    }else {
                        setLaneViewEnable(true);
                    }
                }
            });
        }
        View v = mapGuideInfoViewer.getContentView();
        RelativeLayout rel_guide_map_top_bar = (RelativeLayout) getContentView().findViewById(
                R.id.rel_guide_map_top_bar);
        // 必须先考虑剥离当前视图
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }

        // Landscape: wraps width and fills height, with 10-space margins on the left and bottom.
        if (isLandscape()) {// 横屏
            // 创建LayoutParams
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlp.setMargins(
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10),
                    0,
                    0,
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10));
            // 添加视图进入父容器
            rel_guide_map_top_bar.addView(v, rlp);
        } else {// 竖屏
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            NotchProperty notchProperty = HmiCommondata.getG_instance().getNotchProperty();
            // Portrait with a notch: top margin = notch height − status view height + 5dp. For
            // example, a notch of 80px, a status height of 60px and 5dp = 15px at density 3 give
            // 35px. The result is negative when the notch is shorter than the status height minus
            // 5dp.
            if(notchProperty!=null&&notchProperty.isNotchEnable()){
                int notch = notchProperty.getNotchHeight();
                rlp.setMargins(LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p),
                        notch-LayoutUtils
                                .getPxByDimens(R.dimen.fdnavi_map_guide_status_view_height_p)+LayoutUtils.dp2px(5.0F)//减去状态栏高度
                        , LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p), 0);
            }else {
                rlp.setMargins(LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p),0, LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p), 0);
            }
            rel_guide_map_top_bar.addView(v, rlp);
        }
        // Starting lane state: disabled only when a junction is shown in portrait, matching the
        // listener above.
        if (MapManager.getInstance().getShowJunction() && !isLandscape()) {
            setLaneViewEnable(false);
        } else {
            setLaneViewEnable(true);
        }
    }

    /**
     * 高速信息
     */
    private void addGuideHighWayView() {
        // Places the highway view at the bottom of the center container, or of the center-top
        // container in landscape. In landscape its bottom margin reuses the scale's bottom
        // dimension, so the two line up.
        if(isInitViewer()){
            mapHighWayViewer.useByCreate(this,null);
        }

        // 高速信息
        RelativeLayout rel_guide_map_center = (RelativeLayout) getContentView().findViewById(
                R.id.rel_guide_map_center);

        if(isLandscape()){
            rel_guide_map_center = (RelativeLayout) getContentView().findViewById(
                    R.id.rel_guide_map_center_top);
        }
        View v_high_way_simple_view = mapHighWayViewer.getContentView();
        if (v_high_way_simple_view.getParent() != null) {
            // 必须先考虑剥离当前视图
            ((ViewGroup) v_high_way_simple_view.getParent()).removeView(v_high_way_simple_view);
        }

        // 创建LayoutParams
        RelativeLayout.LayoutParams llp_high_way_simple_view = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp_high_way_simple_view.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (isLandscape()) {
            llp_high_way_simple_view.setMargins(
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_high_way_simple_view_margin_left_p), 0,
                    0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
        } else {
            llp_high_way_simple_view.setMargins(
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_high_way_simple_view_margin_left_p), 0,
                    0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_high_way_simple_view_margin_bottom_p));
        }

        // 添加视图进入父容器
        rel_guide_map_center.addView(v_high_way_simple_view,
                llp_high_way_simple_view);
    }



    /**
     * 导航底部栏
     */
    private void addGuideBottomBarView() {
        // Creates the bottom bar on first init and docks it full-width. Its button listener is set
        // again when the view changes: left ends the simulation, middle stops back-to-location,
        // and right does nothing.
        if(isInitViewer()){
            mapGuideBottomBarViewer.useByCreate(this,null);
        }
        RelativeLayout rel_guide_bottom_bar = (RelativeLayout) getContentView().findViewById(
                R.id.rel_guide_bottom_bar);
        View v = mapGuideBottomBarViewer.getContentView();
        // 必须先考虑剥离当前视图
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        // 创建LayoutParams
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 添加视图进入父容器
       rel_guide_bottom_bar.addView(v, rlp);
        if (isViewChange()) {
            // 设置底部栏按钮点击监听
            mapGuideBottomBarViewer
                    .setOnBtnClicktListener(new MapGuideBottomBarViewer.OnBtnLeftListener() {

                        @Override
                        public void onBtnLeftClick() {
                            exitSimulating();
                        }

                        @Override
                        public void onBtnRightClick() {
                        }

                        @Override
                        public void onBtnMiddleClick() {
                            stopBackToLoc();
                        }
                    });
        }
    }

    /**
     * 交通
     */
    private void addTmcRouteLineView() {
        // Returns without drawing when the layout has no route-line view. Otherwise it draws the
        // current route's traffic state as a vertical drawable (setIsHorizotal(false)).
        if (view_tmc_route_line == null)return;
        RouteBase curRouteBase = NaviController.getInstance().getCurrentRouteInfo().getRouteBase();
        mapTmcDrawable = new MapTmcDrawable(curRouteBase, true);
        mapTmcDrawable.setIsHorizotal(false);
        view_tmc_route_line.setBackgroundDrawable(mapTmcDrawable);
    }

    /**
     * UI现实数据更新，在addContentView之后调用
     */
    public void updateUI() {
        // 更新界面电子眼锁车模式
        NaviStatusController.getInstance().getElectroneyeLockMapMode();

        // 更新声音按钮状态
        updateBtnVoiceState();
        // 更新全览按钮状态
        updateBtnRoutePreviewState();

        // Runs after the voice and overview controls are refreshed, so road name and speed reflect
        // the latest NaviController data.
        updateNaviInfo();
    }

    /**
     * 退出模拟导航
     */
    private void exitSimulating() {
        // Acts only while SIMULATING is active. Leaving the page is then handled in
        // onNaviStatusRefresh when the status change arrives.
        if (NaviStatus.SIMULATING.isActive()) {
            NaviStatusController.getInstance().exitNavi(false);
        }
    }

    /**
     * 全览
     */
    private void onBtnRoutePreview() {
        // Cancels any running camera animation first so it does not override the fit. Only under
        // TRACK_NAVI is the route highlighted and its bounds fitted into the overview screen rect.
        MapCameraManager.getInstance().cancelAnimation();
        if (NaviStatus.TRACK_NAVI.isActive()) {
            bRoutePreview = true;
            MapController.getInstance().highlightRoute();
            MapController.getInstance().fitWorldAreaToRect(
                    NaviRouteManager.getInstance().getRouteInfo().getRect(),
                    getMapRouteScreenBounds());
        }

        updateBtnRoutePreviewState();
    }

    /**
     * 重置全览
     */
    private void onBtnRoutePreviewCancel() {
        // Only when TRACK_NAVI is not active does this clear the overview flag and resume
        // navigation through continueNavi.
        if (!NaviStatus.TRACK_NAVI.isActive()) {
            bRoutePreview = false;
            NaviStatusController.getInstance().continueNavi();
        }

        updateBtnRoutePreviewState();
    }

    /**
     * Visibility table. When TRACK_NAVI is active the flag is cleared. If the small map is
     * enabled, the small map shows and the traffic line and overview button hide; if not, the
     * traffic line and overview button show and the small map hides. Outside TRACK_NAVI all three
     * hide. The cancel button shows exactly when bRoutePreview is true; for example, under
     * TRACK_NAVI it always ends invisible.
     */
    private void updateBtnRoutePreviewState() {
        boolean isTruckNavi = NaviStatus.TRACK_NAVI.isActive();
        if (isTruckNavi) {
            bRoutePreview = false;
        }

        if (isTruckNavi) {
            boolean enableNaviSmallMap =  SmallMapController.InstanceHolder.smallMapController.isNaviSmallMapEnable();//开启小地图
            if (enableNaviSmallMap) {// 走小地图 ，不走交通条
                smallMapView.setVisibility(bRoutePreview ? View.INVISIBLE : View.VISIBLE);
                view_tmc_route_line.setVisibility(View.INVISIBLE);
                btn_map_overview.setVisibility( View.INVISIBLE);
            } else {
                smallMapView.setVisibility(View.INVISIBLE);
                view_tmc_route_line.setVisibility(View.VISIBLE);
                btn_map_overview.setVisibility(bRoutePreview ? View.INVISIBLE : View.VISIBLE);
            }
        } else {
            view_tmc_route_line.setVisibility(View.INVISIBLE);
            btn_map_overview.setVisibility( View.INVISIBLE);
            smallMapView.setVisibility( View.INVISIBLE);
        }

        btn_map_overview_cancel.setVisibility(bRoutePreview ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 点击按钮语音
     */
    private void onBtnVoice() {
        // Flips the stored voice preference and sends the same new value to UserSettingController.
        // For example, true becomes false in both, and the button then shows the silent drawable.
        boolean voicePlay =  SettingPreferences.NAVI_VOICE_PLAY.get();
        SettingPreferences.NAVI_VOICE_PLAY.set(!voicePlay);
        UserSettingController.getInstance().setNaviVoicePlayState(!voicePlay);

        updateBtnVoiceState();
    }

    /**
     * 更新语音状态
     */
    private void updateBtnVoiceState() {
        // Hidden under TRACK_NAVI. Otherwise it shows the sound or silent drawable according to
        // the stored preference.
        if (btn_map_voice == null)return;
        boolean isTruckNavi = NaviStatus.TRACK_NAVI.isActive();

        if (isTruckNavi) {
            btn_map_voice.setVisibility(View.INVISIBLE);
        } else {
            btn_map_voice.setVisibility(View.VISIBLE);

            if ( SettingPreferences.NAVI_VOICE_PLAY.get()) {
                btn_map_voice
                        .setBackgroundResource(R.drawable.fdnavi_fdmap_btn_map_sound);
            } else {
                btn_map_voice
                        .setBackgroundResource(R.drawable.fdnavi_fdmap_btn_map_silent);
            }
        }
    }

    /**
     * 通道方式切换，拥堵信息，全览切换
     */
    @Monitor(MsgID.fdnavi_event_navi_track_change)
    public void naviTruckChange() {
        // 更新按钮可视状态
        updateBtnRoutePreviewState();
        // 更新声音按钮状态
        updateBtnVoiceState();
        //更新比例尺
        updateScale();
        //刷新实用工具视图
        updateToolView();
        // Last step for the track-change message, which updateJunction also handles.
        // updateHighwayInfo returns early when the highway viewer is null or isNeedUse() is true.
        updateHighwayInfo();
    }

    /**
     * The whole tools view hides under TRACK_NAVI. Otherwise truck info shows only when NAVIGATING
     * is active, SIMULATING is not, and FDLogic allows restriction visibility. For example, with
     * NAVIGATING and SIMULATING both active, truck info is hidden.
     */
    private void updateToolView() {
        boolean isTruckNavi = NaviStatus.TRACK_NAVI.isActive();
        boolean isNaviing = NaviStatus.NAVIGATING.isActive();
        boolean isSImuNavi = NaviStatus.SIMULATING.isActive();
        if(isTruckNavi) {
            mapToolsViewer.getContentView().setVisibility(View.GONE);
        }else {
            mapToolsViewer.getContentView().setVisibility(View.VISIBLE);
            if (isNaviing){
                if (isSImuNavi||!FDLogic.getInstance().getRestrictionVisibility()) {
                    mapToolsViewer.setTruckInfoVisibility(View.GONE);
                } else {
                    mapToolsViewer.setTruckInfoVisibility(View.VISIBLE);
                }
            }else {
                mapToolsViewer.setTruckInfoVisibility(View.GONE);
            }
        }

    }

    /**
     * 更新当前道路与车速显示
     */
    @Monitor(MsgID.fdnavi_event_navi_data_change)
    public void updateNaviInfo() {
        // 更新当前道路
        updateCurrentRoadName();
        // 更新车速
        updateCarSpeed();
    }

    /**
     * 更新车速
     */
    private void updateCarSpeed() {
        // Returns when the speed button was not found. The text is replaced only when it differs,
        // which avoids redundant setText calls on every data message.
        if (btn_car_speed == null)return;
        String carSpeed = getCarSpeed(NaviController.getInstance().getNaviData());

        if(!carSpeed.equals(btn_car_speed.getText())){
            btn_car_speed.setText(carSpeed);
        }
    }

    /**
     * 更新当前道路名显示
     */
    private void updateCurrentRoadName() {
        // A null road name hides the button and stops there. Otherwise the button is visible only
        // under TRACK_NAVI, and its text is replaced only when it changed.
        if (btn_current_road == null)return;
        final String roadName = getCurrentRoad(NaviController.getInstance().getNaviData());
        if (roadName == null) {
            btn_current_road.setVisibility(View.INVISIBLE);
            return;
        }
        

        boolean isTruckNavi = NaviStatus.TRACK_NAVI.isActive();
        if (isTruckNavi) {
            btn_current_road.setVisibility(View.VISIBLE);
        } else {
            btn_current_road.setVisibility(View.INVISIBLE);
        }

        if (!btn_current_road.getText().equals(roadName)) {
            btn_current_road.setText(roadName);
        }
    }

    // 全览时路线在屏幕上的显示区域，按横竖屏分别缓存
    private Rect landscapeMapRouteScreenBounds;
    private Rect portraitMapRouteScreenBounds;

    /**
     * Computes each orientation's rect once, through initMapRouteScreenBounds, and caches it. A
     * new Rect copy is returned so a caller that changes it does not change the cache.
     */
    private Rect getMapRouteScreenBounds() {
        Rect rect = isLandscape()?
                landscapeMapRouteScreenBounds==null?
                        landscapeMapRouteScreenBounds = initMapRouteScreenBounds():
                        landscapeMapRouteScreenBounds:
                        portraitMapRouteScreenBounds==null?
                                portraitMapRouteScreenBounds = initMapRouteScreenBounds():
                                portraitMapRouteScreenBounds;
        return new Rect(rect);
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onBackPressed() {
        // Consumes the back key while simulating and ends the simulation; otherwise returns false
        // so the default back handling runs.
        if (NaviStatus.SIMULATING.isActive()) {
            // 退出界面
            NaviStatusController.getInstance().exitNavi(false);
            return true;
        }
        return false;
    }

    /**
     * Returns when the scale viewer is null or isNeedUse() is true. The scale is hidden under
     * TRACK_NAVI and shown otherwise.
     */
    private void updateScale()

    {
        if(mapScaleViewer==null||mapScaleViewer.isNeedUse())
            return;
        if(NaviStatus.TRACK_NAVI.isActive()){
            mapScaleViewer.show(false);
        }else {
            mapScaleViewer.show(true);
        }
    }

    /**
     * Under TRACK_NAVI the highway view is refreshed; otherwise it is hidden.
     */
    private void updateHighwayInfo() {
        if(mapHighWayViewer==null||mapHighWayViewer.isNeedUse())
            return;
        if(NaviStatus.TRACK_NAVI.isActive()){
            mapHighWayViewer.updateHighWayView();
        }else {
            mapHighWayViewer.show(false);
        }
    }

    /**
     * Stores the listener before ending the simulation so onNaviStatusRefresh can complete it. If
     * SIMULATING is not active, the listener is stored but no exit starts here.
     */
    @Override
    public void onOutNavi(BaseViewer.CommonListener listener) {
        this.commonListener = listener;
        if (NaviStatus.SIMULATING.isActive()) {
            // 退出界面
            NaviStatusController.getInstance().exitNavi(false);
        }
    }

    /**
     * Also handles the track-change message. The junction view is hidden only while NAVIGATING is
     * active and TRACK_NAVI is not; in every other case it is shown.
     */
    @Monitor(MsgID.fdnavi_event_navi_track_change)
    public void updateJunction(){
        if (NaviStatus.NAVIGATING.isActive() && !NaviStatus.TRACK_NAVI.isActive()){
            ExpandCrossroadController.getInstance().setJunctionVisible(false);
        }else{
            ExpandCrossroadController.getInstance().setJunctionVisible(true);
        }
    }

    /**
     * tkey 0 goes to the base class. tkey 1 ends navigation and, 500 ms later, opens the detail
     * page with ekey and value, which must be a String or the cast throws. Other tkey values are
     * ignored.
     */
    @Override
    public void onMsg(int tkey, int ekey, Object value) {
        if(tkey == 0){
            super.onMsg(tkey,ekey,value);
        }else if(tkey == 1){
            // 退出导航后打开详情页
            NaviStatusController.getInstance().exitNavi(false);
            final String shareCode = (String)value;
            GlobalUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goDetailPage(ekey,shareCode);
                }
            }, 500);
        }
    }

    /**
     * After the base back-to-location, reapplies the navigation lock-map mode and lets
     * NaviStatusController restore its lock mode.
     */
    @Override
    protected void backToLoc() {
        super.backToLoc();
        LockMapMode naviLockMapMode = NaviStatusController.getInstance().getNaviLockMapMode();
        LockMapManager.getInstance().setMode(naviLockMapMode);
        NaviStatusController.getInstance().recoverLockMode();
    }

    /**
     * Reacts only when SIMULATING has changed and is now inactive. With a stored listener, it
     * opens BrowseMapPage and, 300 ms later, calls onComplete(null) once and clears the listener.
     * Without one, it hands the stored RouteCollection, if any, to RouteExplorer and goes back one
     * page.
     */
    @Override
    public void onNaviStatusRefresh() {
        // 刷新数据
        if (NaviStatus.SIMULATING.isChange()) {
            if (!NaviStatus.SIMULATING.isActive()) {
                if(commonListener!=null){
                    PageManager.go(new BrowseMapPage());
                    GlobalUtil.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commonListener.onComplete(null);
                            commonListener = null;
                        }
                    }, 300);
                }
                else{
                    // 从导航中获取路线集并设置给路线管理器
                    RouteCollection rc = HmiCommondata.getG_instance().getRouteCollection();
                    if(rc != null){
                        RouteExplorer.getInstance().acceptRoutes(rc);
                    }
                    // 退回到上一界面
                    PageManager.back();
                }
            }
        }
    }
}
