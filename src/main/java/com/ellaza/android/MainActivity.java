/*
 * Hosts the navigation map as a single static instance whose main views live as statics in
 * ViewHolder and outlive the activity. onCreate detaches those views from any old parent and
 * installs them, and onDestroy detaches them again unless a newer instance has claimed INSTANCE.
 * Startup work runs as a TaskManager chain on the first resume with all permissions granted.
 * External navigation intents are stored with the out-call controllers, and later intents add
 * another OutCallTask. The network and minute-tick receivers registered in onCreate are
 * unregistered in onDestroy. Pause and resume switch the orientation sensor and the foreground
 * service in opposite directions.
 */
package com.ellaza.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentManager;

import com.fenmerex.navi.broadcast.NetworkConnectChangedReceiver;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.util.PermissionHelper;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.service.ForgroundService;
import com.fenmerex.navi.util.statusbarutil.StatusBarHeightView;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.util.theme.SkinLoader;
import com.fenmerex.navi.util.updateapk.FDNotificationManager;
import com.fenmerex.navi.util.updateapk.InstallHelper;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.ContinueNaviDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.GpsCheckDialogHelper;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviEnterType;
import com.fenmerex.sdk.SDKActivity;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.RoamingMapStyleController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MMapView;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.overlay.OrientationSensorManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.task.CheckRouteUrlTask;
import com.ellaza.android.task.ContinueNaviTask;
import com.ellaza.android.task.DisplayMapTask;
import com.ellaza.android.task.FlowTask;
import com.ellaza.android.task.NetGpsDialogTask;
import com.ellaza.android.task.OutCallTask;
import com.ellaza.android.controller.OutNaviController;
import com.ellaza.android.controller.OutCallAnalysisController;
import com.ellaza.android.task.ScheduleTimeRemindTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.SettingsUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.view.ViewHolder;
import com.ellaza.navi.VehicleInfo;
import com.wcl.notchfit.NotchFit;
import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

import java.lang.reflect.Field;
import java.util.Calendar;

public class MainActivity extends SDKActivity {
    private final LocationController locationController = LocationController.InstanceHolder.locationController;
    /**
     * Set by the constructor; a second construction throws while it is non-null, so finish or
     * onDestroy must clear it first.
     */
    private static MainActivity INSTANCE = null;
    private BitmapDrawable splashDrawable;
    public static Dialog g_parmTipDialog = null;
    /**
     * Stays true until the first resume that passes the permission check; it decides whether
     * doTasks runs and whether onNewIntent queues OutCallTask.
     */
    public boolean first = true;
    private boolean already;
    private boolean isClickNewIntent = false;
    private boolean bAlreadyTask = false;
    private boolean isGpsInitOpen = false;
    /***UI Start */
    private View splashView;
    private ViewGroup interlayerContainer;

    private StatusBarHeightView viewAboveMap;
    private StatusBarHeightView viewAboveMapTop;

    private ViewGroup viewInCenter;
    private View cursorDistanceView;
    private ViewGroup rootViewGroup;
    /***UI End */
    /**
     * 权限Helper
     */
    private PermissionHelper mPermissionHelper;

    public MainActivity() {
        Log.e("ztt", "MainActivity gozao");
        // Enforces a single instance: recreating the activity while the old one has not run finish
        // or onDestroy fails here.
        if (INSTANCE != null) {
            throw new RuntimeException("MainActivity.INSTANCE is not null");
        }
        Log.e("ztt", "MainActivity INSTANCE = " + this.hashCode());
        INSTANCE = this;
        GlobalUtil.setMainActivity(this);
    }

    public static MainActivity getInstance() {
        // Returns null after finish, or after onDestroy of the current instance, until a new
        // activity is constructed.
        return INSTANCE;
    }

    public ViewGroup getRootViewGroup() {
        // Reads the shared ViewHolder static, so every instance gets the same view.
        return ViewHolder.rootViewGroup;
    }

