/*
 * Runs a one-time SDK start-up and reports its outcome to a NaviInitListener. The entry init
 * checks the context, rejects repeated or overlapping calls and sets the global context and
 * Handler. It then checks permissions and NaviApplication.init before queuing the start-up tasks
 * and starting TaskManager. initComplete marks the SDK initialized, installs a default TLS socket
 * factory, starts the controllers and reports success. isStartInit is true from an accepted call
 * until either setErrorCode or initEnd clears it, and isInit stays true once set.
 */
package com.fenmerex.sdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.fenmerex.fdnavimanager.interfaces.NaviInitListener;
import com.fenmerex.fdnavimanager.interfaces.NaviLoginListener;
import com.fenmerex.navi.util.PermissionHelper;
import com.fenmerex.navi.util.customtask.CheckTrackLogTask;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.controller.GpsInfoController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.mapbarmap.core.scene.SceneManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.DataStoreInitTask;
import com.ellaza.android.task.EngineInitTask;
import com.ellaza.android.task.FinishTask;
import com.ellaza.android.task.FrameworkConfigTask;
import com.ellaza.android.task.LocationTask;
import com.ellaza.android.task.MapBehindTask;
import com.ellaza.android.task.MapDataInitTask;
import com.ellaza.android.task.MapInitTask;
import com.ellaza.android.task.NaviInitTask;
import com.ellaza.android.task.OnlineConfigTask;
import com.ellaza.android.task.OnlineServiceFinishTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.task.UserCarBrandTask;
import com.ellaza.android.task.UserInfoTask;
import com.ellaza.android.task.UserTimeSyncTask;
import com.ellaza.android.task.ViewLoadTask;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class FDInitBaseManager {
    private PermissionHelper mPermissionHelper;
    private NaviInitListener mListener;
    private NaviLoginListener mLoginListener;
    public boolean isInit = false;
    private boolean isStartInit = false;

    /**
     * Tasks are queued in this fixed order and run one after another; next starts the first, so
     * changing the order changes which subsystem is ready when a later task runs.
     */
    public void init() {
        // 按顺序排队执行初始化任务

        TaskManager.getInstance().addTask(new OnlineConfigTask())
                .addTask(new OnlineServiceFinishTask())
                //请求时间同步接口
                //请求用户车型品牌接口
                .addTask(new UserTimeSyncTask()).addTask(new UserCarBrandTask())
                .addTask(new ViewLoadTask())
                //地图数据初始化
                .addTask(new MapDataInitTask())
                .addTask(new CheckTrackLogTask())
                //地图引擎初始化任务
                .addTask(new EngineInitTask())
                //存储引擎初始化任务
                .addTask(new DataStoreInitTask())
                .addTask(new MapInitTask())
                .addTask(new MapBehindTask())
                //定位初始化
                .addTask(new LocationTask())
                //导航初始化
                .addTask(new NaviInitTask())
                //请求用户信息
                .addTask(new UserInfoTask())
                .addTask(new FrameworkConfigTask())
                .addTask(new FinishTask());

        TaskManager.getInstance().next();
    }

    /**
     * 初始化函数。如果已经初始化或正在初始化，则回调错误码5
     */
    public void init(Context context, String accountId, String accountSecret, NaviInitListener naviInitListener) {
        // A null context keeps the listener of an init already in progress, but still reports
        // error 1, and setErrorCode clears isStartInit even in that case.
        if (context == null) {
            if (!isStartInit) {
                mListener = naviInitListener;
            }
            setErrorCode(1);
            return;
        }
        // A second call after success, or during a running start-up, gets error 5 and leaves both
        // flags and the stored listener unchanged.
        if (isInit || isStartInit) {
            setErrorCode(5);
            return;
        }
        // Set before any callback or later step, so a call made from within initStart or from
        // another init attempt is rejected with error 5.
        this.isStartInit = true;
        mListener = naviInitListener;
        initStart();

        FDNaviDataManager fdNaviDataManager = FDNaviDataManager.getInstance();
        // A user id that was never set becomes an empty string, so later readers get a non-null
        // value.
        if (fdNaviDataManager.getUserId() == null) {
            fdNaviDataManager.setUserId("");
        }

        GlobalUtil.setContext(context.getApplicationContext());
        // new Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one (normally the main thread).
        GlobalUtil.setHandler(new Handler());
        mPermissionHelper = PermissionHelper.getInstance();
        //检查是否拥有所有权限
        if (!mPermissionHelper.bAllGranted()) {
            setErrorCode(3);
            return;
        }
        // Any non-zero code is passed straight to the listener; codes outside 1 to 6 arrive with
        // an empty message.
        int errorCode = NaviApplication.init(context, accountId, accountSecret);
        if (errorCode != 0) {
            setErrorCode(errorCode);
            return;
        }
        Log.e("ztt", "init");
        init();
    }

    public void initController() {
        NaviController.InstanceHolder.naviController.init();
        NaviStatusController.InstanceHolder.naviStatusController.init();
        GpsInfoController.getInstance().init();
        SceneManager.InstanceHolder.SCENE_MANAGER.isSwitchingScene();
    }

    /**
     * 初始化成功
     */
    public void initComplete() {
        // Set before initEnd, so bInitComplete already returns true inside the listener's
        // initSuccess callback.
        isInit = true;
        initEnd();
    }


    /**
     * 登录成功
     */
    public void loginComplete() {
        if (mLoginListener != null) {
            mLoginListener.loginSuccess();
        }
    }

    /**
     * 登录失败
     */
    public void loginFail(String msg) {
        if (mLoginListener != null) {
            mLoginListener.loginFailed(msg);
        }
    }

    public void loginStart() {
    }

    /**
     * Always clears isStartInit, allowing a new init attempt; when no listener is stored, the code
     * is dropped and only the flag is reset.
     */
    private void setErrorCode(int code) {
        String msg = "";
        isStartInit = false;
        if (mListener != null) {
            if (code == 1) {
                msg = "context不能为空";
            } else if (code == 2) {
                msg = "路径或目录名不能为空";
            } else if (code == 3) {
                msg = "没有权限";
            } else if (code == 4) {
                msg = "路径无效";
            } else if (code == 5) {
                msg = "不能重复初始化";
            } else if (code == 6) {
                msg = "token不能为空";
            }
            mListener.initFailed(code, msg);
        }
    }


    private void initStart() {
        if (mListener != null) {
            mListener.initStart();
        }
    }

    private void initEnd() {
        handleSSLHandshake();
        initController();

        Log.e("ztt", "initEnd1");
        // Cleared only after the TLS setup and the controllers have been started, so a new init
        // during those steps is still refused.
        isStartInit = false;
        if (mListener != null) {
            mListener.initSuccess();
        }
    }

    public void setmListener(NaviInitListener listener) {

    }

    /**
     * 登录监听
     *
     * @param listener
     */
    public void setmLoginListener(NaviLoginListener listener) {
        mLoginListener = listener;
    }


    /**
     * Passing null key and trust managers makes the TLS context use the platform's default ones;
     * any exception is swallowed, leaving the previous default factory in place.
     */
    public static void handleSSLHandshake() {
        try {
            // 使用系统默认的证书校验安装TLS上下文
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    public boolean bInitComplete() {
        return isInit;
    }

}
