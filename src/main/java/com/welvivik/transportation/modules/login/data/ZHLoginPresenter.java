/*
 * Wraps each login-related HTTP endpoint in a method that checks its inputs, gets the shared HTTPS
 * interface from ZHHttpManager, enqueues the request and hands the callback's success or failure
 * to the caller's ZHHttpResultListener. Every method follows the same order. A null listener ends
 * the call silently, with no request and no callback. A missing interface is reported through
 * onFailure with the generic unknown-error string, and so is an empty token for the token-bearing
 * calls. Otherwise the result arrives later through the callback, never as a return value.
 */
package com.welvivik.transportation.modules.login.data;

import com.welvivik.transportation.R;
import com.welvivik.transportation.https.ZHBaseHttpCallBack;
import com.welvivik.transportation.https.ZHBasePresenterImpl;
import com.welvivik.transportation.https.ZHHttpManager;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.https.ZHHttpsInterface;
import com.welvivik.transportation.modules.login.model.LoginRequestModel;
import com.welvivik.transportation.modules.login.model.LoginResponseBean;
import com.welvivik.transportation.modules.login.model.LogoutRequestModel;
import com.welvivik.transportation.modules.login.model.RegisterUserInfoModel;
import com.welvivik.transportation.modules.login.model.RtvPwdRequestModel;
import com.welvivik.transportation.modules.login.model.UpdateDriverStatusBatchRequestModel;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;

import java.util.ArrayList;

public class ZHLoginPresenter extends ZHBasePresenterImpl {
    private final String TAG = "ZHLoginPresenter";

    /**
     * Sends a credential login. The LoginResponseBean from the callback is passed on unchanged, so
     * the caller decides what to keep. The request body is not checked here.
     */
    public void UserLogin(LoginRequestModel loginRequestBody, ZHHttpResultListener<LoginResponseBean> listener) {
        if (listener == null) {
            return;
        }

        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // The callback adds nothing of its own: both outcomes reach the listener with the same
        // message they arrived with.
        httpsInterface.login(loginRequestBody).enqueue(new ZHBaseHttpCallBack<LoginResponseBean>() {
            @Override
            public void onSuccess(String message, LoginResponseBean bean) {
                listener.onSuccess(message, bean);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * Same flow as UserLogin but against the tokenIdLogin endpoint. The body is forwarded
     * unchecked, and a missing interface is reported the same way.
     */
    public void tokenIdLogin(final LoginRequestModel loginRequestBody, ZHHttpResultListener<LoginResponseBean> listener) {
        if (listener == null) {
            return;
        }

        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        httpsInterface.tokenIdLogin(loginRequestBody).enqueue(new ZHBaseHttpCallBack<LoginResponseBean>() {
            @Override
            public void onSuccess(String message, LoginResponseBean bean) {
                listener.onSuccess(message, bean);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * The listener and callback are raw-typed, so the result reaches the caller as a plain Object
     * with no cast. Callers should not assume its type. phone, operate and tokenId are passed
     * through without checks.
     */
    public void queryPhoneCode(String phone, int operate, String tokenId, ZHHttpResultListener listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        httpsInterface.queryPhoneCode(phone, operate, tokenId).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String message, Object result) {
                listener.onSuccess(message, result);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * Submits a registration model. As with queryPhoneCode, the result is untyped and only the
     * listener and interface are checked.
     */
    public void driverRegister(RegisterUserInfoModel userInfoBean, ZHHttpResultListener listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        httpsInterface.driverRegister(userInfoBean).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String message, Object result) {
                listener.onSuccess(message, result);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    public void changePassword(String token, String oldPwd, String newPwd, ZHHttpResultListener listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        // Unlike the login calls, a null or empty token is rejected before any request. It is
        // reported with the same generic error as a missing interface, so the listener cannot tell
        // the two cases apart.
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        httpsInterface.changePassword(token, oldPwd, newPwd).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String message, Object result) {
                listener.onSuccess(message, result);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * Wraps token and userId in a LogoutRequestModel instead of passing them as separate
     * arguments. Only the token is checked; a null userId is sent as is.
     */
    public void userLogout(String token, String userId, ZHHttpResultListener<Object> listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        LogoutRequestModel logoutBody = new LogoutRequestModel();
        logoutBody.setToken(token);
        logoutBody.setUserId(userId);
        httpsInterface.userLogout(logoutBody).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String message, Object data) {
                listener.onSuccess(message, data);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * Performs account cancellation through the batch driver-status endpoint. The token goes as
     * its own argument, and the body carries a one-element id list and a status string. A null
     * userId still produces a one-element list holding null.
     */
    public void accountLogout(String token, String userId, ZHHttpResultListener<String> listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // The endpoint takes a list, so a single user is sent as a list of size one.
        ArrayList<String> listIds = new ArrayList<>();
        listIds.add(userId);

        UpdateDriverStatusBatchRequestModel logoutBody = new UpdateDriverStatusBatchRequestModel();
        logoutBody.setListIds(listIds);
        logoutBody.setStatus(String.valueOf(2));

        httpsInterface.updateDriverStatusBatch(token, logoutBody).enqueue(new ZHBaseHttpCallBack<String>() {
            @Override
            public void onSuccess(String message, String data) {
                listener.onSuccess(message, data);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * Password retrieval needs no token, so only the listener and the interface are checked before
     * the request is enqueued.
     */
    public void getBackPwd(RtvPwdRequestModel rtvPwdBody, ZHHttpResultListener listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        httpsInterface.getBackPwd(rtvPwdBody).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String message, Object result) {
                listener.onSuccess(message, result);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }
}
