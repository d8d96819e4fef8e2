/*
 * Runs the account requests over the shared ZHHttpsInterface and reports them through a
 * ZHCommonResultCallback: password login, token-id login, phone verification codes, driver
 * registration, password change, logout and password recovery. Each method returns at once when
 * the listener is null; otherwise it calls onBefore. It then fails with onFail(null) if the
 * interface is missing, or, for password change and logout, if the token is null or empty.
 * Otherwise it stores the enqueued Retrofit call in the inherited mCall field. Replies are split
 * as in the grab-order requests, with one addition. When there is no parsed body but an error body
 * exists, that JSON is parsed with Gson into a ZHHttpResponseBean and passed to onFail. This lets
 * callers see the server's envelope for non-2xx statuses.
 */
package com.welvivik.transportation.utils.Presenter;

import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.https.ZHBaseCallBack;
import com.welvivik.transportation.utils.https.ZHBasePresenterImpl;
import com.welvivik.transportation.utils.https.ZHHttpManager;
import com.welvivik.transportation.utils.https.ZHHttpsInterface;
import com.welvivik.transportation.utils.model.Login.LoginRequestModel;
import com.welvivik.transportation.utils.model.Login.LoginResponseBean;
import com.welvivik.transportation.utils.model.Login.LogoutRequestModel;
import com.welvivik.transportation.utils.model.Login.RegisterUserInfoModel;
import com.welvivik.transportation.utils.model.Login.RtvPwdRequestModel;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class ZHLoginPresenter extends ZHBasePresenterImpl {

    private String TAG = "ZHLoginPresenter";

    /**
     * Sends the credential model to login. The reply is typed
     * ZHHttpResponseBean<LoginResponseBean>, but the listener receives it as a plain
     * ZHHttpResponseBean, so callers take the login data out of the envelope themselves.
     */
    public void UserLogin(LoginRequestModel loginRequestModel, final ZHCommonResultCallback<ZHHttpResponseBean> listener){
        // A null listener ends the call with nothing sent, since every reported outcome of this
        // method goes through the listener.
        if (listener == null) return;
        // onBefore fires before the interface check, so it comes ahead of even the synchronous
        // onFail below. A caller that starts a progress indicator here can stop it in onFail.
        listener.onBefore();
        ZHHttpsInterface zhHttpsInterface = ZHHttpManager.getHttpsInterface();
        if (zhHttpsInterface == null) {
            listener.onFail(null);
            return;
        }
        mCall = zhHttpsInterface.login(loginRequestModel);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<LoginResponseBean>>(){
            @Override
            public void onResponse(Call<ZHHttpResponseBean<LoginResponseBean>> call, Response<ZHHttpResponseBean<LoginResponseBean>> response) {
                super.onResponse(call, response);
                // A parsed body with isSuccess() true goes to onComplete; a parsed body that
                // reports failure goes to onFail as it is.
                if (response.body() != null && response.body().isSuccess()){
                    listener.onComplete(response.body());
                } else if (response.body() != null){
                    listener.onFail(response.body());
                } else if (response.errorBody() != null) {
                    try {
                        // string() consumes the error stream, so it is read once into userInfoStr
                        // and then parsed.
                        String userInfoStr = response.errorBody().string();
                        // Parses with the raw ZHHttpResponseBean class, so the payload is not
                        // typed as LoginResponseBean. Gson returns null for an empty string, which
                        // then reaches onFail as null.
                        ZHHttpResponseBean bean = new Gson().fromJson(userInfoStr, ZHHttpResponseBean.class);
                        listener.onFail(bean);
                    } catch (JsonSyntaxException | IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean<LoginResponseBean>> call, Throwable e) {
                // Transport failures run the base-class handling, then report onFail(null) without
                // the Throwable.
                super.onFailure(call, e);
                e.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /**
     * Same flow as UserLogin, but against the tokenIdLogin endpoint. It uses the same
     * LoginRequestModel type and the same LoginResponseBean envelope.
     */
    public void tokenIdLogin(LoginRequestModel loginRequestModel, final ZHCommonResultCallback<ZHHttpResponseBean> listener){
        if (listener == null) return;
        listener.onBefore();
        ZHHttpsInterface zhHttpsInterface = ZHHttpManager.getHttpsInterface();
        if (zhHttpsInterface == null) {
            listener.onFail(null);
            return;
        }
        mCall = zhHttpsInterface.tokenIdLogin(loginRequestModel);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<LoginResponseBean>>(){
            @Override
            public void onResponse(Call<ZHHttpResponseBean<LoginResponseBean>> call, Response<ZHHttpResponseBean<LoginResponseBean>> response) {
                super.onResponse(call, response);
                if (response.body() != null && response.body().isSuccess()){
                    listener.onComplete(response.body());
                } else if (response.body() != null){
                    listener.onFail(response.body());
                } else if (response.errorBody() != null) {
                    try {
                        // Reads and parses the error body in one expression, so the stream is
                        // still consumed only once.
                        ZHHttpResponseBean bean = new Gson().fromJson(response.errorBody().string(), ZHHttpResponseBean.class);
                        listener.onFail(bean);
                    } catch (JsonSyntaxException | IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean<LoginResponseBean>> call, Throwable e) {
                super.onFailure(call, e);
                e.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /**
     * No token is needed, so only the interface is checked. The phone, sysType and code values are
     * handed to queryPhoneCode without validation here.
     */
    public void queryPhoneCode(String phone, int sysType, String code, final ZHCommonResultCallback<ZHHttpResponseBean> listener){
        if (listener == null) return;
        listener.onBefore();
        ZHHttpsInterface zhHttpsInterface = ZHHttpManager.getHttpsInterface();
        if (zhHttpsInterface == null) {
            listener.onFail(null);
            return;
        }
        mCall = zhHttpsInterface.queryPhoneCode(phone, sysType, code);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>(){
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                // This onResponse goes straight to the body checks without first calling
                // ZHBaseCallBack's onResponse, unlike the other requests in this class.
                if (response.body() != null && response.body().isSuccess()){
                    listener.onComplete(response.body());
                } else if (response.body() != null){
                    listener.onFail(response.body());
                } else if (response.errorBody() != null) {
                    try {
                        ZHHttpResponseBean bean = new Gson().fromJson(response.errorBody().string(), ZHHttpResponseBean.class);
                        listener.onFail(bean);
                    } catch (JsonSyntaxException | IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable e) {
                super.onFailure(call, e);
                e.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /**
     * Posts the registration model to driverRegister without a token. The reply handling,
     * including the error-body parsing, is the same as in UserLogin.
     */
    public void driverRegister(RegisterUserInfoModel registerUserInfoModel, final ZHCommonResultCallback<ZHHttpResponseBean> listener){
        if (listener == null) return;
        listener.onBefore();
        ZHHttpsInterface zhHttpsInterface = ZHHttpManager.getHttpsInterface();
        if (zhHttpsInterface == null) {
            listener.onFail(null);
            return;
        }
        mCall = zhHttpsInterface.driverRegister(registerUserInfoModel);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>(){
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                if (response.body() != null && response.body().isSuccess()){
                    listener.onComplete(response.body());
                } else if (response.body() != null){
                    listener.onFail(response.body());
                } else if (response.errorBody() != null) {
                    try {
                        // Parses the error envelope so a rejected registration still reaches
                        // onFail with the server's bean rather than null.
                        ZHHttpResponseBean bean = new Gson().fromJson(response.errorBody().string(), ZHHttpResponseBean.class);
                        listener.onFail(bean);
                    } catch (JsonSyntaxException | IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable e) {
                super.onFailure(call, e);
                e.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /**
     * Sends the token and the old and new passwords as separate arguments. Only the token is
     * checked; the passwords are passed as given, even when null or empty.
     */
    public void changePassword(String token, String oldPwd, String newPwd, final ZHCommonResultCallback<ZHHttpResponseBean> listener){
        if (listener == null) return;
        listener.onBefore();
        ZHHttpsInterface zhHttpsInterface = ZHHttpManager.getHttpsInterface();
        // A null or empty token fails synchronously after onBefore, so no request is sent.
        if (zhHttpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFail(null);
            return;
        }
        mCall = zhHttpsInterface.changePassword(token, oldPwd, newPwd);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>(){
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                if (response.body() != null && response.body().isSuccess()){
                    listener.onComplete(response.body());
                } else if (response.body() != null){
                    listener.onFail(response.body());
                } else if (response.errorBody() != null) {
                    try {
                        ZHHttpResponseBean bean = new Gson().fromJson(response.errorBody().string(), ZHHttpResponseBean.class);
                        listener.onFail(bean);
                    } catch (JsonSyntaxException | IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable e) {
                super.onFailure(call, e);
                e.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /**
     * The caller passes the token and userId as plain values, and this method builds the
     * LogoutRequestModel itself.
     */
    public void logout(String token, String userId, final ZHCommonResultCallback<ZHHttpResponseBean> listener){
        if (listener == null) return;
        listener.onBefore();
        ZHHttpsInterface zhHttpsInterface = ZHHttpManager.getHttpsInterface();
        // The token is checked before the model is built. userId is not checked and goes into the
        // model as given.
        if (zhHttpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFail(null);
            return;
        }
        LogoutRequestModel logoutRequestModel = new LogoutRequestModel();
        logoutRequestModel.setToken(token);
        logoutRequestModel.setUserId(userId);
        // The request model, not a separate header argument, carries the token for this endpoint.
        mCall = zhHttpsInterface.logout(logoutRequestModel);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>(){
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                if (response.body() != null && response.body().isSuccess()){
                    listener.onComplete(response.body());
                } else if (response.body() != null){
                    listener.onFail(response.body());
                } else if (response.errorBody() != null) {
                    try {
                        ZHHttpResponseBean bean = new Gson().fromJson(response.errorBody().string(), ZHHttpResponseBean.class);
                        listener.onFail(bean);
                    } catch (JsonSyntaxException | IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable e) {
                super.onFailure(call, e);
                e.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /**
     * Posts the password-recovery model to getBackPwd without a token. Only a missing interface
     * fails synchronously.
     */
    public void getBackPwd(RtvPwdRequestModel rtvPwdRequestModel, final ZHCommonResultCallback<ZHHttpResponseBean> listener){
        if (listener == null) return;
        listener.onBefore();
        ZHHttpsInterface zhHttpsInterface = ZHHttpManager.getHttpsInterface();
        if (zhHttpsInterface == null) {
            listener.onFail(null);
            return;
        }
        mCall = zhHttpsInterface.getBackPwd(rtvPwdRequestModel);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>(){
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // The reply uses the same split as the other account requests: a successful
                // envelope goes to onComplete, and any other parsed body goes to onFail.
                if (response.body() != null && response.body().isSuccess()){
                    listener.onComplete(response.body());
                } else if (response.body() != null){
                    listener.onFail(response.body());
                } else if (response.errorBody() != null) {
                    try {
                        // A non-2xx recovery reply's JSON envelope is passed to onFail. Unreadable
                        // or malformed error bodies give onFail(null).
                        ZHHttpResponseBean bean = new Gson().fromJson(response.errorBody().string(), ZHHttpResponseBean.class);
                        listener.onFail(bean);
                    } catch (JsonSyntaxException | IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable e) {
                super.onFailure(call, e);
                e.printStackTrace();
                listener.onFail(null);
            }
        });
    }
}
