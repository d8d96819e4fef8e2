/*
 * Wraps four platform requests that take no token: the platform list as raw text, platform info
 * from a domain chosen at run time, agreement type info, and a platform's contract info. Each
 * method sends onBefore, checks that an HTTP interface exists, stores the Retrofit call in the
 * inherited mCall and enqueues it. Every failure here, including an unsuccessful flag or an error
 * status, reaches the listener as onFail(null), and no error body is parsed. Only
 * getServicePlatformInfo uses the shared RetrofitUrlManager singleton, registering urlListener for
 * the length of its request.
 */
package com.welvivik.transportation.utils.Presenter;

import com.welvivik.transportation.utils.https.ZHBaseCallBack;
import com.welvivik.transportation.utils.https.ZHBasePresenterImpl;
import com.welvivik.transportation.utils.https.ZHHttpManager;
import com.welvivik.transportation.utils.https.ZHHttpsInterface;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.model.platform.AgreementRequestModel;
import com.welvivik.transportation.utils.model.platform.ConstractRequestModel;
import com.welvivik.transportation.utils.model.platform.PlatformAgreementModel;
import com.welvivik.transportation.utils.model.platform.PlatformConstractModel;
import com.welvivik.transportation.utils.model.platform.ServicePlatformInfoBean;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.retrofiturlmanager.onUrlChangeListener;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ZHServicePlatformPresenter extends ZHBasePresenterImpl {
    private String TAG = "ServicePlatformPresenter";

    /** 获取平台列表
     *
     * @param listener
     */
    public void getServicePlatformList( final ZHCommonResultCallback<String> listener) {
        if (listener == null) {
            return;
        }

        listener.onBefore();

        ZHHttpsInterface httpInterface = ZHHttpManager.getHttpsInterface();
        if (httpInterface == null){
            listener.onFail(null);
            return;
        }

        // The list comes back as an untyped ResponseBody, so the caller receives the reply text
        // and parses it itself.
        mCall = httpInterface.getPlatform();
        mCall.enqueue(new ZHBaseCallBack<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    // Besides a non-null body, the status must be exactly 200; another 2xx code
                    // such as 204 goes to onFail(null).
                    if (response.body() != null && response.code() == 200){
                        // string() reads the whole body and consumes it; an IOException here falls
                        // into the catch below.
                        String rsp = response.body().string();

                        listener.onComplete(rsp);
                    } else {
                        listener.onFail(null);
                    }
                } catch (Exception e){
                    // Any exception in the try, including one thrown from the listener's
                    // onComplete, ends in onFail(null).
                    e.printStackTrace();
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);

                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /**
     * Both callbacks have empty bodies; the listener is only registered and unregistered around
     * the platform info request.
     */
    private onUrlChangeListener urlListener = new onUrlChangeListener() {
        @Override
        public void onUrlChangeBefore(HttpUrl oldUrl, String domainName) {

        }

        @Override
        public void onUrlChanged(HttpUrl oldUrl, HttpUrl newUrl) {

        }
    };

    /** 获取平台相关信息
     *
     * @param listener
     */
    public void getServicePlatformInfo(String domainName, final ZHCommonResultCallback<ServicePlatformInfoBean> listener) {
        if (listener == null) {
            return;
        }
        listener.onBefore();

        ZHHttpsInterface httpInterface = ZHHttpManager.getHttpsInterface();
        if (httpInterface == null){
            listener.onFail(null);
            return;
        }

        // The registration on the singleton lasts until onResponse or onFailure removes it.
        RetrofitUrlManager.getInstance().registerUrlChangeListener(urlListener);
        // Maps the key PlatformInfo to domainName, and RetrofitUrlManager swaps the base URL of
        // requests that carry that domain name. The mapping is not removed afterwards, so it stays
        // in force until it is replaced.
        RetrofitUrlManager.getInstance().putDomain("PlatformInfo", domainName);

        mCall = httpInterface.getPlatformInfo();
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<ServicePlatformInfoBean>>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean<ServicePlatformInfoBean>> call, Response<ZHHttpResponseBean<ServicePlatformInfoBean>> response) {
                super.onResponse(call, response);
                // Unregistering comes before any branch, so it happens on every response.
                RetrofitUrlManager.getInstance().unregisterUrlChangeListener(urlListener);
                // All three conditions must hold, so a success flag with a null result still
                // fails. Only the result object is passed on, not the envelope.
                if (response.body() != null
                    && response.body().isSuccess()
                    && response.body().getResult() != null) {
                    listener.onComplete(response.body().getResult());
                } else {
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean<ServicePlatformInfoBean>> call, Throwable t) {
                super.onFailure(call, t);
                // The failure path unregisters too, so the listener does not stay attached after
                // the request ends.
                RetrofitUrlManager.getInstance().unregisterUrlChangeListener(urlListener);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /** 查询平台服务协议描述信息
     *
     * @param model 请求参数类
     * @param listener
     */
    public void queryPlatformAgreementTypeInfo(AgreementRequestModel model, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null) {
            return;
        }
        listener.onBefore();

        ZHHttpsInterface httpInterface = ZHHttpManager.getHttpsInterface();
        if (httpInterface == null){
            listener.onFail(null);
            return;
        }

        // model is sent as given, with no null check.
        mCall = httpInterface.queryPlatformAgreementTypeInfo(model);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<PlatformAgreementModel>>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean<PlatformAgreementModel>> call, Response<ZHHttpResponseBean<PlatformAgreementModel>> response) {
                super.onResponse(call, response);
                // Same three checks as the platform info request, but onComplete receives the
                // whole bean, whose result is then known to be non-null.
                if (response.body() != null
                        && response.body().isSuccess()
                        && response.body().getResult() != null) {
                    listener.onComplete(response.body());
                } else {
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean<PlatformAgreementModel>> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /** 根据平台查询平台的协议信息
     *
     * @param platformId 服务平台编号
     * @param model 请求参数类
     * @param listener
     */
    public void queryContract(String platformId, ConstractRequestModel model, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null) {
            return;
        }
        listener.onBefore();

        ZHHttpsInterface httpInterface = ZHHttpManager.getHttpsInterface();
        if (httpInterface == null){
            listener.onFail(null);
            return;
        }

        // platformId and model both go straight to the interface unchecked.
        mCall = httpInterface.queryContractByPlatform(platformId, model);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<PlatformConstractModel>>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean<PlatformConstractModel>> call, Response<ZHHttpResponseBean<PlatformConstractModel>> response) {
                super.onResponse(call, response);
                // An unsuccessful flag, an error status and a missing result all collapse to
                // onFail(null), so callers cannot tell them apart.
                if (response.body() != null
                        && response.body().isSuccess()
                        && response.body().getResult() != null) {
                    listener.onComplete(response.body());
                } else {
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean<PlatformConstractModel>> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }


}
