/*
 * Launch screen that gates entry to the app and joins two asynchronous initialisations. Once
 * consent is stored through ZHSPStaticUtils, checkPermissions runs. A grant leads to initApp,
 * whether it is found at once, in the request result or on resuming from system settings. initApp
 * starts the navi SDK, the platform URL setup and an update check. The SDK listener and the
 * service platform EventBus event both call initCompleted, which moves on only when both are
 * ready, and bAppInit limits that move to one splash or MainActivity launch.
 */
package com.welvivik.transportation.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseActivity;
import com.welvivik.transportation.dialog.ServiceAgreementDialog;
import com.welvivik.transportation.event.ZHServicePlatformEvent;
import com.welvivik.transportation.modules.appcenter.ZHPrivacyPolicyFragment;
import com.welvivik.transportation.modules.appcenter.ZHUserDeclarationFragment;
import com.welvivik.transportation.modules.start.SplashFragment;
import com.welvivik.transportation.ui.start.DisclaimerFragment;
import com.welvivik.transportation.utils.Manager.ZHCrashManager;
import com.welvivik.transportation.utils.Manager.ZHPlatformUrlManager;
import com.welvivik.transportation.utils.Task.AppUpdateTask;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.interfaces.NaviInitListener;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launch activity. On a first launch the user agrees to the privacy policy and the user
 * declaration first; it then obtains runtime permissions, then waits for both navi SDK init and
 * service platform init before showing the splash or MainActivity.
 */
public class StartActivity extends ZHBaseActivity {
    private String TAG = "StartActivity";

    /**
     * 针对6.0及以上版本，需要动态申请运行时权限
     * 列举了本应用所需的所有权限
     */
    private static final int PERMISSIONS_REQUEST_CODE = 10;
    /**
     * Checked in this order by allPermissionsGranted and requested together under
     * PERMISSIONS_REQUEST_CODE, which onRequestPermissionsResult matches.
     */
    private static final String[] PERMISSIONS_REQUIRED = {
            // 真实位置权限
            Manifest.permission.ACCESS_FINE_LOCATION,
            // 读取手机状态
            Manifest.permission.READ_PHONE_STATE,
            // sdcard读取
            Manifest.permission.READ_EXTERNAL_STORAGE,
            // sdcard写入
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * True only between the permission dialog sending the user to app settings and the next
     * onResume.
     */
    private boolean bSetPermission = false;
    /**
     * Set only by the service platform event of type 100 and never reset in this activity.
     */
    private boolean bServicePlatformInit = false;
    /**
     * Set when both inits are done, so later initCompleted calls from the other callback or a
     * repeated event return at once.
     */
    private boolean bAppInit = false;
    /**
     * Stored once the user has agreed to the privacy policy and the user declaration; until then
     * every start shows them before anything else.
     */
    private static final String KEY_PRIVACY_POLICY_ACCEPTED = "KEY_PRIVACY_POLICY_ACCEPTED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an existing task is brought forward, this new instance finishes at once so the task
        // shows as it was; the return skips registration and init.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_start);
        // 注册EvenBus
        EventBus.getDefault().register(this);
        // 首次启动先同意隐私政策和用户声明
        if (ZHSPStaticUtils.getBoolean(KEY_PRIVACY_POLICY_ACCEPTED, false)) {
            checkPermissions();
        } else {
            gotoPrivacyPolicyFragment();
        }
    }

