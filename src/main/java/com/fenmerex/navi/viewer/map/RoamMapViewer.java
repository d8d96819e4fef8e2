/*
 * Runs the map screen shown while RouteWanderLogic tracks a drive with no route, and switches it
 * between a locked state and a dragged state. appear() locks the map to the navigation lock mode,
 * finds the bottom-bar views and embeds the zoom, scale, tools, extend-tools and tip sub-viewers.
 * The @Monitor methods refresh driven distance and time, the GPS-search banner, the track-record
 * button and the UI after a manual map move. A click on blank map unlocks the map and shows the
 * dragged UI, and backToLoc() locks it again. refreshUi(boolean) is the single switch between the
 * two UI states, and onStart/onStop pair the camera listener and the voice-state setup.
 */
package com.fenmerex.navi.viewer.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyWanderSpeedView;
import com.fenmerex.navi.viewer.base.MapGuideBaseViewer;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.RecordTrackController;
import com.ellaza.android.controller.UserSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.logic.CameraReporter;
import com.ellaza.android.logic.routewander.RouteWanderLogic;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.SettingPreferences;
import com.ellaza.android.util.TimeUtils;
import com.ellaza.android.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handles its own button clicks, and delegates view injection to an injector built by
 * RoamMapViewerAspect.
 */
