/*
 * Holds the shared login session and turns the presenter's callbacks into sticky ZHLoginEvent
 * posts on the default EventBus; screens learn the outcome of login, code, registration, password
 * and logout requests from these posts. Session state is the isLogin flag, the last
 * LoginResponseBean and mUserInfo, and clearUserInfo resets all three together. A successful login
 * copies token, id and name into mUserInfo. It saves them through ZHSPStaticUtils only when the
 * user changed, then starts the data queries of other managers. A stored exit flag gates
 * token-based login: it is written false on login and true on logout.
 */
package com.welvivik.transportation.modules.login.manager;

import com.welvivik.transportation.R;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.modules.captain.manager.ZHVehicleCaptainManager;
import com.welvivik.transportation.modules.driver.manager.ZHDriverManager;
import com.welvivik.transportation.modules.feedback.manager.ZHFeedbackManager;
import com.welvivik.transportation.modules.login.data.ZHLoginPresenter;
import com.welvivik.transportation.modules.login.model.LoginRequestModel;
import com.welvivik.transportation.modules.login.model.LoginResponseBean;
import com.welvivik.transportation.modules.login.model.RegisterUserInfoModel;
import com.welvivik.transportation.modules.login.model.RtvPwdRequestModel;
import com.welvivik.transportation.modules.login.model.UserInfoBean;
import com.welvivik.transportation.modules.order.manager.ZHOrderGrabManger;
import com.welvivik.transportation.modules.platform.manager.ZHServicePlatformManager;
import com.welvivik.transportation.modules.vehicle.manager.ZHVehicleManager;
import com.welvivik.transportation.modules.waybill.manager.ZHWayBillManager;
import com.welvivik.transportation.utils.Manager.ZHPlatformCosManager;
import com.welvivik.transportation.utils.TrackingUpload.ZHTrackingReportManager;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHJPush.ZHJPushManager;
import com.welvivik.transportation.utils.ZHNetworkUtils;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;

public class ZHLoginManager {
    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first initialised, which the JVM
     * does once, on the first getInstance call, without explicit locking.
     */
    public static class InstanceHolder {
        private static final ZHLoginManager INSTANCE = new ZHLoginManager();
    }

    public static ZHLoginManager getInstance() {
        return ZHLoginManager.InstanceHolder.INSTANCE;
    }

    private ZHLoginPresenter loginPresenter;

    /**
     * The constructor is public, so new ZHLoginManager() yields a separate instance with its own
     * empty session; getInstance returns the shared one.
     */
    public ZHLoginManager() {
        loginPresenter = new ZHLoginPresenter();
    }

    private boolean isLogin;

    private LoginResponseBean mLoginResponseBean;

    public LoginResponseBean getLoginInfo() {
        return mLoginResponseBean;
    }

    /**
     * Order matters here. mUserInfo is filled before checkChangeUser compares ids and before
     * initAppServiceInfo, whose COS query reads getAccessToken(). A null argument is the reset
     * path: it drops the response and replaces mUserInfo with a fresh bean, but leaves isLogin
     * unchanged.
     */
    public void setLoginResponseBean(LoginResponseBean mLoginResponseBean) {
        if (mLoginResponseBean != null) {
            this.mLoginResponseBean = mLoginResponseBean;
            mUserInfo.setAccessToken(mLoginResponseBean.getAccess_token());
            mUserInfo.setUserId(mLoginResponseBean.getUserId());
            mUserInfo.setDriverName(mLoginResponseBean.getName());

            // Saves only when the id differs from the stored one or nothing readable is stored; a
            // repeat login by the same user keeps the earlier stored copy.
            if (checkChangeUser(mUserInfo)) {
                saveUserInfoToLocal(mUserInfo);
            }

            initAppServiceInfo();

        } else {
            this.mLoginResponseBean = null;
            mUserInfo = new UserInfoBean();
        }
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }


    /**
     * mUserInfo is assigned a new bean on every reset and never set to null here. After
     * clearUserInfo, these getters therefore return whatever a fresh UserInfoBean holds; the null
     * guard is not what empties them.
     */
    public String getAccessToken() {
        String token = null;
        if (mUserInfo != null) {
            token = mUserInfo.getAccessToken();
        }
        return token;
    }