    private void checkPermissions() {
        // 如果没有权限先申请权限，然后进行下一步操作
        if (allPermissionsGranted()) {
            // 所有权限已经允许，不用再申请权限，直接进行下一步操作
            doAfterPermissionsGranted();
        } else {
            // 没有授予相关权限，需要进行权限申请
            ActivityCompat.requestPermissions(this, PERMISSIONS_REQUIRED, PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared whether or not permissions were granted, so later resumes don't
        // re-check; without them the permission dialog shows again.
        if (bSetPermission) {
            // 从设置页面返回后，若权限已授予则继续初始化
            if (allPermissionsGranted()) {
                doAfterPermissionsGranted();
            } else {
                showPermissionDialog("");
            }
            bSetPermission = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the early return in onCreate skips registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, the immediate one in onCreate and the hand-off to MainActivity included,
        // runs with no exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 判断是否所有权限已经允许
     *
     * @return
     */
    private boolean allPermissionsGranted() {
        // 循环检测所需权限是否已经允许
        for (String permission : PERMISSIONS_REQUIRED) {
            // Returns false at the first missing permission; true only when all four are granted.
            if (ContextCompat.checkSelfPermission(getBaseContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void doAfterPermissionsGranted() {
        initApp();
    }

    /**
     * @Note app初始化入口
     */
    private void initApp() {
        // 初始化sdk
        initSDK();
        // 初始化服务平台
        ZHPlatformUrlManager.getInstance().initPlatformUrl();
        // the update check: MainActivity takes its result as a sticky event
        new AppUpdateTask().execute();
    }

    // 初始化sdk
    private void initSDK() {
        Log.i(TAG, "initSDK start");
        // 判断是否已经初始化
        if (FDNavimanager.getInstance().isInited()) {
            Log.i(TAG, "initSDK start isInited");
            return;
        }

        // sdcard初始化
        String sdStoragePath = "";
        // With no external storage directory the SDK is given an empty path.
        File file = Environment.getExternalStorageDirectory();
        if (file != null) {
            sdStoragePath = file.getAbsolutePath();
        }
        FDNavimanager.getInstance().init(this, sdStoragePath, "ZHTransportation", "YOUR_FD_APP_ID", "YOUR_FD_APP_KEY", new NaviInitListener() {
            @Override
            public void initStart() {
                //正在初始化
                Log.i(TAG, "initSDK initStart");
            }

            @Override
            public void initSuccess() {
                //初始化完毕后才能使用 sdk 提供的功能
                Log.i(TAG, "initSDK initSuccess");
                initCompleted();
            }

            @Override
            public void initFailed(int errorCode, String message) {
                //初始化失败
                Log.i(TAG, "initSDK initFailed errorCode = " + errorCode + ", message = " + message);
                // 5: an init already under way or done, which is no failure
                if (errorCode != 5) {
                    // Failures other than code 5 still reach initCompleted, so its failure toast
                    // can show.
                    initCompleted();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ServicePlatformResult(ZHServicePlatformEvent event) {
        int eventType = event.getType();
        // Only type 100 counts; other service platform events are ignored here.
        if (eventType == 100) {
            bServicePlatformInit = true;
            Log.i(TAG, "ServicePlatform bServicePlatformInit = " + bServicePlatformInit);
            initCompleted();
        }
    }

    private void initCompleted() {
        Log.i(TAG, "initCompleted bAppInit = " + bAppInit);
        // After the first navigation every later call returns, so this instance launches the
        // splash or MainActivity at most once.
        if (bAppInit == true) {
            return;
        }
        boolean sdkInit = FDNavimanager.getInstance().isInited();
        Log.i(TAG, "initCompleted sdkInit = " + sdkInit + ", bServicePlatformInit = " + bServicePlatformInit);
        // Example: SDK success arrives first with the platform not ready, so this logs continue;
        // the later type 100 event finds isInited true and navigates. Either order works because
        // each caller rechecks both.
        if (sdkInit == true && bServicePlatformInit == true) {
            Log.i(TAG, "initCompleted Done");
            bAppInit = true;
            // 判断是否还要显示引导界面信息
            if (ZHSPStaticUtils.getBoolean("KEY_HIDE_SPLASH_VIEW", false) != true) {
                // SplashFragment
                gotoSplashFragment();
            } else {
                // MainActivity
                gotoMainActivity();
            }
        } else {
            Log.i(TAG, "initCompleted continue");
        }

        // The toast needs both to be not ready; with one ready it waits silently for the other.
        if (sdkInit == false && bServicePlatformInit == false) {
            ZHToastUtils.show("初始化失败，请重试");
        }
    }

    // 引导页界面
    private void gotoSplashFragment() {
        // Skips loading when a splash fragment is already present.
        if (findFragment(SplashFragment.class) == null) {
            SplashFragment splashFragment = SplashFragment.newInstance();
            splashFragment.setSplashFragmentListener(new SplashFragment.SplashFragmentListener() {
                @Override
                public void onDismiss() {
                    // Stored on dismiss, which makes initCompleted go straight to MainActivity on
                    // later starts.
                    ZHSPStaticUtils.put("KEY_HIDE_SPLASH_VIEW", true);
                    // 免责声明, then MainActivity
                    splashFragment.startWithPop(DisclaimerFragment.newInstance());
                }
            });
            loadRootFragment(R.id.fl_start_container, splashFragment);
        }
    }

    // 隐私政策, then the user declaration; agreeing to both is stored and the start goes on
    private void gotoPrivacyPolicyFragment() {
        ZHPrivacyPolicyFragment privacyPolicyFragment = ZHPrivacyPolicyFragment.newInstance(ZHPrivacyPolicyFragment.PAGE_TYPE_FIRST);
        privacyPolicyFragment.setListener(new ZHPrivacyPolicyFragment.OnPrivacyPolicyFragmentListener() {
            @Override
            public void onCancelClicked() {
                showServiceAgreementDialog();
            }

            @Override
            public void onAcceptClicked() {
                ZHUserDeclarationFragment userDeclarationFragment = ZHUserDeclarationFragment.newInstance();
                userDeclarationFragment.setListener(new ZHUserDeclarationFragment.OnUserDeclarationFragmentListener() {
                    @Override
                    public void onAcceptClicked() {
                        // Stored before permissions are checked, so the next start skips both
                        // pages and calls checkPermissions directly.
                        ZHSPStaticUtils.put(KEY_PRIVACY_POLICY_ACCEPTED, true);
                        // The container is left empty, so the splash and the disclaimer are first
                        // screens again.
                        getSupportFragmentManager().beginTransaction().remove(userDeclarationFragment).commit();
                        checkPermissions();
                    }

                    @Override
                    public void onDissidentClicked() {
                        showServiceAgreementDialog();
                    }
                });
                // startWithPop replaces the policy page with the declaration page, whose accept or
                // decline then decides the outcome.
                privacyPolicyFragment.startWithPop(userDeclarationFragment);
            }
        });
        // The policy page becomes the root of fl_start_container.
        loadRootFragment(R.id.fl_start_container, privacyPolicyFragment);
    }

    /**
     * Declining: the user may leave the app, which stores nothing so that the next start asks
     * again, or go back to the page shown.
     */
    private void showServiceAgreementDialog() {
        ServiceAgreementDialog dialog = new ServiceAgreementDialog(this);
        dialog.setButtonText1("不同意并退出", new ServiceAgreementDialog.OnCreateContractDialogListener() {
            @Override
            public void onClicked() {
                finish();
            }
        });
        dialog.setButtonText2("再次查看", null);
        dialog.show();
    }

    // Main界面
    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing takes the start screen off the back stack, so back on MainActivity does not
        // return here.
        finish();
    }

    private void showPermissionDialog(String permissiong) {
        // The message is built from the given permission name; every caller here passes an empty
        // string.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("获取" + permissiong + "权限失败," + "将导致部分功能无法正常使用，请去设置页面手动授权").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Set before leaving for the system app-details page so onResume rechecks
                // permissions on return.
                bSetPermission = true;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Exit runs ZHCrashManager.onKillProcess and ends the process with System.exit(0);
                // consent and flags are left as they are.
                ZHCrashManager.getInstance().onKillProcess(ZHGlobalUtil.getContext());
                System.exit(0);
            }
        }).create().show();
    }

    /**
     * Fragment 接收onRequestPermissionsResult时，需要在Actiivty覆写onRequestPermissionsResult方法中调用super.onRequestPermissionsResult(requestCode, permissions, grantResults)
     * 调用才能有效，否者接收不到回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read; every permission is checked again, and any other request code
        // does nothing.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE: {
                // 如果权限申请被取消，则认为没有被允许
                if (allPermissionsGranted() == true) {
                    // 到此处表示权限申请成功
                    doAfterPermissionsGranted();
                } else {
                    showPermissionDialog("");
                }
            }
        }
    }
}
