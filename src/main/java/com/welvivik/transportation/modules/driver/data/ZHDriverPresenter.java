/*
 * Wraps eight driver, captain and bank-card server calls, each on the same template. The listener
 * is checked first. The HTTP interface and access token are checked next. The request is then
 * enqueued, and the callback's success or failure is forwarded unchanged. The class declares no
 * fields, so callers such as DriverAuthenticateViewModel create a new instance for each request.
 * Failures from the guard checks are delivered synchronously, before the method returns, while
 * results of an enqueued request arrive later through the callback.
 */
package com.welvivik.transportation.modules.driver.data;

import com.welvivik.transportation.R;
import com.welvivik.transportation.https.ZHBaseHttpCallBack;
import com.welvivik.transportation.https.ZHBasePresenterImpl;
import com.welvivik.transportation.https.ZHHttpManager;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.https.ZHHttpsInterface;
import com.welvivik.transportation.modules.income.model.BankCardEntityBean;
import com.welvivik.transportation.modules.vehicle.model.AddDriverBankCardModel;
import com.welvivik.transportation.modules.vehicle.model.DriverAuthStatusBean;
import com.welvivik.transportation.modules.vehicle.model.DriverCertificateInfoBean;
import com.welvivik.transportation.modules.vehicle.model.MerchDriverRegisterModel;
import com.welvivik.transportation.modules.vehicle.model.UserAuthInfoBean;
import com.welvivik.transportation.modules.vehicle.model.VehicleCaptainAuthStatusBean;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;

import java.util.List;

/**
 * 描述：货车司机
 */

public class ZHDriverPresenter extends ZHBasePresenterImpl {

    /**
     * 接口描述：保存司机证件信息
     */
    public void saveDriverCertificate(String accessToken, final DriverCertificateInfoBean bean, final ZHHttpResultListener listener) {
        // With no listener there is nobody to report to, so the request is not sent and the call
        // returns silently.
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        // Both a missing HTTP interface and a token rejected by the string helper produce the same
        // generic localized error, so callers cannot tell the two apart.
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // This callback is raw, so the response body reaches the listener as a plain Object.
        // DriverAuthenticateViewModel ignores that value.
        httpsInterface.saveDriverCertificate(accessToken, bean).enqueue(new ZHBaseHttpCallBack() {

            @Override
            public void onSuccess(String message, Object o) {
                listener.onSuccess(message, o);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);

            }
        });
    }

    /**
     * 接口描述：司机端更新证件
     */
    public void driverAuthStatus(String accessToken, final DriverAuthStatusBean bean, final ZHHttpResultListener listener) {
        // The same guards as saveDriverCertificate apply: a null listener drops the call, and a
        // missing interface or token fails immediately.
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // A raw callback again, so whatever the server returns is forwarded untyped.
        httpsInterface.driverAuthStatus(accessToken, bean).enqueue(new ZHBaseHttpCallBack() {

            @Override
            public void onSuccess(String message, Object o) {
                listener.onSuccess(message, o);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);

            }
        });
    }

    /**
     * 接口描述：运队长审核
     */
    public void vehicleCaptainAuthStatus(String accessToken, final VehicleCaptainAuthStatusBean bean, final ZHHttpResultListener<UserAuthInfoBean> listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // Inside this typed callback, the parameter named bean is the server's UserAuthInfoBean.
        // It shadows the request bean passed to the method.
        httpsInterface.captainAuthStatus(accessToken, bean).enqueue(new ZHBaseHttpCallBack<UserAuthInfoBean>() {

            @Override
            public void onSuccess(String message, UserAuthInfoBean bean) {
                listener.onSuccess(message, bean);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);

            }
        });
    }

    /**
     * 接口描述：查询用户基本信息
     */
    public void queryUserAuthInfo(String accessToken, final String id, final ZHHttpResultListener<UserAuthInfoBean> listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // Only the token is validated. The id goes to the interface unchecked, so a null or empty
        // id is sent and any error comes back through onFailure.
        httpsInterface.queryUserAuthInfo(accessToken, id).enqueue(new ZHBaseHttpCallBack<UserAuthInfoBean>() {
            @Override
            public void onSuccess(String message, UserAuthInfoBean bean) {
                listener.onSuccess(message, bean);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * 接口描述：根据司机id获取资质文件
     */
    public void queryDriverQualificationById(String accessToken, final String id, final ZHHttpResultListener<List<DriverCertificateInfoBean>> listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The list is forwarded exactly as received from the callback. Any checks for empty or
        // null lists are left to the listener.
        httpsInterface.queryDriverQualificationById(accessToken, id).enqueue(new ZHBaseHttpCallBack<List<DriverCertificateInfoBean>>() {
            @Override
            public void onSuccess(String message, List<DriverCertificateInfoBean> bean) {
                listener.onSuccess(message, bean);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * 接口描述：获取银行卡信息
     */
    public void queryBankCardByOwnerId(String accessToken, final String id, final String cardOwnerType, final ZHHttpResultListener<BankCardEntityBean> listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The owner id and cardOwnerType strings are passed through without validation. Only the
        // access token is checked before sending.
        httpsInterface.queryBankCardByOwnerId(accessToken, id, cardOwnerType).enqueue(new ZHBaseHttpCallBack<BankCardEntityBean>() {
            @Override
            public void onSuccess(String message, BankCardEntityBean bean) {
                listener.onSuccess(message, bean);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * 接口描述：保存用户银行卡信息
     */
    public void insertDriverBankCard(String accessToken, final AddDriverBankCardModel bean, final ZHHttpResultListener listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // A raw callback, so the insert response reaches the listener as an untyped Object.
        httpsInterface.insertDriverBankCard(accessToken, bean).enqueue(new ZHBaseHttpCallBack() {

            @Override
            public void onSuccess(String message, Object o) {
                listener.onSuccess(message, o);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * 接口描述：运队长注册司机接口
     */
    public void merchDriverRegister(String accessToken, final MerchDriverRegisterModel bean, final ZHHttpResultListener listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The registration request follows the same template: a raw callback, with success and
        // failure forwarded unchanged.
        httpsInterface.merchDriverRegister(accessToken, bean).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String message, Object o) {
                listener.onSuccess(message, o);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }
}