    public String getUserId() {
        String userId = null;
        if (mUserInfo != null) {
            userId = mUserInfo.getUserId();
        }
        return userId;
    }

    /**
     * The platform id is not part of the session. It comes from ZHServicePlatformManager and is
     * unaffected by clearUserInfo.
     */
    public String getPlatformId() {
        return ZHServicePlatformManager.getInstance().getPlatformId();
    }

    public String getUserName() {
        String userName = null;
        if (mUserInfo != null) {
            userName = mUserInfo.getUserName();
        }
        return userName;
    }

    public String getUserImage() {
        String userImage = null;
        if (mUserInfo != null) {
            userImage = mUserInfo.getImagePath();
        }
        return userImage;
    }

    /**
     * Starts requests in other managers one after another, right after login. Only the COS query
     * is passed the token and platform id here.
     */
    private void initAppServiceInfo() {
        //埋点日报信息
        ZHTrackingReportManager.getInstance().queryPlatformReportInfo();
        //司机用户信息
        ZHDriverManager.getInstance().queryUserAuthInfo();
        //平台COS信息
        ZHPlatformCosManager.getInstance().queryPlatformCosInfo(getAccessToken(), getPlatformId());
        //车辆参数项列表
        ZHVehicleManager.getInstance().requestVehicleParameterItemList();
        //运单类型字典项列表
        ZHWayBillManager.getInstance().requestTransWayBill();
        //运单回退原因字典项列表
        ZHWayBillManager.getInstance().requestBackOrderCause();
        //车辆运单类型字典项列表
        ZHOrderGrabManger.getInstance().queryTypeDictItemList();
        //意见反馈项列表
        ZHFeedbackManager.getInstance().queryTypeFeedbackItemList();
        //队长车主列表
        ZHVehicleCaptainManager.getInstance().queryCaptainPlatformList();

    }

    /**
     * Resets the in-memory session and the driver auth info in ZHDriverManager. The stored user
     * record and the exit flag are left as they are.
     */
    public void clearUserInfo() {
        setLogin(false);
        setLoginResponseBean(null);
        ZHDriverManager.getInstance().resetDriverUserAuthInfo();
    }

    private UserInfoBean mUserInfo = new UserInfoBean();

    //此用户是否跟之前相同，保存最新用户
    private boolean checkChangeUser(UserInfoBean userInfoBean) {
        // Example: stored id "A" and new id "B" gives true and clears the cached captain
        // platforms; new id "A" gives false and clears nothing. A missing or unparsable stored
        // record also counts as a change.
        if (userInfoBean == null) {
            return false;
        }
        boolean isChangeUser = false;
        UserInfoBean savedUserInfo = readSavedUserInfo();
        if (savedUserInfo == null || !userInfoBean.getUserId().equals(savedUserInfo.getUserId())) {
            isChangeUser = true;
        }
        if (isChangeUser) {
            //清除缓存的队长车主
            ZHVehicleCaptainManager.getInstance().clearCaptainPlatformInfo();
        }
        return isChangeUser;
    }

    /**
     * Clears the previous session before sending. Until the callback runs, isLogin is false and
     * the getters return empty values. The device id and the push registration id are attached to
     * the request.
     */
    public void userLogin(final String userName, final String userPwd) {
        LoginRequestModel loginRequestBody = new LoginRequestModel();
        loginRequestBody.setUsername(userName);
        loginRequestBody.setPassword(userPwd);
        loginRequestBody.setTokenId(ZHDeviceUtils.getDeviceId(ZHGlobalUtil.getContext()));
        loginRequestBody.setRegistrationId(ZHJPushManager.getInstance().getRegistrationID(ZHGlobalUtil.getContext()));
        clearUserInfo(); // 先清除登录信息
        loginPresenter.UserLogin(loginRequestBody, new ZHHttpResultListener<LoginResponseBean>() {
            @Override
            public void onSuccess(String message, LoginResponseBean data) {
                // The user name is set only after setLoginResponseBean has already saved the
                // record (on a user change) and started the service queries. Writing the exit flag
                // false makes tokenIdLogin refuse until userLogout succeeds.
                setLogin(true);
                setLoginResponseBean(data);
                mUserInfo.setUserName(userName);
                saveUserExitStatus(false);
                postMessageEvent(message, true, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_SUCCESS);
            }

            @Override
            public void onFailure(String message) {
                // A failed login resets the response and mUserInfo again; isLogin is still false
                // from the earlier clear.
                setLoginResponseBean(null);
                postMessageEvent(message, false, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_FAILED);
            }
        });
    }

