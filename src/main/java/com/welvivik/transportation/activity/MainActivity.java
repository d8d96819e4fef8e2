/*
 * Hosts the app's main screen: it shows the home tab, starts the navigation SDK and its location
 * listener, watches network state, and reacts to event-bus messages from the platform, login,
 * update and tracking managers. Service-platform events of type 100 carry the online base URL,
 * which is used to initialise the platform, falling back to the locally stored URL. A type 101
 * success then triggers a silent login from saved credentials, whose result event closes the "登录中"
 * dialog. Back presses that reach the first fragment need a second press within two seconds to end
 * the process.
 */
package com.welvivik.transportation.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.BaseTableMainFragment;
import com.welvivik.transportation.base.ZHBaseActivity;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.event.ZHAppUpdateEvent;
import com.welvivik.transportation.event.ZHBaseEvent;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHServicePlatformEvent;
import com.welvivik.transportation.event.ZHTrackingReportEvent;
import com.welvivik.transportation.model.ZHLocationInfo;
import com.welvivik.transportation.modules.appcenter.HomeTabFragment;
import com.welvivik.transportation.modules.login.LoginMainFragment;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.platform.manager.ZHServicePlatformManager;
import com.welvivik.transportation.modules.platform.model.PlatformReportInfo;
import com.welvivik.transportation.modules.platform.model.PlatformReportKeyInfo;
import com.welvivik.transportation.utils.Manager.ZHAppUpdateManager;
import com.welvivik.transportation.utils.Manager.ZHCrashManager;
import com.welvivik.transportation.utils.Manager.ZHLocationManager;
import com.welvivik.transportation.utils.Manager.ZHPlatformUrlManager;
import com.welvivik.transportation.utils.TrackingUpload.ZHTrackingReportManager;
import com.welvivik.transportation.utils.ZHBarUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHJPush.ZHJPushManager;
import com.welvivik.transportation.utils.ZHNetworkUtils;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.bean.FDLocationEventInfo;
import com.fenmerex.fdnavimanager.interfaces.NaviInitListener;
import com.fenmerex.fdnavimanager.interfaces.NaviLocationListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends ZHBaseActivity implements BaseTableMainFragment.OnBackToFirstListener {
    /**
     * Log tag used for SDK init failures and the resolved platform URL.
     */
    private String TAG = "MainActivity";
    /**
     * Window in milliseconds within which a second back press exits the app.
     */
    private final long TIP_DURATION = 2 * 1000L;
    /**
     * Guards against starting SDK initialisation again while a previous start is still running;
     * cleared only by the init success or failure callbacks.
     */
    private boolean mNavigationStarting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a process restore, a saved state combined with an empty SDK context means the SDK
        // must be set up again, so the whole task is restarted from StartActivity. The early
        // return skips layout and event-bus registration, which is why onDestroy checks
        // isRegistered before unregistering.
        if (savedInstanceState != null && FDNavimanager.getInstance().isContextEmpty()) {
            Intent intent = new Intent(this, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return;
        }
        setContentView(R.layout.activity_main);
        ZHBarUtils.transparentStatusBar(this);

        // Registration happens before the SDK and platform work below, so their result events can
        // be received here.
        EventBus.getDefault().register(this);
        gotoHomeTabFragment();
        initNavigationSDK();
        initNetWorkListener();
        //设置极光tag
        ZHJPushManager.getInstance().setJPushTags(getApplicationContext());
        ZHPlatformUrlManager.getInstance().initPlatformUrl();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set when the user chose to open the app settings page from the permission
        // dialog. Coming back here retries SDK start-up, since the permission may now be granted.
        if (bSetPermission) {
            bSetPermission = false;
            //用户有可能在手机设置里重新设置了权限，
            initNavigationSDK();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件分发
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 防止系统变更字体大小对app布局影响
     */
    @Override
    public Resources getResources() {
        // Runs on every resource lookup. setToDefaults resets the configuration, including
        // fontScale to 1, and the shared Resources object is updated in place before it is
        // returned.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Auto-login is only attempted once service platform info is stored; otherwise nothing
     * happens.
     */
    private void userAutoLogin() {
        if (ZHServicePlatformManager.getInstance().isExistServicePlatformInfo()) {
            autoLogin();
        }

    }

    private void initLocationListener() {
        if (FDNavimanager.getInstance().isInited()) {
            // Only registered when the SDK reports itself initialised; otherwise the call does
            // nothing and the listener is left unset.
            FDNavimanager.getInstance().setNaviLocationListener(new NaviLocationListener() {
                @Override
                public void onLocationChanged(FDLocationEventInfo fdLocationEventInfo) {
                    // Copies each SDK location field into the app's own model, so the rest of the
                    // app reads positions from ZHLocationManager.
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
                        // A null SDK event clears the stored location rather than keeping a stale
                        // one.
                        ZHLocationManager.getInstance().setLocationInfo(null);
                    }
                }
            });
        }
    }

    private void initNetWorkListener() {
        //网络变化的监听（同一个监听器再注册不会重复，监听器不持有Activity）
        ZHNetworkUtils.registerNetworkStatusChangedListener(NETWORK_STATUS_LISTENER);
    }

    /**
     * Static, so the same instance is passed on every registration and it keeps no reference to
     * the activity.
     */
    private static final ZHNetworkUtils.ZHOnNetworkStatusChangedListener NETWORK_STATUS_LISTENER =
            new ZHNetworkUtils.ZHOnNetworkStatusChangedListener() {
                @Override
                public void onDisconnected() {
                    // On loss of network, the user gets a toast and the service platform is told
                    // the network is down; on reconnect only the platform is notified.
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.http_network_disconnect));
                    ZHServicePlatformManager.getInstance().sendNetStatusMessage(false);
                }

                @Override
                public void onConnected(NetworkUtils.NetworkType networkType) {
                    ZHServicePlatformManager.getInstance().sendNetStatusMessage(true);
                }
            };

    private void initServicePlatform() {

        String serverUrl = ZHPlatformUrlManager.getInstance().getPlatformLocalBaseUrl();
        // Falls back to the locally stored base URL; with an empty URL the platform is not
        // initialised at all.
        if (TextUtils.isEmpty(serverUrl) == false) {
            ZHServicePlatformManager.getInstance().initServicePlatform(serverUrl);
        }


    }

    @Override
    public void onBackToFirstFragment() {
        // The tip text shown on the first press is "再按一下退出", meaning press again to exit.
        back2HomeFriendly("再按一下退出", TIP_DURATION);
    }

    /**
     * Static, so the press count and time survive across activity instances.
     */
    private static int sClickCount;
    private static long sLastClickMillis;

    // 在 duration 时间内连按两次才退出应用
    private void back2HomeFriendly(@NonNull CharSequence tips, long duration) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Uses the monotonic clock since boot, so wall-clock changes cannot affect the two-press
        // window.
        long interval = Math.abs(elapsedRealtime - sLastClickMillis);
        // Example with a 2000 ms window: a first press at 10000 ms falls into the else branch,
        // sets the count to 1 and records the time. A press at 11500 ms is 1500 ms later, so the
        // count becomes 2 and the app exits. A press at 13000 ms instead is 3000 ms later, so the
        // count restarts at 1 and the toast is shown again.
        if (interval < duration) {
            sClickCount++;
            // Notifies the crash manager, finishes the activity, then ends the whole process.
            if (sClickCount == 2) {
                sLastClickMillis = 0L;
                ZHCrashManager.getInstance().onKillProcess(ZHGlobalUtil.getContext());
                finish();
                System.exit(0);
            }
        } else {
            sClickCount = 1;
            ZHToastUtils.show(tips);
            sLastClickMillis = elapsedRealtime;
        }
    }

    /**
     * Called from onCreate and again from onResume after a settings visit.
     */
    private void initNavigationSDK() {
        if (mNavigationStarting) {
            return;
        }
        //防止多次初始化
        mNavigationStarting = true;
        // When the SDK is already initialised, only the location listener is attached here. The
        // starting flag is then left set, so later calls return at the first check.
        if (FDNavimanager.getInstance().isInited()) {
            // StartActivity has initialised the SDK already; only the listeners are missing.
            initNavigationSDKSuccess();
            return;
        }

        // An empty path is passed when external storage returns null.
        File sdRoot = Environment.getExternalStorageDirectory();
        String sdPath = sdRoot != null ? sdRoot.getAbsolutePath() : "";
        String appKey = "YOUR_APP_KEY";
        String appSecret = "YOUR_APP_SECRET";
        FDNavimanager.getInstance().init(this,
                sdPath, "ZHTransportation", appKey, appSecret, new NaviInitListener() {
                    @Override
                    public void initStart() {
                        // Keeps the guard set for the whole SDK start-up.
                        mNavigationStarting = true;
                    }

                    @Override
                    public void initSuccess() {
                        // Clearing the flag before attaching the listener lets a later call start
                        // over.
                        mNavigationStarting = false;
                        initNavigationSDKSuccess();
                    }

                    @Override
                    public void initFailed(int errorCode, String message) {
                        // On failure the guard is released so that a later onResume can retry; the
                        // error is only logged.
                        mNavigationStarting = false;
                        Log.i(TAG, "initSDK initFailed errorCode = " + errorCode + ", message = " + message);

                    }
                });
    }

    private void initNavigationSDKSuccess() {
        //初始化监听器
        initLocationListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ServicePlatformResult(ZHServicePlatformEvent event) {
        int type = event.getType();
        // Type 101 reports the result of platform initialisation: success leads to auto-login, and
        // failure shows a retry dialog.
        if (type == 101) {
            if (event.isSuccess()) {
                userAutoLogin();
            } else {
                showPlatformUrlError();
            }
        } else if (type == 100) {
            if (event.isSuccess()) {
                // Type 100 reports the result of fetching the online base URL. A non-empty URL is
                // used directly; an empty one falls back to the locally stored URL.
                String url = ZHPlatformUrlManager.getInstance().getPlatformOnlineBaseUrl();
                if (!ZHStringHelper.isNullOrEmpty(url)) {
                    ZHServicePlatformManager.getInstance().initServicePlatform(url);
                } else {
                    initServicePlatform();
                }
                Log.i(TAG, "ServicePlatform getPlatformBaseUrl = " + url);
            } else {
                //如果服务平台连接失败，使用离线IP获取最新的ServicePlatform地址
                initServicePlatform();
            }
        }
    }

    /**
     * 获取版本信息相关
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAppUpdateResult(ZHAppUpdateEvent event) {
        EventBus.getDefault().removeStickyEvent(ZHAppUpdateEvent.class);
        // Removes the sticky copy first, so re-registering the subscriber does not deliver it
        // again. For type 9100 the normal update dialog is checked after a 2000 ms delay on the
        // global handler.
        if (event.getType() == 9100) {
            //检测新版本
            ZHGlobalUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZHAppUpdateManager.getInstance().checkShowNormalUpdateDialog();
                }
            }, 2000);

        }
    }


    /**
     * Does nothing if a user is already logged in, if "remember login" was not saved, or if the
     * saved name or password is empty.
     */
    private void autoLogin() {
        if (ZHLoginManager.getInstance().isLogin()) {
            return;
        }

        boolean saveLogin = ZHSPStaticUtils.getBoolean(ZHLoginManager.KEY_LOGIN_14dDAYS);
        long loginTime = ZHSPStaticUtils.getLong(ZHLoginManager.KEY_LOGIN_TIME);
        long currentTime = System.currentTimeMillis();
        // Whole days since the last login, using integer division. For example, 14 days and 23
        // hours gives 14, which still passes the check; 15 days gives 15 and stops the login.
        long time = (currentTime - loginTime) / (24 * 60 * 60 * 1000);
        if (!saveLogin || time > 14) {
            return;
        }

        String loginName = ZHSPStaticUtils.getString(ZHLoginManager.KEY_LOGIN_NAME);
        String pwd = ZHSPStaticUtils.getString(ZHLoginManager.KEY_LOGIN_PWD);
        if (ZHStringHelper.isNullOrEmpty(loginName) || ZHStringHelper.isNullOrEmpty(pwd)) {
            return;
        }
        // Kept in a field so that LoginResult can dismiss it when the login success or failure
        // event arrives.
        mLoginDialog = ZHTipsDialog.newTipsDialog(MainActivity.this, "登录中");
        mLoginDialog.show();
        ZHLoginManager.getInstance().userLogin(loginName, pwd);
    }

    /**
     * Picks the message by connectivity: with no network it asks the user to turn the network on,
     * otherwise it reports that platform info could not be fetched.
     */
    private void showPlatformUrlError() {
        //网络不可用
        if (!ZHNetworkUtils.isConnected()) {
            showPlatformUrlErrorDialog("请打开网络后再试");
            return;
        }
        showPlatformUrlErrorDialog("平台信息获取失败");
    }

    /**
     * The single "重试" button re-runs the base URL lookup, which starts the platform event chain
     * again.
     */
    private void showPlatformUrlErrorDialog(String msg) {
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(this);
        builder.setButtonText1("重试").setTitle("提示").setMessage(msg).setMessageCenter(true).setTitleCenter(true);
        builder.setButtonClickListener1(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                //重新去拿ServerBaseUrl
                ZHPlatformUrlManager.getInstance().initPlatformUrl();

            }
        });
        builder.createCenter().show();
    }


    private void showPermissionDialog(String applicationMsg) {

        // Builds the prompt around the permission name; the confirm button leads to this app's
        // system settings page.
        String msg = "获取" + applicationMsg + "权限失败,将导致部分功能无法正常使用，请去设置页面手动授权";
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(this);
        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel)).setButtonText2(ZHGlobalUtil.getString(R.string.txt_confirm)).setTitle("提示").setMessage(msg).setMessageCenter(true).setTitleCenter(true);
        builder.setButtonClickListener1(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        builder.setButtonClickListener2(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Set before leaving for settings so that onResume retries SDK start-up when the
                // user comes back.
                bSetPermission = true;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.createCenter().show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void navigationMessage(ZHBaseEvent event) {
        int eventType = event.getType();
        // Event type 9000 asks for the permission dialog, with the text supplied by
        // getPermissionMessage.
        if (eventType == 9000) {
            showPermissionDialog(getPermissionMessage());

        }
    }

    /**
     * 登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent event) {
        int type = event.getType();
        // The login dialog is closed on both success and failure. It may be null if no auto-login
        // was started.
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_SUCCESS || type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_FAILED) {
            if (mLoginDialog != null) {
                mLoginDialog.dismiss();
            }
        }

        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UNAUTHORIZED) {
            // On an unauthorized event the login screen is pushed only if it is not already on the
            // stack, so repeated events do not stack several login screens.
            LoginMainFragment loginFragment = findFragment(LoginMainFragment.class);
            if (loginFragment == null) {
                start(LoginMainFragment.newInstance());
            }

        }
    }

    /**
     * 平台上报
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlatformReportResult(ZHTrackingReportEvent event) {
        int type = event.getType();
        // Type 104 starts the tracking report service with the key and report info from the event;
        // type 105 stops reporting for the given info.
        if (type == 104) {
            PlatformReportKeyInfo keyInfo = event.getLocationOpenApiKeyInfo();
            PlatformReportInfo info = event.getPlatformReportInfo();
            //初始化上报引擎
            ZHTrackingReportManager.getInstance().initService(this, keyInfo, info);

        } else if (type == 105) {
            PlatformReportInfo info = event.getPlatformReportInfo();
            ZHTrackingReportManager.getInstance().stopLoadInfo(this, info);
        }
    }

    /**
     * Progress dialog created in autoLogin and dismissed in LoginResult.
     */
    private QMUITipDialog mLoginDialog;

    private void gotoHomeTabFragment() {
        HomeTabFragment homeFragment = findFragment(HomeTabFragment.class);
        // The root fragment is loaded only when no HomeTabFragment is found, so a home fragment
        // that already exists, for example one restored with the activity, is not added a second
        // time.
        if (null == homeFragment) {
            loadRootFragment(R.id.fl_main_container, HomeTabFragment.newInstance());
        }
    }


}
