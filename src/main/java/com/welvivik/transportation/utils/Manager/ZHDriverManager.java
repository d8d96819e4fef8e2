/*
 * Keeps one shared, in-memory copy of the logged-in driver's verification record, qualification
 * list and bank card, and sends the driver-related requests through ZHDriverPresenter. Each public
 * request method builds a new presenter and passes it the token from ZHLoginManager. Its callback
 * updates the cached fields, then posts the outcome on the default EventBus as a
 * ZHDriverQueryEvent or ZHDriverBankCardEvent tagged with a numeric type. Screens call a query
 * method and read the cached getters once the matching event arrives. The verification record is
 * also kept as JSON through ZHSPStaticUtils under KEY_DRIVER_USER_AUTH_INFO.
 */
package com.welvivik.transportation.utils.Manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.welvivik.transportation.event.ZHDriverBankCardEvent;
import com.welvivik.transportation.event.ZHDriverQueryEvent;
import com.welvivik.transportation.utils.Presenter.ZHCommonResultCallback;
import com.welvivik.transportation.utils.Presenter.ZHDriverPresenter;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.model.Income.BankCardEntityBean;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.model.user.AddDriverBankCardModel;
import com.welvivik.transportation.utils.model.user.DriverAuthStatusBean;
import com.welvivik.transportation.utils.model.user.DriverCertificateInfoBean;
import com.welvivik.transportation.utils.model.user.MerchDriverRegisterModel;
import com.welvivik.transportation.utils.model.user.UserAuthInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ZHDriverManager {
    private static final String KEY_DRIVER_USER_AUTH_INFO = "KEY_DRIVER_USER_AUTH_INFO";
    private String TAG = "ZHDriverManager";

    /**
     * Returns the one instance held by InstanceHolder. The JVM creates it when the holder class is
     * first initialised, on the first call, and class initialisation runs only once, even across
     * threads.
     */
    public static ZHDriverManager getInstance() {
        return ZHDriverManager.InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        private final static ZHDriverManager INSTANCE = new ZHDriverManager();
    }

    /**
     * The getter hands out this same list object. queryDriverQualificationById clears and refills
     * it rather than replacing it, so a reference a caller already holds stays current.
     */
    private ArrayList<DriverCertificateInfoBean> driverQualificationInfoBeanArrayList = new ArrayList<>();
    /**
     * Last known verification record: loaded from storage at the start of queryUserAuthInfo,
     * replaced by the server result, and set to null by resetDriverUserAuthInfo.
     */
    private UserAuthInfoBean userAuthInfoBean;
    /**
     * Status values returned when no one is logged in or no record is held; 0 after construction
     * or reset, which getUserStatusDescription maps to its default label.
     */
    private int mUserAuthStatus = 0;
    private int mUserOpenStatus = 0;
    /**
     * Card from the last queryDriverBankCardByOwnerId; null while that request runs and after any
     * failed or non-card answer.
     */
    private BankCardEntityBean mDriveBankCardInfo;

    /**
     * Clears only the in-memory state. The JSON written by saveUserAuthInfo stays until
     * clearLocalUserAuthInfo, so the next queryUserAuthInfo loads it back.
     */
    public void resetDriverUserAuthInfo() {
        mUserAuthStatus = 0;
        mUserOpenStatus = 0;
        if (driverQualificationInfoBeanArrayList != null) {
            driverQualificationInfoBeanArrayList.clear();
        }
        userAuthInfoBean = null;
    }

    /**
     * Returns null when ZHStringHelper.isNullOrEmpty reports the stored text empty, or when Gson
     * throws JsonSyntaxException on malformed text; that exception is logged, not rethrown.
     */
    private UserAuthInfoBean readUserAuthInfo() {
        String info = ZHSPStaticUtils.getString(KEY_DRIVER_USER_AUTH_INFO);
        if (ZHStringHelper.isNullOrEmpty(info) == false) {
            try {
                return new Gson().fromJson(info, UserAuthInfoBean.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "readUserAuthInfo e =  " + e);
            }
        }
        return null;
    }

    private void saveUserAuthInfo(UserAuthInfoBean userAuthInfoBean) {
        ZHSPStaticUtils.put(KEY_DRIVER_USER_AUTH_INFO, new Gson().toJson(userAuthInfoBean, UserAuthInfoBean.class));
    }

    public void clearLocalUserAuthInfo() {
        // Storing empty text makes the next readUserAuthInfo return null.
        ZHSPStaticUtils.put(KEY_DRIVER_USER_AUTH_INFO, "");
    }

    //获取认证状态
    public int getUserAuthStatus() {
        // Refreshes the cached status from the record only while logged in with a record present.
        // Otherwise the last cached value comes back, for example 0 right after
        // resetDriverUserAuthInfo.
        if (ZHLoginManager.getInstance().isLogin() && userAuthInfoBean != null) {
            mUserAuthStatus = userAuthInfoBean.getUserStatus();
        }
        return mUserAuthStatus;
    }

    //用户认证的身份证和资格证认证是否通过
    public boolean isUserAuthIdentifyPass() {
        // True only for status 3, the code getUserStatusDescription labels as certified.
        return getUserAuthStatus() == 3;
    }

    //司机开通状态
    public int getUserOpenStatus() {
        // Same fallback rule as getUserAuthStatus, but it reads the open status.
        if (ZHLoginManager.getInstance().isLogin() && userAuthInfoBean != null) {
            mUserOpenStatus = userAuthInfoBean.getOpenStatus();
        }
        return mUserOpenStatus;
    }

    @Nullable
    public UserAuthInfoBean getUserAuthInfo() {
        return userAuthInfoBean;
    }

    public ArrayList<DriverCertificateInfoBean> getDriverQualificationInfoBeanArrayList() {
        return driverQualificationInfoBeanArrayList;
    }

    public void queryUserAuthInfo() {
        // Loads the saved copy first, so getUserAuthInfo has a value while the request is in
        // flight and keeps it if the request fails.
        userAuthInfoBean = readUserAuthInfo();
        String token = ZHLoginManager.getInstance().getAccessToken();
        String userId = ZHLoginManager.getInstance().getUserId();
        ZHDriverPresenter userPresenter = new ZHDriverPresenter();
        userPresenter.queryUserAuthInfo(token, userId, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onComplete(ZHHttpResponseBean response) {
                // A null result keeps the saved copy and persists nothing, yet the event below
                // still reports success.
                if (response != null && response.getResult() != null) {
                    userAuthInfoBean = (UserAuthInfoBean) response.getResult();
                    //保存用户认证信息
                    saveUserAuthInfo(userAuthInfoBean);
                }
                ZHDriverQueryEvent queryEvent = new ZHDriverQueryEvent();
                queryEvent.setSuccess(true);
                queryEvent.setType(1010);
                // A sticky post keeps the last event on the bus, so a subscriber that registers
                // after the answer arrived still receives it.
                EventBus.getDefault().postSticky(queryEvent);
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                ZHDriverQueryEvent queryEvent = new ZHDriverQueryEvent();
                queryEvent.setSuccess(false);
                queryEvent.setType(1010);
                EventBus.getDefault().postSticky(queryEvent);
            }

            @Override
            public void onBefore() {

            }
        });
    }

    public void driverAuthStatus(DriverAuthStatusBean authStatusBean) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        ZHDriverPresenter zhDriverPresenter = new ZHDriverPresenter();
        zhDriverPresenter.driverAuthStatus(token, authStatusBean, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onComplete(ZHHttpResponseBean response) {
                ZHDriverQueryEvent driverQueryEvent = new ZHDriverQueryEvent();
                driverQueryEvent.setType(1012);
                // Success follows the server's own flag, so a delivered answer can still report
                // failure. A null response gets a fixed failure message.
                if (response != null) {
                    driverQueryEvent.setSuccess(response.isSuccess());
                    driverQueryEvent.setMessage(response.getMessage());
                } else {
                    driverQueryEvent.setSuccess(false);
                    driverQueryEvent.setMessage("提交认证失败");
                }
                EventBus.getDefault().post(driverQueryEvent);
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                ZHDriverQueryEvent driverQueryEvent = new ZHDriverQueryEvent();
                driverQueryEvent.setType(1012);
                driverQueryEvent.setSuccess(false);
                // A missing or empty server message is replaced by the fixed failure text, so
                // subscribers always get text to show.
                if (response != null && !ZHStringHelper.isNullOrEmpty(response.getMessage())) {
                    driverQueryEvent.setMessage(response.getMessage());
                } else {
                    driverQueryEvent.setMessage("提交认证失败");
                }
                EventBus.getDefault().post(driverQueryEvent);
            }

            @Override
            public void onBefore() {

            }
        });
    }

    /**
     * 资质列表
     */
    public void queryDriverQualificationById() {
        if (driverQualificationInfoBeanArrayList == null) {
            driverQualificationInfoBeanArrayList = new ArrayList<>();
        }
        // Emptied before the request, so the getter returns an empty list while it runs and after
        // a failed call.
        driverQualificationInfoBeanArrayList.clear();//清除之前缓存
        String token = ZHLoginManager.getInstance().getAccessToken();
        String userId = ZHLoginManager.getInstance().getUserId();
        ZHDriverPresenter driverPresenter = new ZHDriverPresenter();
        driverPresenter.queryDriverQualificationById(token, userId, new ZHCommonResultCallback<ArrayList<DriverCertificateInfoBean>>() {
            @Override
            public void onComplete(ArrayList<DriverCertificateInfoBean> infoBeans) {
                ZHDriverQueryEvent driverQueryEvent = new ZHDriverQueryEvent();
                driverQueryEvent.setType(1011);
                // An empty answer counts as failure: zero qualifications gives success false and
                // leaves the list empty.
                if (infoBeans != null && infoBeans.size() > 0) {
                    driverQualificationInfoBeanArrayList.addAll(infoBeans);
                    driverQueryEvent.setSuccess(true);
                } else {
                    driverQueryEvent.setSuccess(false);
                }
                EventBus.getDefault().post(driverQueryEvent);
            }

            @Override
            public void onFail(ArrayList<DriverCertificateInfoBean> infoBeans) {
                driverQualificationInfoBeanArrayList.clear();//清除之前缓存
                ZHDriverQueryEvent driverQueryEvent = new ZHDriverQueryEvent();
                driverQueryEvent.setType(1011);
                driverQueryEvent.setSuccess(false);
                EventBus.getDefault().post(driverQueryEvent);
            }

            @Override
            public void onBefore() {

            }
        });
    }

    /**
     * 银行卡信息查询
     */
    public void queryDriverBankCardByOwnerId() {
        // Cleared first so a stale card is not reported while the new answer is pending.
        mDriveBankCardInfo = null;
        String token = ZHLoginManager.getInstance().getAccessToken();
        String userId = ZHLoginManager.getInstance().getUserId();
        ZHDriverPresenter driverPresenter = new ZHDriverPresenter();
        driverPresenter.queryBankCardByOwnerId(token, userId, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onComplete(ZHHttpResponseBean response) {
                // The instanceof check guards the cast. A result of any other type is handled like
                // a missing card, and only the success event carries the card object.
                if (response != null && response.getResult() != null && response.getResult() instanceof BankCardEntityBean) {
                    mDriveBankCardInfo = (BankCardEntityBean) response.getResult();
                    ZHDriverBankCardEvent zhDriverBankCardEvent = new ZHDriverBankCardEvent();
                    zhDriverBankCardEvent.setType(1100);
                    zhDriverBankCardEvent.setSuccess(true);
                    zhDriverBankCardEvent.setObject(mDriveBankCardInfo);
                    EventBus.getDefault().post(zhDriverBankCardEvent);
                } else {
                    mDriveBankCardInfo = null;
                    ZHDriverBankCardEvent driverQueryEvent = new ZHDriverBankCardEvent();
                    driverQueryEvent.setType(1100);
                    driverQueryEvent.setSuccess(false);
                    EventBus.getDefault().post(driverQueryEvent);
                }

            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                mDriveBankCardInfo = null;
                ZHDriverBankCardEvent driverQueryEvent = new ZHDriverBankCardEvent();
                driverQueryEvent.setType(1100);
                driverQueryEvent.setSuccess(false);
                EventBus.getDefault().post(driverQueryEvent);
            }

            @Override
            public void onBefore() {

            }
        });
    }

    //获取银行卡验证码提交
    public void sendCodeForBankCard(AddDriverBankCardModel bankCardModel) {
        // A null model returns before any request, so no type 1101 event is posted.
        if (bankCardModel == null) {
            return;
        }
        String token = ZHLoginManager.getInstance().getAccessToken();
        ZHDriverPresenter driverPresenter = new ZHDriverPresenter();
        // Sends the card data through insertDriverBankCard. The server's success flag and message
        // go out as event type 1101.
        driverPresenter.insertDriverBankCard(token, bankCardModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onComplete(ZHHttpResponseBean response) {
                ZHDriverBankCardEvent bankCardEvent = new ZHDriverBankCardEvent();
                bankCardEvent.setType(1101);
                if (response != null) {
                    bankCardEvent.setSuccess(response.isSuccess());
                    bankCardEvent.setMessage(response.getMessage());
                } else {
                    bankCardEvent.setSuccess(false);
                    bankCardEvent.setMessage("验证码发送失败");
                }
                EventBus.getDefault().post(bankCardEvent);
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                ZHDriverBankCardEvent bankCardEvent = new ZHDriverBankCardEvent();
                bankCardEvent.setType(1101);
                bankCardEvent.setSuccess(false);
                // Unlike driverAuthStatus, a non-null response passes its message through even
                // when that message is empty or null.
                bankCardEvent.setMessage(response != null ? response.getMessage() : "验证码发送失败");
                EventBus.getDefault().post(bankCardEvent);
            }

            @Override
            public void onBefore() {

            }
        });
    }

    //司机注册提交
    public void merchDriverRegister(@NonNull MerchDriverRegisterModel registerModel) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        ZHDriverPresenter driverPresenter = new ZHDriverPresenter();
        driverPresenter.merchDriverRegister(token, registerModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onComplete(ZHHttpResponseBean response) {
                // The registration outcome uses the bank-card event class with type 1102, so
                // listeners must subscribe to ZHDriverBankCardEvent to see it.
                ZHDriverBankCardEvent driverRegisterEvent = new ZHDriverBankCardEvent();
                driverRegisterEvent.setType(1102);
                if (response != null) {
                    driverRegisterEvent.setSuccess(response.isSuccess());
                    driverRegisterEvent.setMessage(response.getMessage());
                } else {
                    driverRegisterEvent.setSuccess(false);
                    driverRegisterEvent.setMessage("提交认证失败");
                }
                EventBus.getDefault().post(driverRegisterEvent);
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                ZHDriverBankCardEvent driverRegisterEvent = new ZHDriverBankCardEvent();
                driverRegisterEvent.setType(1102);
                driverRegisterEvent.setSuccess(false);
                driverRegisterEvent.setMessage(response != null ? response.getMessage() : "提交认证失败");
                EventBus.getDefault().post(driverRegisterEvent);
            }

            @Override
            public void onBefore() {

            }
        });
    }

    public String getUserStatusDescription(int userStatus) {
        // Unknown codes keep this default, the same label as 1. For example, 0 (the reset value)
        // and 5 both return it, while 4 returns the rejection label.
        String userStatusDescription = "未审核";
        switch (userStatus) {
            case 1:
                userStatusDescription = "未审核";
                break;
            case 2://待审核
                userStatusDescription = "待审核";
                break;
            case 3://已认证
                userStatusDescription = "已认证";
                break;
            case 4://审核驳回
                userStatusDescription = "审核驳回";
                break;
        }
        return userStatusDescription;
    }
}