public class RoamMapViewer extends MapGuideBaseViewer implements
        View.OnClickListener, InjectViewListener {

    /**
     * 构造函数的初始化切点，交给RoamMapViewerAspect做预处理
     */
    private static final JoinPoint.StaticPart INITIALIZATION_PART;

    static {
        // Built once when the class loads, this static part describes the constructor's
        // initialization, and every constructor call reuses it to build its join point.
        Factory factory = new Factory("RoamMapViewer.java", RoamMapViewer.class);
        INITIALIZATION_PART = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.RoamMapViewer", "", "", ""), 67);
    }

    /**
     * 由RoamMapViewerAspect创建的注入器
     */
    private InjectViewListener viewInjector;

    /**
     * Bottom-bar buttons, bound in findViews() and routed through onClick(View) by view id.
     */
    private Button btn_exit;
    private Button btn_continue;
    private Button btn_info;
    private Button btn_setting;
    private Button btn_cancel;
    private Button end_roam;
    private Button exit_app;

    private Button btn_map_voice;

    /**
     * The two bottom panels are shown one at a time: btn_exit swaps to the exit panel and
     * btn_cancel swaps back.
     */
    private ViewGroup rel_bottom_info;
    private ViewGroup rel_bottom_exit;

    private ViewGroup rel_info_gps;
    private ImageView image_normal_gps;
    private ViewGroup btn_REC;
    private ViewGroup ll_alert_view;
    private TextView txt_timer;
    private int count = 11;
    /**
     * Cached lazily by getResource() so the global Resources is fetched only once.
     */
    private Resources res = null;
    private Context context;

    /**
     * These sub-viewers are never assigned in this class, and most code here uses them without a
     * null check, so injection must finish before appear() runs.
     */
    @ViewerInject
    MapExtendToolsViewer mapExtendToolsViewer;

    @ViewerInject
    MapTools2Viewer mapToolsViewer;
    @ViewerInject
    MapZoomViewer mapZoomViewer;
    @ViewerInject
    MapScaleViewer mapScaleViewer;
    @ViewerInject
    MapNaviSettingViewer mapNaviSettingViewer;
    @ViewerInject
    MapTipViewer mapTipViewer;

    private MyWanderSpeedView btn_speed;

    /**
     * GPS定位图标
     */
    private int gpsAnimationId = 0;
    /**
     * Four frames of the GPS-search animation, cycled in order by MyTimerTask through
     * gpsAnimationId.
     */
    private int[] gpsAnimationIds = {R.drawable.fdnavi_ic_map_gps01_portrait,
            R.drawable.fdnavi_ic_map_gps02_portrait,
            R.drawable.fdnavi_ic_map_gps03_portrait,
            R.drawable.fdnavi_ic_map_gps04_portrait};
    /**
     * Filled by initGps() and set to null in onDestroy(), which is why setGpsDrawable() checks it
     * for null.
     */
    private Drawable[] gpsAnimationDrawable = new Drawable[gpsAnimationIds.length];
    /**
     * Replaced on every startGpsTimer() call and cleared by stopGpsTimer(), so at most one
     * animation timer is referenced at a time.
     */
    private Timer gpsAnimationTimer = null;
    private TimerTask gpsAnimationRunnable = null;
    private MapManager mapManager;
    /**
     * The same singleton that appear() reaches through LockMapManager.getInstance(), used for lock
     * and unlock on map clicks and in backToLoc().
     */
    private final LockMapManager lockMapManager = LockMapManager.getInstance();// 封装后的底图manager

    @Override
    protected void setMyViewerParam() {
        // Both branches use the same portrait layout, and the landscape branch also sets it as the
        // landscape content view, so rotation does not change the layout.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdmap_roam_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_roam_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdmap_roam_por;
            myViewerParam.layoutCount = 2;
        }
    }

    /**
     * Each new instance passes its initialization join point to RoamMapViewerAspect for
     * pretreatment before it is used.
     */
    public RoamMapViewer() {
        JoinPoint point = Factory.makeJP(INITIALIZATION_PART, this, this);
        RoamMapViewerAspect.aspectOf().pretreatment(point);
    }

    @Override
    public void injectView() {
        // The injector is created on first use, so injectView() and injectViewToSubViewer() share
        // one instance whichever of them runs first.
        if (viewInjector == null) {
            viewInjector = RoamMapViewerAspect.aspectOf().createInjector(this);
        }
        viewInjector.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (viewInjector == null) {
            viewInjector = RoamMapViewerAspect.aspectOf().createInjector(this);
        }
        viewInjector.injectViewToSubViewer();
    }

    @Override
    public void appear() {
        // Runs only on the viewer's first initialization, so the map click listener is added once
        // and the lock mode is set once.
        if (isInitViewer()) {// 第一次初始化此viewer
            enableBackToLoc(true);// 设置点击空白区域时开启自由拖动和回车位判断。
            // 设置底图模式。
            LockMapMode naviMapMode = NaviStatusController.InstanceHolder.naviStatusController
                    .getNaviLockMapMode();
            LockMapManager.getInstance().setMode(naviMapMode);
            // 设置底图模式完毕。
            mapManager = MapManager.getInstance();
            mapManager.addMapClickListener(mapClickListener);// 底图点击事件。
        }

        // findViews() must run before showGpsInfo() below, which dereferences rel_info_gps, and
        // before refreshUi(), which touches btn_info, btn_continue and btn_map_voice.
        if (isViewChange()) {//第一次初始化此view
            context = GlobalUtil.getContext();


            findViews();// 初始化控件。
            // 初始化GPS动画资源
            initGps();
            // 第一次进入漫游状态时。
            btn_info.setVisibility(View.VISIBLE);
            btn_continue.setVisibility(View.GONE);
        }

        //底部GPS UI
        showGpsInfo();

        // 地图UI
        if (isViewChange()) {//第一次初始化View
            // The sub-viewers are attached before refreshUi() below calls setViewShow on them, and
            // addTipView() needs ll_alert_view from findViews().
            addZoomView();//添加底部缩放和比例尺
            addToolsView();// 添加地图右侧工具栏
            addExtendToolsView();// 右侧展开更多工具界面
            addTipView();
        }
        // 地图UI菜单设置
        mapToolsViewer.setViewShow(false);/// 设置工具栏初始状态
        // A fresh view starts in the locked, non-dragged state, with the map locked to the current
        // navigation mode.
        if (isViewChange()) {
            setMapDir();
            refreshUi(false);
        }
    }

    /**
     * 设置方向底图锁车效果。
     */
    private void setMapDir() {
        // Reads the same navigation lock mode that appear() applied, and hands it to MapController
        // so the map direction follows it.
        LockMapMode naviLockMapMode = NaviStatusController.InstanceHolder.naviStatusController
                .getNaviLockMapMode();
        MapController.InstanceHolder.mapController.lockMapMode(naviLockMapMode);
    }

    private void findViews() {
        // Every view is looked up in the current content view, so this must run again whenever the
        // content view changes, as appear() does under isViewChange().
        View v = getContentView();

        rel_info_gps = (ViewGroup) v.findViewById(R.id.rel_info_gps);
        image_normal_gps = (ImageView) v.findViewById(R.id.image_normal_gps);
        rel_bottom_info = (ViewGroup) v.findViewById(R.id.rel_bottom_info);

        btn_exit = (Button) v.findViewById(R.id.btn_exit);
        btn_continue = (Button) v.findViewById(R.id.btn_continue);
        btn_info = (Button) v.findViewById(R.id.btn_info);
        btn_setting = (Button) v.findViewById(R.id.btn_setting);
        rel_bottom_exit = (ViewGroup) v.findViewById(R.id.rel_bottom_exit);
        btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        end_roam = (Button) v.findViewById(R.id.end_roam);
        exit_app = (Button) v.findViewById(R.id.exit_app);

        btn_REC = (ViewGroup) v.findViewById(R.id.btn_REC);
        txt_timer = (TextView) v.findViewById(R.id.txt_timer);// 录轨计时

        ll_alert_view = (ViewGroup) v.findViewById(R.id.ll_alert_view);
        btn_speed = (MyWanderSpeedView) v.findViewById(R.id.btn_speed_view);
        btn_map_voice = (Button) v.findViewById(R.id.btn_map_voice);
        btn_exit.setOnClickListener(this);
        btn_continue.setOnClickListener(this);
        btn_info.setOnClickListener(this);
        btn_setting.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        end_roam.setOnClickListener(this);
        exit_app.setOnClickListener(this);
        btn_REC.setOnClickListener(this);

        btn_map_voice.setOnClickListener(this);
        // Returning true consumes every touch on the GPS banner, so taps on it are not passed on
        // to what lies below.
        rel_info_gps.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    private void addZoomView() {
        // The sub-viewers are created only on the first viewer init, and later view changes
        // reattach the same content views.
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
        }
        RelativeLayout container = (RelativeLayout) getContentView().findViewById(R.id.rel_roam_map_center);
        View zoom = mapZoomViewer.getContentView();
        View scale = mapScaleViewer.getContentView();
        // A view that still has a parent cannot be added to another, so both are detached first,
        // but only when each already has a parent, as after a layout rebuild.
        if (zoom.getParent() != null && scale.getParent() != null) {
            ((ViewGroup) zoom.getParent()).removeView(zoom);
            ((ViewGroup) scale.getParent()).removeView(scale);
        }

        // The zoom control is pinned bottom-right and the scale bottom-left, and both use the same
        // bottom margin so they line up.
        RelativeLayout.LayoutParams lpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int margin_right = LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p);
        int margin_bottom = LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p);

        lpParams.setMargins(0, 0, margin_right, margin_bottom);

        RelativeLayout.LayoutParams lpScaleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpScaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpScaleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        int margin_left = LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p);
        lpScaleParams.setMargins(margin_left, 0, 0, margin_bottom);

        container.addView(zoom, lpParams);
        container.addView(scale, lpScaleParams);
    }

    /**
     * 地图动工具栏
     */
    private void addToolsView() {
        // On first creation the tools viewer hides its weather element and refreshes once, before
        // it is placed.
        if (isInitViewer()) {
            mapToolsViewer.useByCreate(this, null);
            mapToolsViewer.setWeatherVisibility(View.GONE);
            mapToolsViewer.refreshView();
        }
        RelativeLayout rel_map_tools = (RelativeLayout) getContentView().findViewById(R.id.rel_roam_map_center);
        View tools = mapToolsViewer.getContentView();
        if (tools.getParent() != null) {
            ((ViewGroup) tools.getParent()).removeView(tools);
        }
        RelativeLayout.LayoutParams lpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lpParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The tools are anchored top-right, pushed down by one spacing dimension and in from the
        // right edge.
        int margin_top = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_140);
        int margin_right = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tools_view_to_right_p);
        lpParams.setMargins(0, margin_top, margin_right, 0);
        rel_map_tools.addView(tools, lpParams);

        // Guarded by isInitView() rather than isInitViewer(), so the expand listener is set per
        // view init, and expanding opens the extend-tools drawer.
        if (isInitView()) {
            mapToolsViewer.setOnToolExpandListener(new MapTools2Viewer.OnToolExpandListener() {
                @Override
                public void onToolExpand() {
                    onBtnTools();
                }
            });
        }
    }

    private void onBtnTools() {
        mapExtendToolsViewer.openDrawer();
    }

    /**
     * The extend-tools view fills the screen through addInteralView, and unlike the other
     * sub-views it is not detached from an old parent first.
     */
    private void addExtendToolsView() {
        if (isInitViewer()) {
            mapExtendToolsViewer.useByCreate(this, null);
        }
        View extendTools = mapExtendToolsViewer.getContentView();
        RelativeLayout.LayoutParams lpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        addInteralView(extendTools, lpParams);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, and an id that matches no branch does nothing.
        if (v.getId() == R.id.btn_exit) {// 结束漫游文字
            rel_bottom_info.setVisibility(View.GONE);
            rel_bottom_exit.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.btn_continue) {// 继续漫游
            // Continuing restores the locked UI and then locks the map again to the current
            // navigation mode.
            refreshUi(false);
            setMapDir();
        } else if (v.getId() == R.id.btn_info) {// "已行驶"信息，不做处理

        } else if (v.getId() == R.id.btn_setting) {// 设置按钮
            // The back-to-location countdown stops while settings are open, and the dialog's
            // dismiss listener checks it again through updateBackToLocStatus().
            stopBackToLoc();//打开设置时取消回车位判断
            showNaviSettingDialog();
        } else if (v.getId() == R.id.btn_cancel) {
            rel_bottom_info.setVisibility(View.VISIBLE);
            rel_bottom_exit.setVisibility(View.GONE);
        } else if (v.getId() == R.id.end_roam) {// 退出漫游按钮
            // Wander tracking is stopped before the page is popped, as onBackPressed() also does.
            RouteWanderLogic.getInstance().stop();
            PageManager.back();
        } else if (v.getId() == R.id.exit_app) {
            NaviStatusController.InstanceHolder.naviStatusController.exitApp();  //退出应用程序
        } else if (v.getId() == R.id.btn_REC) {// 录轨
            // Ends track recording by hand and shows a toast on success or failure through the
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
        } else if (v.getId() == R.id.btn_map_voice) {
            onBtnVoice();
        }
    }

    /**
     * 声音按钮点击事件，切换导航语音播报开关
     */
    private void onBtnVoice() {
        // Flips the saved voice setting, pushes the same value to the controller and redraws the
        // icon; for example true becomes false and shows the silent background.
        boolean curState = SettingPreferences.NAVI_VOICE_PLAY.get();
        SettingPreferences.NAVI_VOICE_PLAY.set(!curState);
        UserSettingController.getInstance().setNaviVoicePlayState(!curState);
        updateBtnVoiceState();
    }

    /**
     * 更改声音按钮状态
     */
    private void updateBtnVoiceState() {
        // Guards against being called before findViews() has bound the button.
        if (btn_map_voice == null) {
            return;
        }
        boolean curState = SettingPreferences.NAVI_VOICE_PLAY.get();
        if (curState) {
            btn_map_voice.setBackgroundResource(R.drawable.fdnavi_fdmap_btn_map_sound);
        } else {
            btn_map_voice.setBackgroundResource(R.drawable.fdnavi_fdmap_btn_map_silent);
        }
    }

    /**
     * 初始化Gps的图标
     */
    private void initGps() {
        // Each frame is loaded once, and the drawable array was sized from gpsAnimationIds, so the
        // two indices match.
        for (int i = 0; i < gpsAnimationDrawable.length; i++) {
            gpsAnimationDrawable[i] = getResource().getDrawable(gpsAnimationIds[i]);
        }
    }

    private void startGpsTimer() {
        // Stopping first keeps repeated showGpsInfo() calls, one per navi-data event, from
        // stacking timers. A cancelled Timer cannot be scheduled again, so a new one is made,
        // firing at once and then every 1000 / 2 = 500 ms.
        stopGpsTimer();
        gpsAnimationTimer = new Timer();
        gpsAnimationRunnable = new MyTimerTask();
        gpsAnimationTimer.schedule(gpsAnimationRunnable, 0, 1000 / 2);
    }

    private void stopGpsTimer() {
        if (gpsAnimationTimer != null) {
            // Both the timer and its task are cancelled and nulled, so calling this when nothing
            // runs does nothing and the next start begins clean.
            gpsAnimationTimer.cancel();
            gpsAnimationTimer = null;
        }
        if (gpsAnimationRunnable != null) {
            gpsAnimationRunnable.cancel();
            gpsAnimationRunnable = null;
        }
    }

    private Resources getResource() {
        if (res == null) {
            // Fetched on first call and reused after that.
            res = GlobalUtil.getResources();
        }

        return res;
    }

    @Monitor(MsgID.fdnavi_event_navi_data_change)
    public void updateNaviInfo() {
        // Both totals are cast to int and truncated; while the distance is 0 the method returns
        // early, leaving the button text and the GPS banner unchanged.
        int totalDis = (int) RouteWanderLogic.getInstance().getTotalDis();
        int totalTime = (int) RouteWanderLogic.getInstance().getTotalTime();

        if (totalDis == 0) {
            return;
        }
        // The text joins the driven prefix, the distance formatted with Chinese units and the
        // formatted elapsed time, separated by a space.
        String text = "已行驶" + GISUtils.formatDistance(totalDis, GISUtils.DistanceUnit.CN, false) + " " + TimeUtils.formatTime2(totalTime);
        btn_info.setText(text);
        showGpsInfo();
    }

    @Monitor(MsgID.fdnavi_event_navi_gps_status_change)
    public void updateGPSMode() {
        showGpsInfo();
    }

    private void showGpsInfo() {
        // With no GPS the banner is shown and animated; once GPS connects the timer stops and the
        // banner becomes INVISIBLE, keeping its layout space.
        if (!NaviController.InstanceHolder.naviController.isGPSConnect()) {
            startGpsTimer();
            rel_info_gps.setVisibility(View.VISIBLE);
        } else {
            stopGpsTimer();
            rel_info_gps.setVisibility(View.INVISIBLE);
        }
    }

    private void setGpsDrawable() {
        if (gpsAnimationIds != null
                && gpsAnimationDrawable != null
                && image_normal_gps != null) {
            // The modulo keeps the index inside the frame array even if the counter is ahead of a
            // wrap.
            image_normal_gps.setImageDrawable(gpsAnimationDrawable[gpsAnimationId
                    % gpsAnimationIds.length]);
        }
    }

    @Override
    public void onDestroy() {
        // The timer stops before the drawables are nulled, and the voice setting is reset to on
        // whatever the user chose.
        super.onDestroy();
        stopGpsTimer();
        gpsAnimationDrawable = null;

        // 恢复自动语音播报。
        SettingPreferences.NAVI_VOICE_PLAY.set(true);
        // Tracking is stopped on destroy only if RouteWanderLogic still reports it enabled.
        if (RouteWanderLogic.getInstance().isEnable()) {
            RouteWanderLogic.getInstance().stop();
        }
    }

    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // The task runs on the Timer thread, so the image change is posted to the main-thread
            // handler. The posted runnable reads gpsAnimationId when it runs, not when it is
            // posted.
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    setGpsDrawable();
                }
            });
            if (gpsAnimationIds == null) {
                return;
            }

            // Advances and wraps the frame index, for example 3 becomes 4 % 4 = 0.
            gpsAnimationId++;
            gpsAnimationId = gpsAnimationId % gpsAnimationIds.length;
        }
    }

    private void showNaviSettingDialog() {
        // Settings are shown with roam mode and the disappear flag set, and closing the popup
        // re-evaluates the back-to-location countdown.
        mapNaviSettingViewer.setDisappear(true);
        mapNaviSettingViewer.setRoamMode(true);
        mapNaviSettingViewer.show();

        mapNaviSettingViewer
                .setPopupDismisstListener(new MapNaviSettingViewer.OnPopupDismissListener() {

                    @Override
                    public void OnDismiss() {
                        updateBackToLocStatus();
                    }
                });
    }

    @Monitor({MsgID.fdnavi_event_map_record_track_change, MsgID.fdnavi_event_map_record_time_change})
    public void naviRecordTrackChange() {
        // Both the track-state and the record-time events lead here, so the elapsed text is
        // refreshed on each tick.
        updateRecordButton();
    }

    private void updateRecordButton() {
        // The record button and its elapsed time show only while recording is open; otherwise the
        // button is removed from the layout.
        if (RecordTrackController.InstanceHolder.recordTrackController.getOpen()) {
            btn_REC.setVisibility(View.VISIBLE);
            txt_timer.setText(RecordTrackController.InstanceHolder.recordTrackController.getTxtTime());
        } else {
            btn_REC.setVisibility(View.GONE);
        }
    }

    @Monitor(MsgID.fdnavi_event_map_man_move_change)
    public void mapMoveChange() {
        // Manual map moves are ignored unless isOpenmap() holds; otherwise the dragged UI is
        // shown.
        if (!isOpenmap()) {
            return;
        }

        refreshUi(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        //屏蔽点击底图时底图标注弹窗
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
        CameraReporter.addListener(cameraListener);
        UserSettingController.getInstance().setNaviVoicePlayState(
        		SettingPreferences.NAVI_VOICE_PLAY.get());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the controller state is forced on here; the saved preference keeps the user's
        // choice for the next onStart().
        UserSettingController.getInstance().setNaviVoicePlayState(true);
        CameraReporter.removeListener(cameraListener);
    }

    /**
     * Forwards camera and interval-speed reports to the speed view, and drops them while btn_speed
     * is not yet bound.
     */
    private CameraReporter.CameraReportListener cameraListener = new CameraReporter.CameraReportListener() {

        @Override
        public void updateSpeedCamera(int iReportDistance, int iReportSpeed,
                                      int iMaxSpeed, int iType, int type) {
            if (btn_speed != null) {
                btn_speed.updateSpeed(iReportDistance, iReportSpeed, iMaxSpeed,
                        type);
            }
        }

        @Override
        public void updateIntervalVelocity(int iReportDistance,
                                           int iReportSpeed, int iMaxSpeed, int iType, int iLength,
                                           int iOverSpeedsec) {
            if (btn_speed != null) {
                // The arguments are reordered for updateInterval, with the over-speed seconds
                // going first.
                btn_speed.updateInterval(iOverSpeedsec, iReportDistance,
                        iMaxSpeed, iReportSpeed);
            }

        }
    };

    @Override
    public boolean onBackPressed() {
        // Back is consumed in order by the extend-tools viewer, then by an open settings dialog,
        // and otherwise it stops tracking and leaves the page; it always returns true.
        if (mapExtendToolsViewer != null && mapExtendToolsViewer.onBack()) {
            return true;
        }

        if (mapNaviSettingViewer != null && mapNaviSettingViewer.isShowing()) {
            mapNaviSettingViewer.dismiss();
            return true;
        }
        RouteWanderLogic.getInstance().stop();
        PageManager.back();
        return true;
    }

    private Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {
        @Override
        public void onEvent(MapActionEventInfo eventType) {
            // Returns early, ignoring the click, whenever isNeedUse() reports true.
            if (isNeedUse()) {
                return;
            }

            // Only clicks on blank map unlock it, show the dragged UI and start or stop the
            // back-to-location countdown.
            if (eventType.isClickOnSpace()) {
                //解除底图锁定，状态同步显示，并开始倒计时回车位
                lockMapManager.setMode(LockMapMode.UNLOCK);
                // 自由拖动不显示底部漫游状态，设置正常状态。
                refreshUi(true);
                updateBackToLocStatus();
            }
        }
    };


    /**
     * 添加提示view
     */
    private void addTipView() {
        // The tip sub-viewer is created once, then detached from any old parent and appended to
        // the alert container.
        if (isInitViewer()) {
            mapTipViewer.useByCreate(this, null);
        }
        View view = mapTipViewer.getContentView();
        if(view.getParent() != null){
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ll_alert_view.addView(view);
    }

    /**
     * 根据漫游的状态设置界面的Ui。
     *
     * @param isRoaming 是否是自由拖动了底图。
     */
    private void refreshUi(boolean isRoaming) {
        // The dragged state shows continue and voice, hides the driven-info button and shows the
        // scale, tools and zoom; the locked state does the reverse.
        if (isRoaming) {
            btn_info.setVisibility(View.GONE);
            btn_continue.setVisibility(View.VISIBLE);
            btn_map_voice.setVisibility(View.VISIBLE);
        } else {
            btn_info.setVisibility(View.VISIBLE);
            btn_continue.setVisibility(View.GONE);
            btn_map_voice.setVisibility(View.GONE);
        }
        mapScaleViewer.setViewShow(isRoaming);
        mapToolsViewer.setViewShow(isRoaming);
        mapZoomViewer.setViewShow(isRoaming);
    }

    private void updateBackToLocStatus() {
        // The back-to-location countdown runs only while isOpenmap() holds, and is stopped
        // otherwise.
        if (isOpenmap()) {
            startBackToLoc();
        } else {
            stopBackToLoc();
        }
    }

    @Override
    protected void backToLoc() {
        // After the base handling, the map is locked again only when isOpenmap() holds.
        super.backToLoc();
        if (!isOpenmap()) {
            return;
        }
        lockMapManager.setMode(LockMapMode.LOCK);

    }
}