    public View getCursorDistanceView() {
        return ViewHolder.cursorDistanceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is only added here; setScreenLight in onResume applies any later change to the
        // preference.
        if (FDUserPreference.System_SCREEN_POWER.get()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        LayoutUtils.resetOrientation();
        Configs.isRunning = true;
        //SDK初始化为false了
        Configs.isInit = false;
        // The shared map view may still sit in a previous instance's layout, and addView throws
        // for a child that already has a parent, so it is detached first.
        if (ViewHolder.mMapView != null) {
            ViewHolder.mMapView.setBackViewColor(ResourcesUtils.getColor(R.color.fdnavi_white));
            ViewGroup container = (ViewGroup) ViewHolder.mMapView.getParent();
            if (container != null) {
                container.removeView(ViewHolder.mMapView);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 puts the map beneath all other children of the root.
            ViewHolder.rootViewGroup.addView(ViewHolder.mMapView, 0, params);
        }
        // The same detach is needed for the root view before setContentView can adopt it.
        ViewGroup container = (ViewGroup) ViewHolder.rootViewGroup.getParent();
        if (container != null) {
            container.removeView(ViewHolder.rootViewGroup);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(ViewHolder.rootViewGroup, layoutParams);
        StatusBarUtil.setTranslucentStatus(this);
        // 获取权限Helper
        mPermissionHelper = PermissionHelper.getInstance();
        // 初始化消息通知管理器
        FDNotificationManager.getInstance();
        //Notch适配
        NotchFit.fit(GlobalUtil.getMainActivity(), NotchScreenType.FULL_SCREEN, new OnNotchCallBack() {
            @Override
            public void onNotchReady(NotchProperty notchProperty) {
                // The notch data arrives asynchronously and is stored in HmiCommondata for layout
                // code to read later.
                HmiCommondata.getG_instance().setNotchProperty(notchProperty);
            }

        });
        // Both receivers registered here are unregistered in onDestroy.
        registerNetReceiver();
        initTimePrompt();
        MapManager.getInstance().initSatelliteLayer();
        // 外部导航请求: 交给启动任务(OutCallTask)读取
        handOutCall(getIntent());
    }

    /**
     * 把外部应用的意图交给外部调用的控制器, OutCallTask 在启动任务中分析并执行它。
     */
    private void handOutCall(Intent intent) {
        OutNaviController.InstanceHolder.outNaviController.setIntent(intent);
        OutCallAnalysisController.InstanceHolder.outCallAnalysisController.setIntent(intent);
    }

    /**
     * Queues the startup tasks in this order and starts the queue with next(); OutCallTask comes
     * last, so it reads the intent stored in onCreate.
     */
    private void doTasks() {
        TaskManager.getInstance()
                .addTask(new CheckRouteUrlTask())
                .addTask(new DisplayMapTask())
                .addTask(new FlowTask())
                .addTask(new NetGpsDialogTask())
                .addTask(new ContinueNaviTask())
                .addTask(new ScheduleTimeRemindTask())
                .addTask(new OutCallTask());
        TaskManager.getInstance().next();
    }

    @Override
    public ViewGroup getInterlayerContainer() {
        return ViewHolder.interlayerContainer;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 取得FragmentManager。
     */
    public FragmentManager getManager() {
        return getSupportFragmentManager();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the new request, not the
        // launch intent.
        setIntent(intent);
        handOutCall(intent);
        // 启动任务已执行过时, 再执行一次外部调用的任务
        if (!isFirst()) {
            TaskManager.getInstance().addTask(new OutCallTask());
            TaskManager.getInstance().next();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("ztt", "onStart" + this.hashCode());
        GlobalUtil.setIsBackGround(false,this.hashCode());
    }


    @Override
    protected void onResume() {

        super.onResume();
        setScreenLight();
        // If permissions are missing, the return skips map resume, the startup tasks and
        // setFirst(false), so first stays true and the tasks run on a later resume once
        // permissions are granted.
        if (!mPermissionHelper.bAllGranted()) {
            ToastUtil.showToast("缺少权限!");
            OrientationSensorManager.getInstance().sensorEnable(true);
            ForgroundService.stopService();
            return;
        }
        MMapView mapView = MapManager.getInstance().getMapView();
        if (mapView != null) {
            mapView.onResume();
        }
        if (isFirst()) {
            doTasks();
        } else {
            // When returning from the SDK: during navigation it jumps to the guide page; otherwise
            // it fires the pending listener once and clears it, so it cannot fire again.
            if (FDNaviController.getInstance().getFdPageListener() != null) {
                if (NaviStatus.NAVIGATING.isActive()) {
                    FDNaviController.getInstance().setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_Map);
                    ToastUtil.showToast(R.string.fdnavi_fd_sdk_gopage_navigation);
                    PageManager.go(new GuideMapPage());
                } else if (FDNaviController.getInstance().getFdPageListener() != null) {
                    FDNaviController.getInstance().getFdPageListener().onPagego();
                    FDNaviController.getInstance().setFdPageListener(null);
                }
            }
        }
        // Reached only with all permissions granted, so the startup chain is queued at most once
        // per instance.
        setFirst(false);
        OrientationSensorManager.getInstance().sensorEnable(true);
        ForgroundService.stopService();
    }


    private void setScreenLight() {
        if (FDUserPreference.System_SCREEN_POWER.get()) {
            // 开启屏幕常亮
            SettingsUtil.openScreenLight(GlobalUtil.getMainActivity());
        } else {
            // 关闭屏幕常亮
            SettingsUtil.closeScreenLight(GlobalUtil.getMainActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MMapView mapView = MapManager.getInstance().getMapView();
        if (mapView != null) {
            mapView.onPause();
        }
        // Camera changes are allowed, the sensor is turned off and the foreground service is
        // started while paused; onResume reverses the last two.
        MapCameraManager.getInstance().setCanChange(true);
        OrientationSensorManager.getInstance().sensorEnable(false);
        ForgroundService.startService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("ztt", "onStop" + this.hashCode());
        GlobalUtil.setIsBackGround(true,this.hashCode());
        // Runs on every stop, and speaks the prompt only while navigation is active.
        playNaviContinue();
    }

    private void playNaviContinue() {
        if (NaviStatus.NAVIGATING.isActive()) {
            String tts = GlobalUtil.getResources().getString(R.string.fdnavitruck_navi_voice_prompt);
            VoiceSpeaker.nativeSpeak(tts);
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("ztt", "onDestroy");
        MapManager.getInstance().destroySatelliteLayer();
        Configs.isRunning = false;
        Configs.isInit = false;
        if (mTimeReceiver != null) {
            unregisterReceiver(mTimeReceiver);
            mTimeReceiver = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // The shared views are left alone when a newer instance already holds them.
        boolean noNewerInstance = INSTANCE == null || INSTANCE == this;
        // Cleared only when it still points to this instance, so a newer instance's reference
        // survives.
        if (INSTANCE != null && INSTANCE == this) {
            INSTANCE = null;
            Log.e("ztt", "onDestroy remove");
        }
        if (noNewerInstance) {
            removeMap();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 安装权限设置页返回
        if (requestCode == InstallHelper.REQUEST_CODE_INSTALL_PERMISSION) {
            // After returning from the install-permission settings screen, the install is retried
            // only when RESULT_OK comes back.
            if (resultCode == Activity.RESULT_OK) {
                InstallHelper.getInstance().installApk();
            } else {
                ToastUtil.showToast("请设置安装权限!");
            }
        } else {
            // Every other result goes to the current page's viewer; the cast throws if that viewer
            // is not a MyBaseViewer.
            BasePage target = PageManager.getTarget();
            if (target != null) {
                ((MyBaseViewer) target.getViewer()).onActivityResult(requestCode, resultCode, data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    public boolean isFirst() {
        return this.first;
    }

    public void setFirst(boolean first) {
        // Logs only when the TMCRSS tag is enabled at level 3.
        if (com.ellaza.android.mapbarmap.log.Log.isLoggable(LogTag.TMCRSS, 3)) {
            com.ellaza.android.mapbarmap.log.Log.i(LogTag.TMCRSS, "setFirst");
        }
        this.first = first;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutUtils.getDisplayRotation(GlobalUtil.getMainActivity());
    }

    /**
     * 将当前Activity压入栈顶
     */
    public void moveTaskToFront() {
        ((ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE)).moveTaskToFront(getTaskId(), 0);
    }

    @Override
    // 接收权限请求回调
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the current page's viewer, like activity results.
        BasePage target = PageManager.getTarget();
        if (target != null) {
            ((MyBaseViewer) target.getViewer()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /***时间通知Receiver*/
    private BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Configs.isInit is reset to false in onCreate and onDestroy, so ticks are ignored
            // until it is set to true again.
            if (!Configs.isInit) {//如果sdk没有初始化, 什么都不做
                return;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // ACTION_TIME_TICK fires each minute, so vehicle info is pushed twice an hour, for
            // example at 10:01 and 10:31, and not at 10:02.
            if (minute == 1 || minute == 31) {
                VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
                // When no vehicle info is configured, nothing is pushed.
                if (vehicleInfo != null) {
                    FDLogic.getInstance().setVehicleInfo1(vehicleInfo);
                }
            }
        }
    };


    /**
     * 注册 NetworkConnectChangedReceiver
     */
    NetworkConnectChangedReceiver receiver;

    private void registerNetReceiver() {
        // Listens for connectivity changes; the receiver handles them itself.
        this.receiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    private void initTimePrompt() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // Registered with mTimeReceiver, which onDestroy unregisters and sets to null.
        registerReceiver(mTimeReceiver, filter);
    }

    public void refreshText(String text) {
        // A missing button is ignored, so callers need no check.
        if (ViewHolder.btnView != null) {
            ViewHolder.btnView.setText(text);
        }
    }

    public void setStatusHeightView(boolean hasNavAim) {
        // Both status-bar spacers get the same flag, which keeps the two areas above the map
        // aligned.
        ViewHolder.viewAboveMap.setPaddingTop(hasNavAim);
        ViewHolder.viewAboveMapTop.setPaddingTop(hasNavAim);
    }

    public ViewGroup getViewInCenter() {
        return ViewHolder.viewInCenter;
    }

    @Override
    public void finish() {
        // Before the activity closes, the shared map is made transparent, the roaming style is
        // reset to 0, route calculation is cancelled, and popups, dialogs and the skin loader are
        // cleared.
        ViewHolder.mMapView.setBackViewColor(ResourcesUtils.getColor(R.color.fdnavi_transparent));
        RoamingMapStyleController.InstanceHolder.roamingMapStyleController.setRoamingMapStyle(0);
        NaviRouteManager.getInstance().cancel();
        Loading.dismiss();
        PopViewManager.getInstance().cleanAllView();
        fixInputMethodManagerLeak(this);
        SkinLoader.getInstance().clean();
        GpsCheckDialogHelper.clean();
        ContinueNaviDialogHelper.clean();
        Log.e("PageManager", "finish remove");
        Loading.cleanDialog();
        super.finish();
        Log.e("ztt", "INSTANCE = null");
        // Cleared after super.finish so the next MainActivity constructor does not throw, and so
        // onDestroy later sees null and still removes the map.
        INSTANCE = null;
        GlobalUtil.setMainActivity(null);
    }

    private void removeMap() {
        // 移除MapView
        ViewGroup container = (ViewGroup) ViewHolder.mMapView.getParent();
        if (container != null) {
            container.removeView(ViewHolder.mMapView);
        }
        container = (ViewGroup) ViewHolder.rootViewGroup.getParent();
        if (container != null) {
            container.removeView(ViewHolder.rootViewGroup);
        }
        // Empties the centre container so the next instance starts without old child views.
        ViewHolder.viewInCenter.removeAllViews();
    }

    /**
     * 修复短时间内连续切换输入操作后的内存泄漏
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        try {
            // The three hidden manager fields can keep a reference to this activity's views, so
            // each one that is set is reset to null by reflection.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            // All three lookups happen before any write, so if one field does not exist, the
            // exception skips every write and none is cleared.
            Field mCurRootView = imm.getClass().getDeclaredField("mCurRootView");
            Field mServedView = imm.getClass().getDeclaredField("mServedView");
            Field mNextServedView = imm.getClass().getDeclaredField("mNextServedView");
            if (!mCurRootView.isAccessible()) {
                mCurRootView.setAccessible(true);
            }
            Object obj_get = mCurRootView.get(imm);
            if (obj_get != null) {
                mCurRootView.set(imm, null);
            }
            if (!mServedView.isAccessible()) {
                mServedView.setAccessible(true);
            }
            obj_get = mServedView.get(imm);
            if (obj_get != null) {
                mServedView.set(imm, null);
            }
            if (!mNextServedView.isAccessible()) {
                mNextServedView.setAccessible(true);
            }
            obj_get = mNextServedView.get(imm);
            if (obj_get != null) {
                mNextServedView.set(imm, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * super is not called, so the activity adds nothing to outState, and a recreated activity gets
     * no saved fragment or view state back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存Fragment状态
    }
}
