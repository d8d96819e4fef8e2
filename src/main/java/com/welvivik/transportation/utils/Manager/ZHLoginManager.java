/*
 * Holds the app-wide login session: a login flag, the last LoginResponseBean and a UserInfoBean
 * that other managers read for the access token and user id. Password login and device-token login
 * both go through ZHLoginPresenter with anonymous callbacks. On success, setLoginResponseBean
 * copies the token, id and name into the user info and starts a batch of follow-up queries in
 * other managers. Outcomes reach screens as sticky ZHLoginEvent posts on the default EventBus,
 * tagged with an integer type for each request and outcome, rather than as return values.
 * clearUserInfo undoes the session and also resets the driver manager's auth info.
 */
package com.welvivik.transportation.utils.Manager;

import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.utils.Presenter.ZHCommonResultCallback;
import com.welvivik.transportation.utils.Presenter.ZHLoginPresenter;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHJPush.ZHJPushManager;
import com.welvivik.transportation.utils.model.Login.LoginRequestModel;
import com.welvivik.transportation.utils.model.Login.LoginResponseBean;
import com.welvivik.transportation.utils.model.Login.RegisterUserInfoModel;
import com.welvivik.transportation.utils.model.Login.RtvPwdRequestModel;
import com.welvivik.transportation.utils.model.Login.UserInfoBean;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;

import org.greenrobot.eventbus.EventBus;

/**
 * One shared instance, reached through getInstance. Presenter callbacks write its fields when
 * replies arrive, so getters return whatever the latest reply or clear left behind.
 */
public class ZHLoginManager {

    public static String KEY_LOGIN_NAME = "KEY_LOGIN_NAME";
    public static String KEY_LOGIN_PWD = "KEY_LOGIN_PWD";
    public static String KEY_LOGIN_14dDAYS = "KEY_LOGIN_14dDAYS";
    public static String KEY_LOGIN_TIME = "KEY_LOGIN_TIME";
    /**
     * Set true only by a login onComplete that carries a result. Set false by clearUserInfo, which
     * runs before every login request and after logout.
     */
    private boolean isLogin;
    private LoginResponseBean mLoginResponseBean;
    /**
     * Starts as an empty bean and is replaced by a new empty bean on clear. This class never sets
     * it to null, so the null checks in the getters below are only defensive.
     */
    private UserInfoBean mUserInfo = new UserInfoBean();
    private ZHLoginPresenter loginPresenter = new ZHLoginPresenter();

    public LoginResponseBean getLoginInfo() {
        return mLoginResponseBean;
    }

    //发送消息通知
    private void postMessageEvent(String message, boolean success, int requestType) {
        // Sticky posting keeps this event as the latest sticky ZHLoginEvent on the bus. A
        // subscriber that registers after the reply still receives it, and each later post
        // replaces it.
        ZHLoginEvent event = new ZHLoginEvent();
        event.setSuccess(success);
        event.setMessage(message);
        event.setType(requestType);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first loaded, on the first
     * getInstance call. JVM class initialisation makes that creation happen once.
     */
    public static ZHLoginManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        private static final ZHLoginManager INSTANCE = new ZHLoginManager();
    }