    /**
     * Returns false with no request unless the stored exit flag is true. The flag is false by
     * default and after any successful login, until userLogout succeeds. A true return only means
     * the request was sent; the outcome arrives as a sticky ZHLoginEvent.
     */
    public boolean tokenIdLogin() {
        boolean isUserExitNormal = getUserExitStatus();
        if (!isUserExitNormal) {
            ZHToastUtils.show("登录信息已过期");
            return false;
        }
        String tokenId = ZHDeviceUtils.getDeviceId(ZHGlobalUtil.getContext());
        LoginRequestModel loginRequestBody = new LoginRequestModel();
        loginRequestBody.setTokenId(tokenId);
        loginRequestBody.setRegistrationId(ZHJPushManager.getInstance().getRegistrationID(ZHGlobalUtil.getContext()));
        clearUserInfo(); // 先清除登录信息
        loginPresenter.tokenIdLogin(loginRequestBody, new ZHHttpResultListener<LoginResponseBean>() {
            @Override
            public void onSuccess(String message, LoginResponseBean data) {
                setLogin(true);
                setLoginResponseBean(data);
                saveUserExitStatus(false);
                postMessageEvent(message, true, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_SUCCESS);
            }

            @Override
            public void onFailure(String message) {
                setLoginResponseBean(null);
                postMessageEvent(message, false, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_FAILED);
            }
        });
        return true;
    }

