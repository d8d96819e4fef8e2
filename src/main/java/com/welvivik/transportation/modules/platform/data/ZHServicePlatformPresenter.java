/*
 * Wraps the platform-related server calls. Two of them fetch the list of business platform
 * addresses and the address configuration as raw text, and one fetches a platform's info from an
 * address chosen at run time. The rest query agreements, contract state, contract checks, contract
 * signing and report info. Every method returns at once without a listener and fails synchronously
 * with a localized unknown-error text when the shared HTTP interface is unavailable; otherwise it
 * enqueues an asynchronous Retrofit call. The raw-text calls read the body themselves and fail
 * with a null message, while the others forward ZHBaseHttpCallBack's outcome unchanged. Only
 * getServicePlatformInfo touches RetrofitUrlManager's shared state.
 */
package com.welvivik.transportation.modules.platform.data;

import com.welvivik.transportation.R;
import com.welvivik.transportation.https.ZHBaseHttpCallBack;
import com.welvivik.transportation.https.ZHBasePresenterImpl;
import com.welvivik.transportation.https.ZHHttpManager;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.https.ZHHttpsInterface;
import com.welvivik.transportation.modules.platform.model.AgreementRequestModel;
import com.welvivik.transportation.modules.platform.model.CheckContractRequestModel;
import com.welvivik.transportation.modules.platform.model.ContractRequestModel;
import com.welvivik.transportation.modules.platform.model.PlatformAgreementModel;
import com.welvivik.transportation.modules.platform.model.PlatformContractModel;
import com.welvivik.transportation.modules.platform.model.RegeditContractRequestModel;
import com.welvivik.transportation.modules.platform.model.ServicePlatformInfoBean;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.model.http.ZHHttpResponseCode;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.retrofiturlmanager.onUrlChangeListener;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZHServicePlatformPresenter extends ZHBasePresenterImpl {
    private final String TAG = "ServicePlatformPresenter";

    /**
     * Both callbacks are empty, so while registered this listener observes URL changes without
     * acting on them.
     */
    private onUrlChangeListener urlListener = new onUrlChangeListener() {
        @Override
        public void onUrlChangeBefore(HttpUrl oldUrl, String domainName) {

        }

        @Override
        public void onUrlChanged(HttpUrl oldUrl, HttpUrl newUrl) {

        }
    };

    public ZHServicePlatformPresenter() {

    }

    /**
     * 获取业务平台列表
     *
     * @param listener
     */
    public void getServicePlatformList(final ZHHttpResultListener listener) {
        if (listener == null) return;

        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        } else {
            // The list is a plain JSON array, not the response envelope: it is handed on as text.
            Call<ResponseBody> call = httpsInterface.getPlatformUrlList();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Success requires both a body and the status code ResponseMessage_OK; any
                        // other status reports failure with a null message, so callers get no
                        // error text for these cases.
                        if (response.body() != null && response.code() == ZHHttpResponseCode.ResponseMessage_OK) {
                            // string() reads the whole body into memory and can be consumed only
                            // once; an IOException while reading lands in the catch below and
                            // becomes a failure.
                            listener.onSuccess("", response.body().string());
                        } else {
                            listener.onFailure(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailure(null);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network errors and cancellation arrive here rather than in onResponse, and
                    // are also reported with a null message.
                    t.printStackTrace();
                    listener.onFailure(null);
                }
            });
        }
    }


    /**
     * 获取业务平台地址配置，以字符串形式返回
     *
     * @param listener
     */
    public void getServicePlatformUrl(final ZHHttpResultListener listener) {
        if (listener == null) return;

        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        } else {
            // Same handling as getServicePlatformList but against the address-configuration
            // endpoint; the body is handed on unparsed.
            Call<ResponseBody> call = httpsInterface.getPlatformUrl();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null && response.code() == ZHHttpResponseCode.ResponseMessage_OK) {
                            // The body is read exactly once and kept in urlValues, since an OkHttp
                            // response body cannot be read a second time.
                            String urlValues = response.body().string();
                            listener.onSuccess("",urlValues);
                        } else {
                            listener.onFailure(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailure(null);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    listener.onFailure(null);
                }
            });
        }

    }

    /**
     * 根据业务平台的地址，获取业务平台信息
     *
     * @param baseUrl
     * @param listener
     */

    public void getServicePlatformInfo(String baseUrl, final ZHHttpResultListener<ServicePlatformInfoBean> listener) {
        if (listener == null) return;

        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        } else {
            // Added before the call is created and enqueued; each of the two callbacks below
            // removes it, so one request pairs one registration with one removal.
            RetrofitUrlManager.getInstance().registerUrlChangeListener(urlListener);
            // Maps the domain name PlatformInfo to baseUrl in RetrofitUrlManager, which redirects
            // requests tagged with that name; the mapping is shared, is not removed after the call
            // and is replaced by the next call with another address.
            RetrofitUrlManager.getInstance().putDomain("PlatformInfo", baseUrl);
            Call<ZHHttpResponseBean<ServicePlatformInfoBean>> call = httpsInterface.getPlatformInfo();
            call.enqueue(new ZHBaseHttpCallBack<ServicePlatformInfoBean>() {
                @Override
                public void onSuccess(String message, ServicePlatformInfoBean object) {
                    // Unregistering before notifying the caller keeps the listener detached even
                    // if the caller's code throws or starts another request from this callback.
                    RetrofitUrlManager.getInstance().unregisterUrlChangeListener(urlListener);
                    listener.onSuccess(message, object);
                }

                @Override
                public void onFailure(String message) {
                    RetrofitUrlManager.getInstance().unregisterUrlChangeListener(urlListener);
                    listener.onFailure(message);
                }
            });
        }
    }

    /**
     * 注册&开户协议查询
     *
     * @param listener
     */
    public void queryPlatformAgreementTypeInfo(AgreementRequestModel model, final ZHHttpResultListener<PlatformAgreementModel> listener) {
        if (listener == null) return;

        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        } else {
            // The request model is sent as given; no field of it is validated here.
            Call<ZHHttpResponseBean<PlatformAgreementModel>> call = httpsInterface.queryPlatformAgreementTypeInfo(model);
            call.enqueue(new ZHBaseHttpCallBack<PlatformAgreementModel>() {
                @Override
                public void onSuccess(String message, PlatformAgreementModel object) {
                    listener.onSuccess(message, object);
                }

                @Override
                public void onFailure(String message) {
                    listener.onFailure(message);
                }
            });
        }
    }

    /**
     * 查询车主和平台的合同状态，是否同意
     */
    public void queryContract(String token, ContractRequestModel model, final ZHHttpResultListener<PlatformContractModel> listener) {
        if (listener == null) return;

        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        } else {
            // The token is not checked here, so whatever the server answers for a missing or stale
            // token reaches the listener through these callbacks.
            Call<ZHHttpResponseBean<PlatformContractModel>> call = httpsInterface.queryContractByPlatform(token, model);
            call.enqueue(new ZHBaseHttpCallBack<PlatformContractModel>() {
                @Override
                public void onSuccess(String message, PlatformContractModel object) {
                    listener.onSuccess(message, object);
                }

                @Override
                public void onFailure(String message) {
                    listener.onFailure(message);
                }
            });
        }
    }

    /**
     * 检查车主与指定平台的合同情况
     */

    public void driverCheckContract(String token, CheckContractRequestModel model, final ZHHttpResultListener listener) {
        if (listener == null) return;

        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        } else {
            // Raw Call and ZHBaseHttpCallBack types are used, so the success result reaches the
            // listener as an untyped Object whose class depends on how the interface method
            // declares its response.
            Call call = httpsInterface.driverCheckContract(token, model);
            call.enqueue(new ZHBaseHttpCallBack() {
                @Override
                public void onSuccess(String message, Object object) {
                    listener.onSuccess(message, object);
                }

                @Override
                public void onFailure(String message) {
                    listener.onFailure(message);
                }
            });
        }
    }

    /**
     * driverRegeditContract - 车主-签订合同
     *
     * @param token
     * @param model
     * @param listener
     */
    public void driverRegeditContract(String token, RegeditContractRequestModel model, final ZHHttpResultListener listener) {
        if (listener == null) return;

        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        } else {
            // Same untyped delivery as driverCheckContract; the caller receives only the message
            // and an Object.
            Call call = httpsInterface.driverRegeditContract(token, model);
            call.enqueue(new ZHBaseHttpCallBack() {
                @Override
                public void onSuccess(String message, Object object) {
                    listener.onSuccess(message, object);
                }

                @Override
                public void onFailure(String message) {
                    listener.onFailure(message);
                }
            });
        }
    }

    /**
     * 查询平台举报信息
     *
     * @param token
     * @param platformId
     * @param listener
     */
    public void queryPlatformReportInfo(String token, String platformId, final ZHHttpResultListener listener) {
        if (listener == null) return;

        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        } else {
            // platformId is not checked here, unlike in the COS queries; it is passed to the
            // request as given.
            Call call = httpsInterface.queryPlatformReportInfo(token, platformId);
            call.enqueue(new ZHBaseHttpCallBack() {
                @Override
                public void onSuccess(String message, Object object) {
                    listener.onSuccess(message, object);
                }

                @Override
                public void onFailure(String message) {
                    listener.onFailure(message);
                }
            });
        }
    }


}
