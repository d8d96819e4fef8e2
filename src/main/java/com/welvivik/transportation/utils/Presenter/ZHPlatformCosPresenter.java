/*
 * Sends two authenticated requests, one for the platform's COS storage settings and one for a
 * temporary object-storage key, and reports each through a ZHCommonResultCallback. Both methods
 * run the same steps in order: onBefore, a check for an HTTP interface and a non-empty token,
 * storing the Retrofit call in the inherited mCall, then enqueueing it. On a reply, onComplete
 * gets the whole ZHHttpResponseBean when isSuccess holds. Otherwise onFail gets that bean, the
 * parsed error body, or null.
 */
package com.welvivik.transportation.utils.Presenter;

import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.https.ZHBaseCallBack;
import com.welvivik.transportation.utils.https.ZHBasePresenterImpl;
import com.welvivik.transportation.utils.https.ZHHttpManager;
import com.welvivik.transportation.utils.https.ZHHttpsInterface;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.model.platform.PlatformCosInfoModel;
import com.welvivik.transportation.utils.model.platform.TemporarySecretKeyModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/** 平台信息相关接口presenter
 *
 */
public class ZHPlatformCosPresenter extends ZHBasePresenterImpl {

    /** 查询平台 cos 存储服务相关信息
     *
     * @param token
     * @param platformId
     * @param listener
     */
    public void queryPlatformCosInfo(String token, String platformId, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        // A null listener ends the method before any request is built, since no result could be
        // delivered.
        if (listener == null) {
            return;
        }

        // onBefore fires ahead of validation, so a missing interface or an empty token still ends
        // with a matching onFail(null).
        listener.onBefore();

        ZHHttpsInterface httpInterface = ZHHttpManager.getHttpsInterface();
        if (httpInterface == null
                || ZHStringHelper.isNullOrEmpty(token)
        ){
            listener.onFail(null);
            return;
        }

        // platformId is passed through unchecked; only the token is validated. The call replaces
        // whatever mCall held before.
        mCall = httpInterface.queryPlatformCosInfo(token, platformId);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<PlatformCosInfoModel>>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean<PlatformCosInfoModel>> call, Response<ZHHttpResponseBean<PlatformCosInfoModel>> response) {
                super.onResponse(call, response);
                // Retrofit gives a non-null body only for a 2xx reply that converted cleanly. The
                // server's isSuccess flag then decides the outcome, so a 200 reply with an
                // unsuccessful flag reaches onFail with the full bean.
                if (response.body() != null) {
                    if (response.body().isSuccess()){
                        listener.onComplete(response.body());
                    } else {
                        listener.onFail(response.body());
                    }
                } else if (response.errorBody() != null){
                    // For a non-2xx status the body is null and the JSON comes from errorBody.
                    // string() consumes that stream, so it is read once. Example: a 401 whose
                    // error JSON parses gives onFail with that bean.
                    try {
                        String errorResponse = response.errorBody().string();
                        Gson gson = new Gson();

                        // Parsed against the raw class, without the model type the success path
                        // uses.
                        ZHHttpResponseBean obj = gson.fromJson(errorResponse, ZHHttpResponseBean.class);
                        listener.onFail(obj);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                } else {
                    // With neither a body nor an error body, the listener still hears one outcome:
                    // onFail(null).
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean<PlatformCosInfoModel>> call, Throwable t) {
                super.onFailure(call, t);

                t.printStackTrace();
                // Retrofit calls onFailure on transport errors or when converting the reply
                // throws. The cause is only printed.
                listener.onFail(null);
            }
        });
    }

    /** 查询对象存储临时秘钥
     *
     * @param token
     * @param listener
     */
    public void queryTemporarySecretKey(String token, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null) {
            return;
        }

        listener.onBefore();

        ZHHttpsInterface httpInterface = ZHHttpManager.getHttpsInterface();
        if (httpInterface == null
                || ZHStringHelper.isNullOrEmpty(token)
        ){
            listener.onFail(null);
            return;
        }

        // Only the token is sent, and this call also replaces any earlier one in mCall.
        mCall = httpInterface.queryTemporarySecretKey(token);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<TemporarySecretKeyModel>>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean<TemporarySecretKeyModel>> call, Response<ZHHttpResponseBean<TemporarySecretKeyModel>> response) {
                super.onResponse(call, response);
                // Branches exactly as the COS info request does: onComplete on success, otherwise
                // onFail with the bean.
                if (response.body() != null) {
                    if (response.body().isSuccess()){
                        listener.onComplete(response.body());
                    } else {
                        listener.onFail(response.body());
                    }
                } else if (response.errorBody() != null){
                    try {
                        // The error stream is read once and parsed into the raw bean. Bad JSON or
                        // a read error gives onFail(null).
                        String errorResponse = response.errorBody().string();
                        Gson gson = new Gson();

                        ZHHttpResponseBean obj = gson.fromJson(errorResponse, ZHHttpResponseBean.class);
                        listener.onFail(obj);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                } else {
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean<TemporarySecretKeyModel>> call, Throwable t) {
                super.onFailure(call, t);

                t.printStackTrace();
                // The Throwable is not handed to the listener, only printed.
                listener.onFail(null);
            }
        });
    }
}
