/*
 * Main screen that hosts the home tab fragment and ties app-wide services to its lifecycle. On
 * create it either hands a restored activity back to the start activity, or it loads the home tab
 * and registers on the EventBus. In the second case it also tries a stored-credential login when
 * service platform info exists, and sets up location, network and push tags. Login events from the
 * EventBus close the progress dialog or open the login page. What onCreate registers is undone in
 * onDestroy, and two back presses in quick succession on the first tab end the process.
 */
package com.welvivik.transportation;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.welvivik.transportation.base.BaseTableMainFragment;
import com.welvivik.transportation.base.ZHBaseActivity;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHServicePlatformEvent;
import com.welvivik.transportation.ui.HomeTabFragment;
import com.welvivik.transportation.ui.login.LoginMainFragment;
import com.welvivik.transportation.utils.Manager.ZHCrashManager;
import com.welvivik.transportation.utils.Manager.ZHLocationManager;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.Manager.ZHServicePlatformManager;
import com.welvivik.transportation.utils.ZHBarUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHJPush.ZHJPushManager;
import com.welvivik.transportation.utils.ZHNetworkUtils;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.ZHLocationInfo;
import com.blankj.utilcode.util.NetworkUtils;
import com.fenmerex.fdnavimanager.FDLocationEventInfo;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.NaviLocationListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends ZHBaseActivity implements BaseTableMainFragment.OnBackToFirstListener {
    private String TAG = "MainActivity";

    /**
     * Shown only when autoLogin actually sends a request and dismissed in LoginResult; stays null
     * when no auto login ran.
     */
    private QMUITipDialog mLoginDialog;

    /**
     * Kept so onDestroy can unregister the same instance; null before initNetWorkListener runs and
     * after onDestroy.
     */
    private ZHNetworkUtils.ZHOnNetworkStatusChangedListener mNetworkListener;

    /**
     * Window in milliseconds within which a second back press exits, passed to back2HomeFriendly.
     */
    private final long TIP_DURATION = 2 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated from saved state while the navi manager reports an empty context, the
        // task is cleared and restarted at the start activity with no animation; the return skips
        // every registration below, which is why onDestroy checks before unregistering.
        if (savedInstanceState != null && FDNavimanager.getInstance().isContextEmpty()) {
            Intent intent = new Intent(this, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return;
        }
        setContentView(R.layout.activity_main);
        ZHBarUtils.transparentStatusBar(this);

        // 注册EvenBus
        EventBus.getDefault().register(this);

        // On recreation the home tab may already be restored, which gotoHomeTabFragment checks
        // before loading a root.
        gotoHomeTabFragment();
        // 判断用户登录
        if (ZHServicePlatformManager.getInstance().isExistServicePlatformInfo()) {
            autoLogin();
        }

        // 初始化位置信息监听
        initLocationListener();

        // 初始化网络监听
        initNetWorkListener();

        // JPush tag
        ZHJPushManager.getInstance().setJPushTags(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked because the early return in onCreate skips registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Null when onCreate returned early, so there is nothing to unregister.
        if (mNetworkListener != null) {
            ZHNetworkUtils.unregisterNetworkStatusChangedListener(mNetworkListener);
            mNetworkListener = null;
        }

    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Every call overwrites the resources' configuration with defaults, font scale 1 among
        // them, and applies it with the current display metrics, so text sizes ignore the system
        // font-scale setting on each resource lookup.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private void initLocationListener() {
        // Without an initialised navi manager no listener is set and this activity feeds no
        // positions to ZHLocationManager.
        if (FDNavimanager.getInstance().isInited()) {
            FDNavimanager.getInstance().setNaviLocationListener(new NaviLocationListener() {
                @Override
                public void onLocationChanged(FDLocationEventInfo fdLocationEventInfo) {
                    // Each fix is copied field by field into a new ZHLocationInfo; a null event
                    // clears the stored location instead of keeping the last one.
                    if (fdLocationEventInfo != null) {
                        ZHLocationInfo locationInfo = new ZHLocationInfo();
                        locationInfo.setName(fdLocationEventInfo.getName());
                        locationInfo.setAddress(fdLocationEventInfo.getAddress());
                        locationInfo.setLat(fdLocationEventInfo.getLat());
                        locationInfo.setLon(fdLocationEventInfo.getLon());
                        locationInfo.setSpeed(fdLocationEventInfo.getSpeed());
                        locationInfo.setDir(fdLocationEventInfo.getDir());
                        locationInfo.setAltitude(fdLocationEventInfo.getAltitude());
                        ZHLocationManager.getInstance().setLocationInfo(locationInfo);
                    } else {
                        ZHLocationManager.getInstance().setLocationInfo(null);
                    }
                }
            });
        }
    }

    private void initNetWorkListener() {
        mNetworkListener = new ZHNetworkUtils.ZHOnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.http_network_disconnect));
                // 通知服务平台当前网络状态提示弹窗
                ZHServicePlatformManager.getInstance().sendNetStatusMessage(false);
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                // 通知服务平台当前网络状态提示弹窗
                ZHServicePlatformManager.getInstance().sendNetStatusMessage(true);
                // An empty base URL means the service platform is initialised again on each
                // reconnect until one is set.
                if (TextUtils.isEmpty(ZHServicePlatformManager.getInstance().getCurrentBaseUrl())) {
                    ZHServicePlatformManager.getInstance().initServicePlatform();
                }
            }
        };
        // Registered here and removed in onDestroy through mNetworkListener.
        ZHNetworkUtils.registerNetworkStatusChangedListener(mNetworkListener);
    }

    private void autoLogin() {
        // 判断用户是否已经登录
        if (ZHLoginManager.getInstance().isLogin()) {
            return;
        }
        // 判断用户是否免密登录，以及距上次登录的天数是否超过14天
        if (ZHSPStaticUtils.getBoolean(ZHLoginManager.KEY_LOGIN_14dDAYS)) {
            long time = ZHSPStaticUtils.getLong(ZHLoginManager.KEY_LOGIN_TIME);
            long curTime = System.currentTimeMillis();
            // Whole days since the stored login time, truncated by integer division of 86,400,000
            // ms per day: 14 days 23 hours gives 14, which passes, while 15 days gives 15 and
            // stops auto login.
            long limitDays = (curTime - time) / (24 * 3600 * 1000);
            if (limitDays > 14) {
                return;
            }
        } else {
            return;
        }

        String loginName = ZHSPStaticUtils.getString(ZHLoginManager.KEY_LOGIN_NAME);
        String loginPwd = ZHSPStaticUtils.getString(ZHLoginManager.KEY_LOGIN_PWD);
        // 判断用户名和密码是否有效
        if (ZHStringHelper.isNullOrEmpty(loginName) || ZHStringHelper.isNullOrEmpty(loginPwd)) {
            return;
        }

        // 自动登录
        mLoginDialog = ZHTipsDialog.newTipsDialog(this, "登录中");
        mLoginDialog.show();
        ZHLoginManager.getInstance().userLogin(loginName, loginPwd);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent event) {
        int eventType = event.getType();
        // Types 1000 and 1001 both dismiss the dialog; mLoginDialog is null when autoLogin never
        // showed one.
        if (eventType == 1000 || eventType == 1001) {
            if (mLoginDialog != null) {
                mLoginDialog.dismiss();
            }
        }

        // Type 1020 opens the login page, and the findFragment check keeps repeated events from
        // stacking several login pages.
        if (eventType == 1020) {
            // 如果登录界面没有起来则拉起登录页
            if (findFragment(LoginMainFragment.class) == null) {
                start(LoginMainFragment.newInstance());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ServicePlatformResult(ZHServicePlatformEvent event) {
        event.getType();
    }

    private void gotoHomeTabFragment() {
        // Skips loading when the home tab was already restored, so no second root is added.
        if (findFragment(HomeTabFragment.class) == null) {
            loadRootFragment(R.id.fl_main_container, HomeTabFragment.newInstance());
        }
    }

    /*
     *实现接口中的方法
     *可以通过tab fragment回调回来执行的方法
     * */
    @Override
    public void onBackToFirstFragment() {
        this.back2HomeFriendly("再按一下退出", TIP_DURATION);
    }

    /**
     * Static, so the last press time and the count are shared by every MainActivity instance in
     * the process.
     */
    private static long sLastClickMillis;
    private static int sClickCount = 0;

    private void back2HomeFriendly(@NonNull CharSequence tip, long duration) {
        // elapsedRealtime counts from boot and is not moved by wall-clock changes.
        long curMillis = SystemClock.elapsedRealtime();
        // Example with 2000 ms: a press at 10,000 ms far from the last sets count 1, shows the tip
        // and records 10,000; a press at 11,500 is 1,500 ms later, raises the count to 2 and
        // exits; a press at 12,500 would be 2,500 ms later and start over.
        if (Math.abs(curMillis - sLastClickMillis) < duration) {
            ++sClickCount;
            if (sClickCount == 2) {
                sLastClickMillis = 0;
                // ZHCrashManager.onKillProcess runs first, then the activity finishes and
                // System.exit(0) ends the process.
                ZHCrashManager.getInstance().onKillProcess(ZHGlobalUtil.getContext());
                finish();
                System.exit(0);
            }
        } else {
            sClickCount = 1;
            ZHToastUtils.show(tip);
            sLastClickMillis = curMillis;
        }
    }
}