    //获取验证码
    public void queryPhoneCode(String phone, int operate, String tokenId) {
        loginPresenter.queryPhoneCode(phone, operate, tokenId, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object data) {
                postMessageEvent(message, true, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_SEND_CODE_SUCCESS);
            }

            @Override
            public void onFailure(String message) {
                postMessageEvent(message, false, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_SEND_CODE_FAILED);
            }
        });
    }

    //司机注册
    public void driverRegister(RegisterUserInfoModel userInfoBean) {
        loginPresenter.driverRegister(userInfoBean, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object data) {
                postMessageEvent(message, true, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_REGISTER_SUCCESS);
            }

            @Override
            public void onFailure(String message) {
                postMessageEvent(message, false, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_REGISTER_FAILED);
            }
        });
    }

    //修改密码
    public void changePassword(final String oldPwd, final String newPwd) {
        // The presenter turns a null or empty token into a failure without a request, so calling
        // this while logged out posts CHANGE_PWD_FAILED.
        String token = getAccessToken();
        loginPresenter.changePassword(token, oldPwd, newPwd, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object data) {
                postMessageEvent(message, true, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_CHANGE_PWD_SUCCESS);
            }

            @Override
            public void onFailure(String message) {
                postMessageEvent(message, false, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_CHANGE_PWD_FAILED);
            }
        });
    }

    //用户登出
    public void userLogout() {
        String token = getAccessToken();
        String userId = getUserId();
        loginPresenter.userLogout(token, userId, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object data) {
                // Order on success: clearUserInfo runs first. sendUserLogoutMessage then clears
                // again and posts a sticky UNAUTHORIZED event. Next the exit flag is written, and
                // finally LOGOUT_SUCCESS is posted. EventBus keeps one sticky event per class, so
                // later subscribers see only LOGOUT_SUCCESS, while registered subscribers receive
                // both.
                clearUserInfo();
                sendUserLogoutMessage();
                saveUserExitStatus(true);
                postMessageEvent(message, true, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGOUT_SUCCESS);
            }

            @Override
            public void onFailure(String message) {
                // On failure the session is kept and the exit flag is not written.
                postMessageEvent(message, false, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGOUT_FAILED);
            }
        });
    }

    //用户账户注销
    public void accountLogout() {
        String token = getAccessToken();
        String userId = getUserId();
        // On success this clears the session like userLogout but leaves the exit flag unchanged.
        // Both outcomes post type 1021 and differ only in isSuccess.
        ZHLoginPresenter loginPresenter = new ZHLoginPresenter();
        loginPresenter.accountLogout(token, userId, new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(String message, String data) {
                clearUserInfo();
                sendUserLogoutMessage();
                postMessageEvent(message, true, 1021);
            }

            @Override
            public void onFailure(String message) {
                postMessageEvent(message, false, 1021);
            }
        });
    }


    //找回密码
    public void getBackPwd(final RtvPwdRequestModel rtvPwdBody) {
        // A null body returns without any event, so no subscriber hears of the call. Type 1014 is
        // posted for both outcomes.
        if (rtvPwdBody == null) {
            return;
        }

        loginPresenter.getBackPwd(rtvPwdBody, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object data) {
                postMessageEvent(message, true, 1014);
            }

            @Override
            public void onFailure(String message) {
                postMessageEvent(message, false, 1014);
            }
        });
    }

    //封装Message数据
    private void postMessageEvent(String message, boolean isSuccess, int type) {
        // When the device is offline, a failure's server message is replaced by the generic
        // network-retry string; success messages are kept. Posting sticky lets a screen that
        // registers later still get the latest event.
        String str = message;
        if (!ZHNetworkUtils.isConnected() && !isSuccess) {
            str = ZHGlobalUtil.getString(R.string.http_network_error_try);
        }

        ZHLoginEvent event = new ZHLoginEvent();
        event.setSuccess(isSuccess);
        event.setMessage(str);
        event.setType(type);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Clears the session and posts a sticky UNAUTHORIZED event with a fixed message, without
     * calling the server or touching the exit flag.
     */
    public void sendUserLogoutMessage() {
        clearUserInfo();
        ZHLoginEvent loginInfo = new ZHLoginEvent();
        loginInfo.setMessage("用户账号已过期，请重新登录");
        loginInfo.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UNAUTHORIZED);
        EventBus.getDefault().postSticky(loginInfo);
    }

    private final String KEY_USER_EXIT_NORMAL = "KeyUserExitNormal";


    public static String KEY_LOGIN_NAME = "KEY_LOGIN_NAME";
    public static String KEY_LOGIN_PWD = "KEY_LOGIN_PWD";
    public static String KEY_LOGIN_TIME = "KEY_LOGIN_TIME";
    public static String KEY_LOGIN_14dDAYS = "KEY_LOGIN_14dDAYS";


    /**
     * Returns null when the stored string is not valid JSON for UserInfoBean; the exception is
     * only printed. checkChangeUser treats that null as a user change.
     */
    private UserInfoBean readSavedUserInfo() {
        String userInfoJsonStr = ZHSPStaticUtils.getString(KEY_USER_INFO);
        UserInfoBean userInfoBean = null;
        try {
            userInfoBean = new Gson().fromJson(userInfoJsonStr, UserInfoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return userInfoBean;
    }

    private final String KEY_USER_INFO = "KeyUserInfoBean";

    /**
     * A null bean writes an empty string under the key; any other bean is stored as Gson JSON,
     * which readSavedUserInfo parses back from the same key.
     */
    private void saveUserInfoToLocal(UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            ZHSPStaticUtils.put(KEY_USER_INFO, "");
        } else {
            String userInfoJson = new Gson().toJson(userInfoBean, UserInfoBean.class);
            ZHSPStaticUtils.put(KEY_USER_INFO, userInfoJson);
        }
    }

    /**
     * Defaults to false when nothing has been stored, so the first token login on a device is
     * refused.
     */
    private boolean getUserExitStatus() {
        return ZHSPStaticUtils.getBoolean(KEY_USER_EXIT_NORMAL, false);
    }

    private void saveUserExitStatus(boolean isUserExitNormal) {
        ZHSPStaticUtils.put(KEY_USER_EXIT_NORMAL, isUserExitNormal);
    }

}