    /**
     * A non-null bean updates the existing mUserInfo in place, so fields it does not overwrite,
     * such as the user name, survive. A null bean discards both the response and the user info,
     * user name included.
     */
    public void setLoginResponseBean(LoginResponseBean loginResponseBean) {
        if (loginResponseBean != null) {
            this.mLoginResponseBean = loginResponseBean;
            if (mLoginResponseBean != null) {
                mUserInfo.setAccessToken(loginResponseBean.getAccess_token());
                mUserInfo.setUserId(loginResponseBean.getUserId());
                mUserInfo.setDriverName(loginResponseBean.getName());
            }
            // This runs after the token copy because initAppServiceInfo reads getAccessToken. It
            // runs on every non-null call, so each successful login refetches all the
            // dictionaries.
            initAppServiceInfo();
        } else {
            this.mLoginResponseBean = null;
            this.mUserInfo = new UserInfoBean();
        }
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public UserInfoBean getUserInfo() {
        return mUserInfo;
    }

    public String getAccessToken() {
        if (mUserInfo != null) {
            return mUserInfo.getAccessToken();
        }
        return null;
    }

    public String getUserId() {
        if (mUserInfo != null) {
            return mUserInfo.getUserId();
        }
        return null;
    }

    /**
     * The platform id comes from ZHServicePlatformManager, not from the login reply, so it is
     * unaffected by clearUserInfo.
     */
    public String getPlatformId() {
        return ZHServicePlatformManager.getInstance().getPlatformId();
    }

    public String getUserName() {
        if (mUserInfo != null) {
            return mUserInfo.getUserName();
        }
        return null;
    }

    public String getUserImage() {
        if (mUserInfo != null) {
            return mUserInfo.getImagePath();
        }
        return null;
    }

    /**
     * Fires independent requests to several managers, one after another, without waiting for any
     * reply. Their results arrive through those managers, not through this class.
     */
    private void initAppServiceInfo() {
        //查询司机实名认证信息
        ZHDriverManager.getInstance().queryUserAuthInfo();
        //查询服务平台信息
        ZHPlatformCosManager.getInstance().queryPlatformCosInfo(getAccessToken(), getPlatformId());
        //查询车辆参数字典表
        ZHVehicleManager.getInstance().requestVehicleParameterItemList();
        //查询运单状态枚举
        ZHWayBillManager.getInstance().requestTransWayBill();
        //查询回单原因
        ZHWayBillManager.getInstance().requestBackOrderCause();
        //查询抢单条件选择项字典表
        ZHOrderGrabManger.getInstance().queryTypeDictItemList();
        ZHFeedbackManager.getInstance().queryTypeFeedbackItemList();
    }

    //清除用户信息
    public void clearUserInfo() {
        // Order matters: the flag drops first, then setLoginResponseBean(null) swaps in a fresh
        // UserInfoBean, and only then is the driver auth info reset.
        setLogin(false);
        setLoginResponseBean(null);
        //清除实名注册信息
        ZHDriverManager.getInstance().resetDriverUserAuthInfo();


    }

    /**
     * @desc 用户登录
     */
    public void userLogin(final String username, String password) {
        //发起登录
        LoginRequestModel request = new LoginRequestModel();
        // The device id goes in as tokenId here too, the same value tokenIdLogin sends, so a
        // password login and a later token login identify the same device.
        request.setUsername(username);
        request.setPassword(password);
        request.setTokenId(ZHDeviceUtils.getDeviceId(ZHGlobalUtil.getContext()));
        request.setRegistrationId(ZHJPushManager.getInstance().getRegistrationID(ZHGlobalUtil.getContext()));
        loginPresenter.UserLogin(request, new ZHCommonResultCallback<ZHHttpResponseBean>() {

            @Override
            public void onBefore() {
                // Clearing before the request means getters return an empty session while the
                // request is in flight, not the previous user's token.
                clearUserInfo();
            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                // Local success needs both a response and a result. The event below is still
                // posted with success true whenever a response exists, so listeners must check
                // isLogin() to tell a login without a result from a real one.
                if (response != null && response.getResult() != null) {
                    setLogin(true);
                    setLoginResponseBean((LoginResponseBean) response.getResult());
                    //保存用户名称
                    mUserInfo.setUserName(username);
                } else {
                    clearUserInfo();
                }
                if (response != null) {
                    postMessageEvent(response.getMessage(), true, 1000);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                // Only the response and user info are dropped here. isLogin was already set false
                // by onBefore, so it stays false.
                setLoginResponseBean(null);
                if (response != null) {
                    postMessageEvent(response.getMessage(), false, 1001);
                } else {
                    // A null failure response still produces an event, with a fixed fallback
                    // message, so listeners always hear of a failed login.
                    postMessageEvent("系统错误", false, 1001);
                }
            }
        });
    }

    /**
     * @desc Token登录
     */
    public void tokenIdLogin() {
        // No user name or password is sent; the device id and push registration id alone identify
        // the user. Because onBefore cleared the session, getUserName afterwards returns whatever
        // an empty UserInfoBean holds.
        String deviceID = ZHDeviceUtils.getDeviceId(ZHGlobalUtil.getContext());
        LoginRequestModel request = new LoginRequestModel();
        request.setTokenId(deviceID);
        request.setRegistrationId(ZHJPushManager.getInstance().getRegistrationID(ZHGlobalUtil.getContext()));
        loginPresenter.tokenIdLogin(request, new ZHCommonResultCallback<ZHHttpResponseBean>() {

            @Override
            public void onBefore() {
                clearUserInfo();
            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                if (response != null && response.getResult() != null) {
                    setLogin(true);
                    setLoginResponseBean((LoginResponseBean) response.getResult());
                } else {
                    clearUserInfo();
                }
                if (response != null) {
                    postMessageEvent(response.getMessage(), true, 1000);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                setLoginResponseBean(null);
                if (response != null) {
                    postMessageEvent(response.getMessage(), false, 1001);
                } else {
                    postMessageEvent("系统错误", false, 1001);
                }
            }
        });
    }

    /**
     * @desc 获取短信验证码
     */
    public void queryPhoneCode(String phoneNumber, int type, String parameters) {
        // phoneNumber, type and parameters pass straight to the presenter. Session state is
        // untouched, and only the event type, 1002 or 1003, reports the outcome.
        loginPresenter.queryPhoneCode(phoneNumber, type, parameters, new ZHCommonResultCallback<ZHHttpResponseBean>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                if (response != null) {
                    postMessageEvent(response.getMessage(), true, 1002);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                if (response != null) {
                    postMessageEvent(response.getMessage(), false, 1003);
                } else {
                    postMessageEvent("系统错误", false, 1003);
                }
            }
        });
    }

    //司机注册
    public void driverRegister(RegisterUserInfoModel request) {
        // Registration leaves the login state alone; a separate login call is needed afterwards.
        loginPresenter.driverRegister(request, new ZHCommonResultCallback<ZHHttpResponseBean>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                if (response != null) {
                    postMessageEvent(response.getMessage(), true, 1004);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                if (response != null) {
                    postMessageEvent(response.getMessage(), false, 1005);
                } else {
                    postMessageEvent("系统错误", false, 1005);
                }
            }
        });
    }

    //密码修改
    public void changePassword(String oldPassword, String password) {
        // The stored token is sent, so a session must exist for the change to be accepted. The
        // local session is kept after the change.
        String accessToken = getAccessToken();
        String userId = getUserId();
        loginPresenter.changePassword(accessToken, oldPassword, password, new ZHCommonResultCallback<ZHHttpResponseBean>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                if (response != null) {
                    postMessageEvent(response.getMessage(), true, 1008);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                if (response != null) {
                    postMessageEvent(response.getMessage(), false, 1009);
                } else {
                    postMessageEvent("系统错误", false, 1009);
                }
            }
        });
    }


