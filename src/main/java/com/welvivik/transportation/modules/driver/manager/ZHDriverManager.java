/*
 * Holds the logged-in driver's authentication info, qualification list and bank card in one
 * process-wide instance, and refreshes them through ZHDriverPresenter. Each query or submit method
 * reads the access token, and sometimes the user id, from ZHLoginManager and starts a request.
 * Some methods store the response in fields, and each one then posts a ZHDriverQueryEvent or
 * ZHDriverBankCardEvent on the default EventBus so screens learn the outcome. The authentication
 * info is also cached as JSON under KEY_DRIVER_USER_AUTH_INFO through ZHSPStaticUtils. That cache
 * is read at the start of queryUserAuthInfo and rewritten after each successful auth query or
 * captain submission. Getters return only what was last loaded, so readers should wait for the
 * matching event before relying on them.
 */
package com.welvivik.transportation.modules.driver.manager;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.event.ZHDriverBankCardEvent;
import com.welvivik.transportation.event.ZHDriverQueryEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.modules.driver.data.ZHDriverPresenter;
import com.welvivik.transportation.modules.income.model.BankCardEntityBean;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.vehicle.model.AddDriverBankCardModel;
import com.welvivik.transportation.modules.vehicle.model.DriverAuthStatusBean;
import com.welvivik.transportation.modules.vehicle.model.DriverCertificateInfoBean;
import com.welvivik.transportation.modules.vehicle.model.MerchDriverRegisterModel;
import com.welvivik.transportation.modules.vehicle.model.UserAuthInfoBean;
import com.welvivik.transportation.modules.vehicle.model.VehicleCaptainAuthStatusBean;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZHDriverManager {

    private String TAG = "ZHDriverManager";

    /**
     * Holder idiom: INSTANCE is created when the holder class is first initialized, which happens
     * on the first getInstance call. JVM class initialization runs that creation once.
     */
    public static class InstanceHolder {
        private static final ZHDriverManager INSTANCE = new ZHDriverManager();
    }

    public static ZHDriverManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 0 is the reset value restored by resetDriverUserAuthInfo. getUserAuthStatus overwrites it
     * from the bean while logged in.
     */
    private int mUserAuthStatus = 0;
    private int mUserOpenStatus = 0;
    /**
     * The same list instance is returned by the getter and refilled in place, so any reference a
     * caller keeps sees every clear and refill.
     */
    private ArrayList<DriverCertificateInfoBean> driverQualificationInfoBeanArrayList = new ArrayList<>();
    /**
     * Set to null when a bank card query starts and when it fails, and set to the response on
     * success.
     */
    private BankCardEntityBean mDriveBankCardInfo;

    /**
     * 清除用户的认证信息
     */
    public void resetDriverUserAuthInfo() {
        // Clears in-memory state only. The JSON under KEY_DRIVER_USER_AUTH_INFO stays until
        // clearLocalUserAuthInfo runs, and mDriveBankCardInfo is not touched.
        mUserAuthStatus = 0;
        mUserOpenStatus = 0;
        if (driverQualificationInfoBeanArrayList != null) {
            driverQualificationInfoBeanArrayList.clear();
        }
        userAuthInfoBean = null;
    }

    /**
     * 从SP中获取司机的认证信息
     */
    private UserAuthInfoBean readUserAuthInfo() {
        String userAuthInfo = ZHSPStaticUtils.getString("KEY_DRIVER_USER_AUTH_INFO");
        // Returns null when the stored text is missing or empty, or when Gson rejects it; in that
        // case the exception is logged and not rethrown.
        if (!ZHStringHelper.isNullOrEmpty(userAuthInfo)) {
            try {
                UserAuthInfoBean userAuthInfoBean = new Gson().fromJson(userAuthInfo, UserAuthInfoBean.class);
                return userAuthInfoBean;
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "readUserAuthInfo e =  " + e);
            }
        }
        return null;
    }

    /**
     * SP中存储司机的认证信息
     */
    private void saveUserAuthInfo(UserAuthInfoBean userAuthInfoBean) {
        // The explicit class argument keeps the stored JSON in the shape that readUserAuthInfo
        // parses back with the same type.
        String driveAuthInfo = new Gson().toJson(userAuthInfoBean, UserAuthInfoBean.class);
        ZHSPStaticUtils.put("KEY_DRIVER_USER_AUTH_INFO", driveAuthInfo);
    }

    /**
     * 清除SP中用户的认证信息
     */
    public void clearLocalUserAuthInfo() {
        // Stores an empty string instead of removing the key. readUserAuthInfo treats the empty
        // string as absent and returns null.
        ZHSPStaticUtils.put("KEY_DRIVER_USER_AUTH_INFO", "");
    }

    /**
     * 获取当前用户的认证状态
     */
    public int getUserAuthStatus() {
        // While logged out the bean is not consulted, so the last copied value is returned, or 0
        // after a reset.
        if (!ZHLoginManager.getInstance().isLogin()) {
            return mUserAuthStatus;
        }
        if (userAuthInfoBean != null) {
            // The status is copied into the field so it survives a later reset of the bean. For
            // example, a bean status of 3 is returned here, and isUserAuthIdentifyPass then yields
            // true.
            mUserAuthStatus = userAuthInfoBean.getUserStatus();
        }
        return mUserAuthStatus;
    }


    public boolean isUserAuthIdentifyPass() {
        int authType = getUserAuthStatus();
        // Only 3 passes. The values 2 and 4, which getUserStatusDescription maps to pending and
        // rejected, and any other value return false.
        if (authType == 3) { //已认证
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取用户的开通状态
     */
    public int getUserOpenStatus() {
        // Same pattern as getUserAuthStatus, applied to the bean's openStatus instead of
        // userStatus.
        if (!ZHLoginManager.getInstance().isLogin()) {
            return mUserOpenStatus;
        }
        if (userAuthInfoBean != null) {
            mUserOpenStatus = userAuthInfoBean.getOpenStatus();
        }
        return mUserOpenStatus;
    }


    /**
     * Null until queryUserAuthInfo loads the stored copy or a response arrives.
     * resetDriverUserAuthInfo sets it back to null.
     */
    @Nullable
    private UserAuthInfoBean userAuthInfoBean;

    /**
     * 获取用户的认证信息
     */
    @Nullable
    public UserAuthInfoBean getUserAuthInfo() {
        return userAuthInfoBean;
    }

    /**
     * 当前用户是否为车队长
     */
    public boolean isCaptain() {
        // With no auth info the user is never a captain. Otherwise only the value 2 counts; for
        // example, 1 returns false.
        if (getUserAuthInfo() == null) {
            return false;
        }
        return (getUserAuthInfo().getIsCaptain() == 2);
    }

    /**
     * 获取当前司机的资质
     */
    public ArrayList<DriverCertificateInfoBean> getDriverQualificationInfoBeanArrayList() {
        // Returns the live list, not a copy, so it is empty while a qualification query is still
        // in flight.
        return driverQualificationInfoBeanArrayList;
    }

    /**
     * 1.查询当前用户的认证信息
     * 2.查询当前用户是否开通
     */
    public void queryUserAuthInfo() {
        // Loading the stored copy first gives the getters a value while the request is pending. If
        // the request fails, this cached bean stays in use.
        userAuthInfoBean = readUserAuthInfo();
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        String userId = ZHLoginManager.getInstance().getUserId();
        ZHDriverPresenter presenter = new ZHDriverPresenter();
        presenter.queryUserAuthInfo(accessToken, userId, new ZHHttpResultListener<UserAuthInfoBean>() {
            @Override
            public void onSuccess(String message, UserAuthInfoBean userAuthInfoBean) {
                ZHDriverManager.this.userAuthInfoBean = userAuthInfoBean;
                saveUserAuthInfo(ZHDriverManager.this.userAuthInfoBean);
                ZHDriverQueryEvent event = new ZHDriverQueryEvent();
                event.setSuccess(true);
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_USER_AUTH_INFO);
                // postSticky keeps the last event, so a subscriber that registers after the
                // request finished still receives it. The other methods use plain post, which
                // reaches only subscribers registered at that moment.
                EventBus.getDefault().postSticky(event);
            }

            @Override
            public void onFailure(String message) {
                ZHDriverQueryEvent event = new ZHDriverQueryEvent();
                event.setSuccess(false);
                event.setMessage(message);
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_USER_AUTH_INFO);
                EventBus.getDefault().postSticky(event);
            }
        });
    }

    /**
     * 提交司机认证状态
     */
    public void driverAuthStatus(DriverAuthStatusBean driverAuthStatusBean) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHDriverPresenter presenter = new ZHDriverPresenter();
        // The listener is raw and the response object is ignored, so nothing is stored locally;
        // only the event carrying the server message is posted.
        presenter.driverAuthStatus(accessToken, driverAuthStatusBean, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object object) {
                ZHDriverQueryEvent successEvent = new ZHDriverQueryEvent();
                successEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_AUTH_DRIVE_QUALIFICATION);
                successEvent.setSuccess(true);
                successEvent.setMessage(message);
                EventBus.getDefault().post(successEvent);
            }

            @Override
            public void onFailure(String message) {
                ZHDriverQueryEvent failEvent = new ZHDriverQueryEvent();
                failEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_AUTH_DRIVE_QUALIFICATION);
                failEvent.setSuccess(false);
                failEvent.setMessage(message);
                EventBus.getDefault().post(failEvent);
            }
        });
    }

    /**
     * 提交车队长认证状态，成功后更新本地认证信息
     */
    public void vehicleCaptainAuthStatus(VehicleCaptainAuthStatusBean authStatusBean) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHDriverPresenter presenter = new ZHDriverPresenter();
        // Unlike driverAuthStatus, this response is a UserAuthInfoBean. It replaces the cached
        // info in memory and in storage, so getUserAuthStatus and isCaptain reflect it afterwards.
        presenter.vehicleCaptainAuthStatus(accessToken, authStatusBean, new ZHHttpResultListener<UserAuthInfoBean>() {
            @Override
            public void onSuccess(String message, UserAuthInfoBean userAuthInfoBean) {
                ZHDriverManager.this.userAuthInfoBean = userAuthInfoBean;
                saveUserAuthInfo(ZHDriverManager.this.userAuthInfoBean);
                ZHDriverQueryEvent event = new ZHDriverQueryEvent();
                // The event type is the literal 1013 in both branches, so subscribers must filter
                // on that exact value.
                event.setType(1013);
                event.setSuccess(true);
                event.setMessage(message);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String message) {
                ZHDriverQueryEvent event = new ZHDriverQueryEvent();
                event.setType(1013);
                event.setSuccess(false);
                event.setMessage(message);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 查询当前司机的资质
     */
    public void queryDriverQualificationById() {
        // The list is recreated if it is null so that the clear and addAll calls below always have
        // a target.
        if (driverQualificationInfoBeanArrayList == null) {
            driverQualificationInfoBeanArrayList = new ArrayList<>();
        }
        // The list is emptied before the request so stale qualifications are not shown. The
        // success branch replaces the list contents with the response.
        driverQualificationInfoBeanArrayList.clear();
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        String userId = ZHLoginManager.getInstance().getUserId();
        ZHDriverPresenter presenter = new ZHDriverPresenter();
        presenter.queryDriverQualificationById(accessToken, userId, new ZHHttpResultListener<List<DriverCertificateInfoBean>>() {
            @Override
            public void onSuccess(String message, List<DriverCertificateInfoBean> driverCertificateInfoBeans) {
                // Clearing again drops anything added between the request's start and its
                // response, so the list ends up holding exactly the returned certificates.
                driverQualificationInfoBeanArrayList.clear();
                driverQualificationInfoBeanArrayList.addAll(driverCertificateInfoBeans);
                ZHDriverQueryEvent event = new ZHDriverQueryEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_DRIVE_QUALIFICATION);
                event.setSuccess(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String message) {
                // On failure the list stays empty, and the event carries only success=false with
                // no message.
                driverQualificationInfoBeanArrayList.clear();
                ZHDriverQueryEvent event = new ZHDriverQueryEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_DRIVE_QUALIFICATION);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 通过车主id查询司机银行卡
     */
    public void queryDriverBankCardByOwnerId(final String ownerId) {
        // Dropped up front so a card from an earlier owner query is not read while this request is
        // pending. Both the logged-in user id and ownerId are sent.
        mDriveBankCardInfo = null;
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        String userId = ZHLoginManager.getInstance().getUserId();
        ZHDriverPresenter presenter = new ZHDriverPresenter();
        presenter.queryBankCardByOwnerId(accessToken, userId, ownerId, new ZHHttpResultListener<BankCardEntityBean>() {
            @Override
            public void onSuccess(String message, BankCardEntityBean bankCardEntityBean) {
                mDriveBankCardInfo = bankCardEntityBean;
                ZHDriverBankCardEvent event = new ZHDriverBankCardEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_DRIVE_BANKCARD_INFO);
                event.setSuccess(true);
                // The card is also attached to the event, so subscribers do not need to read the
                // field.
                event.setObject(mDriveBankCardInfo);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String message) {
                mDriveBankCardInfo = null;
                ZHDriverBankCardEvent event = new ZHDriverBankCardEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_DRIVE_BANKCARD_INFO);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 添加司机银行卡
     */
    public void sendCodeForBankCard(AddDriverBankCardModel driverBankCardModel) {
        // A null model returns without posting anything, so no event will arrive for this call.
        if (driverBankCardModel == null) {
            return;
        }
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHDriverPresenter presenter = new ZHDriverPresenter();
        // The request sent is insertDriverBankCard. Both outcomes are posted as
        // BANKCARD_INFO_SEND_CODE events carrying the server message.
        presenter.insertDriverBankCard(accessToken, driverBankCardModel, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object object) {
                ZHDriverBankCardEvent event = new ZHDriverBankCardEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_BANKCARD_INFO_SEND_CODE);
                event.setSuccess(true);
                event.setMessage(message);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String message) {
                ZHDriverBankCardEvent event = new ZHDriverBankCardEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_BANKCARD_INFO_SEND_CODE);
                event.setSuccess(false);
                event.setMessage(message);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 商家司机注册
     */
    public void merchDriverRegister(@NonNull MerchDriverRegisterModel merchDriverRegisterModel) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHDriverPresenter presenter = new ZHDriverPresenter();
        // @NonNull is only an annotation and adds no runtime check here. Both outcomes reuse
        // ZHDriverBankCardEvent with type BANKCARD_INFO_SUBMIT_AUTH.
        presenter.merchDriverRegister(accessToken, merchDriverRegisterModel, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object object) {
                ZHDriverBankCardEvent event = new ZHDriverBankCardEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_BANKCARD_INFO_SUBMIT_AUTH);
                event.setSuccess(true);
                event.setMessage(message);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String message) {
                ZHDriverBankCardEvent event = new ZHDriverBankCardEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_BANKCARD_INFO_SUBMIT_AUTH);
                event.setSuccess(false);
                event.setMessage(message);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 获取用户认证信息描述
     * 2：待审核 3：已认证 4：审核驳回，其余：未审核
     */
    public String getUserStatusDescription(int userStatus) {
        // The initial value acts as the fallback because the switch has no default branch. For
        // example, 0 or 1 leaves "未审核".
        String owerCertStateStr = "未审核";
        switch (userStatus) {
            case 2:
                owerCertStateStr = "待审核";
                break;
            case 3:
                owerCertStateStr = "已认证";
                break;
            case 4:
                owerCertStateStr = "审核驳回";
                break;
        }
        return owerCertStateStr;
    }

}
