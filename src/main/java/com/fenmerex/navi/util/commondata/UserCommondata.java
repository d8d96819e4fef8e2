/*
 * Holds the signed-in user in one lazily created instance: the user info model, a logged-in flag,
 * the server time difference, navi settings and their hash, sync state, a cars hash and
 * home/company flags. setUserInfoModel is the central step. It pushes the user, or an anonymous
 * identity when given null, to TripPlanManage and UDSManager and starts the heartbeat. On a new
 * thread it then switches the per-user tables and posts car-logo setup to GlobalUtil's handler.
 * reLogin signs a user out by deleting the portrait file, calling setUserInfoModel(null), saving
 * null to "mUser.dat" and showing a token-timeout toast.
 */
package com.fenmerex.navi.util.commondata;

import com.fenmerex.navi.model.MyUserInfo;
import com.fenmerex.navi.model.UserNaviSettingModel;
import com.fenmerex.navi.util.HeartBeatHelper;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.utils.ElectronEyeUtils;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.FileUtils;
import com.fenmerex.navi.utils.MessageUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.ellaza.android.Configs;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.user.PhoneInfo;
import com.ellaza.fenmerex.uds.UDSManager;

import java.io.File;
import java.util.HashMap;

public class UserCommondata {

    /**
     * Created on the first getG_instance call, without locking.
     */
    static UserCommondata g_instance = null;
    /**
     * Never left null here, since a null user is replaced by a fresh MyUserInfo; the token, id,
     * credential and auth-mode getters read from it.
     */
    private MyUserInfo g_userInfo = new MyUserInfo();
    /**
     * Set to true only by setUserInfoModel with a non-null user; reLogin acts only while this is
     * true.
     */
    private boolean g_user = false;
    /**
     * Passed negated and cast to int to nativeSetUserId; the cast keeps only the low 32 bits of
     * values outside the int range.
     */
    public long timeDifference = 0;// 与服务器时间差

    private UserNaviSettingModel.NaviSettingBean userNaviSettingModel = new UserNaviSettingModel.NaviSettingBean();
    private int userNaviSettingHash = 0;

    /**
     * The update map stays null until setUpdateHashMap is called.
     */
    private HashMap<String, String> updateHashMap;

    private boolean hasHome = false;
    private boolean hasCompany = false;

    public boolean isSynced() {
        return isSynced;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    private boolean isSynced = false;   // 是否已经同步过

    public String getCarsHash() {
        return carsHash;
    }

    public void setCarsHash(String carsHash) {
        this.carsHash = carsHash;
    }

    private String carsHash = "";

    public static UserCommondata getG_instance() {

        if (g_instance == null) {
            g_instance = new UserCommondata();
        }

        return g_instance;
    }


    private int authState; // 授权状态

    public String getToken() {
        return g_userInfo.getMapBarToken();
    }

    public int getFdUserId() {
        return g_userInfo.getUserId();
    }

    public String getFdCredential() {
        return g_userInfo.getCredential();
    }

    public MyUserInfo getUserInfoModel() {
        return g_userInfo;
    }

    public void setUserInfoModel(MyUserInfo user) {
        // The anonymous identity sends user id -1 with an empty credential, server and auth mode,
        // and registers with UDS using the IMEI twice and type "-1".
        if (user == null) {

            TripPlanManage.nativeSetUserId(-1, "",
                    "", "", (int) (-timeDifference));
            g_userInfo = new MyUserInfo();
            g_user = false;
            UDSManager.getInstance().setUserInfo(PhoneInfo.getIMEI(GlobalUtil.getContext()), PhoneInfo.getIMEI(GlobalUtil.getContext()), "-1");
        } else {
            TripPlanManage.nativeSetUserId(user.getUserId(), user.getCredential(),
                    Configs.FD_BASE_IP, user.getAuthMode(), (int) (-timeDifference));
            g_userInfo = user;
            g_user = true;
            // The UDS identity depends on the auth mode: "mapbar" sends the phone with "1",
            // "wechat" sends the wechat id with "4", and "imei" sends the IMEI with "-1". Any
            // other mode sets no UDS info.
            if (user.getAuthMode().equals("mapbar")) {
                UDSManager.getInstance().setUserInfo(user.getUserId() + "", user.getMapbarPhone(), "1");
            } else if (user.getAuthMode().equals("wechat")) {
                UDSManager.getInstance().setUserInfo(user.getUserId() + "", user.getWechatId(), "4");
            } else if (user.getAuthMode().equals("imei")) {
                UDSManager.getInstance().setUserInfo(user.getUserId() + "", PhoneInfo.getIMEI(GlobalUtil.getContext()), "-1");
            }
        }

        // The heartbeat is started on both paths, after the user has been pushed to the native and
        // UDS layers.
        HeartBeatHelper.getInstance().start();

        // The per-user table names are switched on a background thread. The car-logo init is
        // posted only after all setTableName calls and the trip-message init, so it runs against
        // the new user's tables.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CarsUtils.getInstance().setTableName();
                FavoriteUtils.getInstance().setTableName();
                SuggestionUtils.getInstance().setTableName();
                ElectronEyeUtils.getInstance().setTableName();
                CarLogoUtils.getInstance().setTableName();
                MessageUtils.getInstance().initTripMessage();

                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        CarLogoUtils.getInstance().initCarLogo();
                    }
                });
            }
        }).start();

    }

    public String getAuthMode() {
        return g_userInfo.getAuthMode();
    }

    public UserNaviSettingModel.NaviSettingBean getUserNaviSettingModel() {
        return userNaviSettingModel;
    }

    public void setUserNaviSettingModel(
            UserNaviSettingModel.NaviSettingBean userNaviSettingModel) {
        this.userNaviSettingModel = userNaviSettingModel;
    }

    public int getUserNaviSettingHash() {
        return userNaviSettingHash;
    }

    public void setUserNaviSettingHash(int hash) {
        this.userNaviSettingHash = hash;
    }

    public long getTimeDifference() {
        return timeDifference;
    }

    public void setTimeDifference(long timeDifference) {
        this.timeDifference = timeDifference;
    }

    public HashMap<String, String> getUpdateHashMap() {
        return updateHashMap;
    }

    public void setUpdateHashMap(HashMap<String, String> updateHashMap) {
        this.updateHashMap = updateHashMap;
    }

    public int getAuthState() {
        return authState;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    public boolean isG_user() {
        return g_user;
    }


    public void reLogin() {
        if (isG_user()) {
            // The cached portrait in the app files directory is deleted so the next user does not
            // see it.
            File dest = new File(NaviApplication.getContext().getFilesDir().getPath() + "/portrait.png");
            if (dest.exists()) {
                dest.delete();
            }
            setUserInfoModel(null);

            // Saving null overwrites the stored user object, so the logged-out state persists.
            FileUtils.saveObjectInRom(NaviApplication.getContext(), "mUser.dat", null);
            if (NaviStatus.NAVI_RELATED.isActive() || NaviStatus.NAVIGATING.isActive()) {
                ToastUtil.showToast(R.string.fdnavi_fd_login_token_timeout);
            } else {
                ToastUtil.showToast(R.string.fdnavi_fd_login_token_timeout);
            }
        }
    }

    public boolean isHasHome() {
        return hasHome;
    }

    public void setHasHome(boolean hasHome) {
        this.hasHome = hasHome;
    }

    public boolean isHasCompany() {
        return hasCompany;
    }

    public void setHasCompany(boolean hasCompany) {
        this.hasCompany = hasCompany;
    }
}