    //退出登录
    public void logout() {
        String accessToken = getAccessToken();
        String userId = getUserId();
        // Local state is cleared only when the server replies through onComplete. If the call
        // fails, the session stays in place.
        loginPresenter.logout(accessToken, userId, new ZHCommonResultCallback<ZHHttpResponseBean>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                clearUserInfo();
                // Listeners receive a 1020 event and then a 1006 event. Both are sticky
                // ZHLoginEvents, so the 1006 one replaces 1020 as the sticky value.
                sendUserLogoutMessage();
                if (response != null) {
                    postMessageEvent(response.getMessage(), true, 1006);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                if (response != null) {
                    postMessageEvent(response.getMessage(), false, 1007);
                } else {
                    postMessageEvent("系统错误", false, 1007);
                }
            }
        });
    }

    //通过短信快捷方式重置密码
    public void getBackPwd(RtvPwdRequestModel model) {
        // A null model returns without posting any event, so a listener waiting for 1013 gets
        // nothing.
        if (model == null) {
            return;
        }
        loginPresenter.getBackPwd(model, new ZHCommonResultCallback<ZHHttpResponseBean>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                if (response != null) {
                    // Success and failure share type 1013; only the success flag on the event
                    // tells them apart.
                    postMessageEvent(response.getMessage(), true, 1013);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                if (response != null) {
                    postMessageEvent(response.getMessage(), false, 1013);
                } else {
                    postMessageEvent("系统错误", false, 1013);
                }
            }
        });
    }

    //发送退出登录的消息通知
    public void sendUserLogoutMessage() {
        //清除本地用户信息
        clearUserInfo();
        //发送用户登录过期的提示通知
        ZHLoginEvent event = new ZHLoginEvent();
        event.setMessage("用户账号已过期，请重新登录");
        event.setType(1020);
        EventBus.getDefault().postSticky(event);
    }
}
