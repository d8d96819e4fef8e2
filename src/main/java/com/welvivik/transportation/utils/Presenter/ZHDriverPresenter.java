/*
 * Sends driver requests and reports each result through a ZHCommonResultCallback. Each method
 * returns at once if the listener is null. Otherwise it calls onBefore, gets the Retrofit
 * interface from ZHHttpManager, and stops with onFail(null) if that interface is missing or
 * ZHStringHelper.isNullOrEmpty rejects the token. If not, it stores the call in the inherited
 * mCall and enqueues it; a ZHBaseCallBack subclass runs its super handling first, then sends a
 * body whose isSuccess() is true to onComplete. Failures carry null, the server body, a
 * Gson-decoded error body or an empty list, and which one depends on the method.
 */
package com.welvivik.transportation.utils.Presenter;

import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.https.ZHBaseCallBack;
import com.welvivik.transportation.utils.https.ZHBasePresenterImpl;
import com.welvivik.transportation.utils.https.ZHHttpManager;
import com.welvivik.transportation.utils.https.ZHHttpsInterface;
import com.welvivik.transportation.utils.model.Income.BankCardEntityBean;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseArrayBean;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.model.user.AddDriverBankCardModel;
import com.welvivik.transportation.utils.model.user.DriverAuthStatusBean;
import com.welvivik.transportation.utils.model.user.DriverCertificateInfoBean;
import com.welvivik.transportation.utils.model.user.MerchDriverRegisterModel;
import com.welvivik.transportation.utils.model.user.UserAuthInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ZHDriverPresenter extends ZHBasePresenterImpl {
    /**
     * Any non-success outcome, including a null body or a body whose isSuccess() is false, is
     * reported as onFail(null), so this listener never receives the server's failure payload.
     */
    public void saveDriverCertificate(String token, DriverCertificateInfoBean driverCertificateInfoBean, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        // With no listener there is nowhere to report, so the request is never built or sent.
        if (listener == null) {
            return;
        }
        // onBefore runs before validation, so a listener can receive onBefore and then
        // onFail(null) at once on the calling thread.
        listener.onBefore();
        ZHHttpsInterface retrofit = ZHHttpManager.getHttpsInterface();
        // A missing interface or a rejected token ends here synchronously, and no network call is
        // made.
        if (retrofit == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFail(null);
            return;
        }
        // Overwrites the inherited mCall, so only the most recent request from this presenter
        // stays referenced.
        mCall = retrofit.saveDriverCertificate(token, driverCertificateInfoBean);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                // The base callback's handling runs before the listener is notified.
                super.onResponse(call, response);
                // Retrofit leaves body() null for non-2xx statuses, so HTTP errors also take this
                // branch.
                if (response.body() == null || !response.body().isSuccess()) {
                    listener.onFail(null);
                    return;
                }
                listener.onComplete(response.body());

            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                // Transport-level failures, such as no connection, a timeout or a body that cannot
                // be converted, arrive here instead of onResponse.
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }


    /**
     * Failures carry whatever payload exists. If the server flags failure, that body is passed on;
     * for an HTTP error, the error body is passed after Gson decodes it.
     */
    public void driverAuthStatus(String token, DriverAuthStatusBean driverAuthStatusBean, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null) {
            return;
        }
        listener.onBefore();
        ZHHttpsInterface retrofit = ZHHttpManager.getHttpsInterface();
        if (retrofit == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFail(null);
            return;
        }
        mCall = retrofit.driverAuthStatus(token, driverAuthStatusBean);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // On a 2xx response with content, isSuccess() picks onComplete or onFail, and both
                // receive the same body.
                if (response.body() != null) {
                    if (!response.body().isSuccess()) {
                        listener.onFail(response.body());
                    } else {
                        listener.onComplete(response.body());
                    }
                }else if(response.errorBody()!=null){
                    // On a non-2xx response, the raw error text is parsed into a
                    // ZHHttpResponseBean so the listener gets the server's error payload as a
                    // bean.
                    String ret = null;
                    try {
                        // string() reads and closes the error body, so it can only be read once.
                        ret = response.errorBody().string();
                        Gson gson = new Gson();
                        // Gson returns null for empty input, so onFail may still get null here;
                        // malformed JSON throws JsonSyntaxException instead.
                        ZHHttpResponseBean errbean = gson.fromJson(ret, ZHHttpResponseBean.class);
                        listener.onFail(errbean);
                    } catch (JsonSyntaxException | IOException e) {
                        // An unreadable or malformed error body falls back to onFail(null).
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                }else{
                    // There is neither a body nor an error body, so there is no payload to pass
                    // on.
                    listener.onFail(null);
                }


            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                // The stack trace is printed and the listener gets onFail(null), the same as for
                // the other transport failures in this class.
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /**
     * 查询驾驶员认证信息
     *
     * @param token  登录令牌
     * @param driverId 请求参数
     * @param listener  回调函数
     */
    public void queryUserAuthInfo(String token, String driverId, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null)
            return;
        // onBefore fires before the token check, as in every method of this class.
        listener.onBefore();
        ZHHttpsInterface retrofit = ZHHttpManager.getHttpsInterface();
        if (retrofit == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFail(null);
            return;
        }
        // driverId is sent as given, and only the token is checked beforehand.
        mCall = retrofit.queryUserAuthInfo(token, driverId);
        // Although the callback is typed with UserAuthInfoBean, the listener receives the whole
        // response envelope, not the inner data.
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<UserAuthInfoBean>>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean<UserAuthInfoBean>> call, Response<ZHHttpResponseBean<UserAuthInfoBean>> response) {
                super.onResponse(call, response);
                if (response.body() == null || !response.body().isSuccess()) {
                    // 结果为空或请求失败
                    if (response.body() != null) {
                        // If the server flags failure on a 2xx response, the body itself goes to
                        // onFail.
                        listener.onFail(response.body());
                    } else {
                        // If errorBody is null as well, this branch reports onFail(null) to the
                        // listener.
                        if (response.errorBody() != null) {
                            try {
                                // The error body is read once and decoded; empty text yields a
                                // null bean from Gson.
                                String errorJson = response.errorBody().string();
                                Gson gson = new Gson();
                                ZHHttpResponseBean bean = gson.fromJson(errorJson, ZHHttpResponseBean.class);
                                listener.onFail(bean);
                            } catch (JsonSyntaxException | IOException e) {
                                e.printStackTrace();
                                // An IO error or malformed JSON in the error body becomes
                                // onFail(null).
                                listener.onFail(null);
                            }
                        } else {
                            listener.onFail(null);
                        }
                    }
                    // This return keeps every failure path from falling through to onComplete.
                    return;
                }
                // 返回成功
                listener.onComplete(response.body());

            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean<UserAuthInfoBean>> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /**
     * @param token      登录令牌
     * @param driverId 驾驶员id
     * @param listener   回调函数
     */
    public void queryDriverQualificationById(String token, String driverId, final ZHCommonResultCallback< ArrayList<DriverCertificateInfoBean>> listener) {
        if (listener == null)
            return;
        // onBefore runs even if the request is rejected just below.
        listener.onBefore();
        ZHHttpsInterface retrofit = ZHHttpManager.getHttpsInterface();
        if (retrofit == null || ZHStringHelper.isNullOrEmpty(token)) {
            // This early failure passes null, unlike the asynchronous paths below, which pass an
            // empty list, so the listener must handle both.
            listener.onFail(null);
            return;
        }
        // driverId is forwarded unchecked.
        mCall = retrofit.queryDriverQualificationById(token, driverId);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseArrayBean<DriverCertificateInfoBean>>() {
            @Override
            public void onResponse(Call<ZHHttpResponseArrayBean<DriverCertificateInfoBean>> call, Response<ZHHttpResponseArrayBean<DriverCertificateInfoBean>> response) {
                super.onResponse(call, response);
                // A missing result list counts as failure even when isSuccess() is true, so
                // onComplete is reached only when getResult() returned non-null. On failure the
                // listener gets a fresh empty list, so an empty list on onFail tells it nothing
                // about the cause.
                if (response.body() == null || !response.body().isSuccess() || response.body().getResult() == null) {
                    // 结果为空或请求失败
                    listener.onFail(new ArrayList<DriverCertificateInfoBean>());
                    return;
                }
                // 返回成功
                listener.onComplete(response.body().getResult());

            }

            @Override
            public void onFailure(Call<ZHHttpResponseArrayBean<DriverCertificateInfoBean>> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                // A transport failure also yields a new empty list rather than null.
                listener.onFail(new ArrayList<DriverCertificateInfoBean>());
            }
        });
    }

    /**
     * 查询银行卡信息
     *
     * @param token      登录令牌
     * @param ownerId 所有者id
     * @param listener   回调函数
     */
    public void queryBankCardByOwnerId(String token, String ownerId,
                                       final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null)
            return;
        // onBefore precedes validation, as in the other methods.
        listener.onBefore();
        ZHHttpsInterface retrofit = ZHHttpManager.getHttpsInterface();
        if (retrofit == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFail(null);
            return;
        }
        // ownerId is forwarded as given.
        mCall = retrofit.queryBankCardByOwnerId(token, ownerId);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<BankCardEntityBean>>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean<BankCardEntityBean>> call, Response<ZHHttpResponseBean<BankCardEntityBean>> response) {
                super.onResponse(call, response);
                // Retrofit gives a null errorBody() for successful HTTP statuses, so a 2xx body
                // whose isSuccess() is false goes to onFail(null), not to onFail with that body.
                if (response.body() == null || !response.body().isSuccess()) {
                    // 返回错误
                    if (response.errorBody() != null) {
                        String ret = null;
                        try {
                            // This reads and closes the error body, which can be read only once.
                            ret = response.errorBody().string();
                            Gson gson = new Gson();
                            // Empty error text gives a null bean, so onFail(null) is possible on
                            // this path too.
                            ZHHttpResponseBean bean = gson.fromJson(ret, ZHHttpResponseBean.class);
                            listener.onFail(bean);
                        } catch (JsonSyntaxException | IOException e) {
                            e.printStackTrace();
                            // An IO error or malformed JSON in the error body falls back to
                            // onFail(null).
                            listener.onFail(null);
                        }
                    } else {
                        listener.onFail(null);
                    }
                    // This return keeps failure paths from reaching onComplete.
                    return;
                }
                // 返回成功
                listener.onComplete(response.body());

            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean<BankCardEntityBean>> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /**
     * 司机添加银行卡
     *
     * @param token       登录令牌
     * @param bankCardInfoBean 银行卡信息
     * @param listener    回调函数
     */
    public void insertDriverBankCard(String token, AddDriverBankCardModel bankCardInfoBean,
                                     final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null)
            return;
        // onBefore runs before the token check.
        listener.onBefore();
        ZHHttpsInterface retrofit = ZHHttpManager.getHttpsInterface();
        if (retrofit == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFail(null);
            return;
        }
        // bankCardInfoBean is sent as given; only the token is validated here.
        mCall = retrofit.insertDriverBankCard(token, bankCardInfoBean);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // A null body means a non-2xx status or empty content; if there is an error body,
                // it is decoded for the listener.
                if (response.body() == null) {
                    //请求网络出错
                    if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            Gson gson = new Gson();
                            // Gson gives null for empty text, so the listener may still receive
                            // onFail(null).
                            ZHHttpResponseBean bean = gson.fromJson(errorJson, ZHHttpResponseBean.class);
                            listener.onFail(bean);
                        } catch (JsonSyntaxException | IOException e) {
                            e.printStackTrace();
                            listener.onFail(null);
                        }
                    } else {
                        listener.onFail(null);
                    }

                    // This return stops the null body from being dereferenced by the isSuccess()
                    // check below.
                    return;
                }
                // The status was 2xx but the server flags failure, so the body is returned through
                // onFail.
                if (!response.body().isSuccess()) {
                    //请求失败
                    listener.onFail(response.body());
                    return;
                }
                // Only a body whose isSuccess() is true reaches onComplete.
                listener.onComplete(response.body());

            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                // Transport failures report onFail(null) after printing the stack trace.
                listener.onFail(null);
            }
        });
    }


    /**
     * Results are routed as in driverAuthStatus: a body goes to onComplete or onFail by
     * isSuccess(); otherwise the decoded error body goes to onFail, and failing that, null.
     */
    public void merchDriverRegister(String token, MerchDriverRegisterModel addModel, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {

        if (listener == null) {
            return;
        }
        // onBefore fires before validation, so it can be followed at once by onFail(null).
        listener.onBefore();
        ZHHttpsInterface retrofit = ZHHttpManager.getHttpsInterface();
        if (retrofit == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFail(null);
            return;
        }
        // addModel is forwarded unchecked and replaces any earlier call held in mCall.
        mCall = retrofit.merchDriverRegister(token, addModel);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // On a 2xx response with content, both outcomes pass the body on.
                if (response.body() != null) {
                    if (!response.body().isSuccess()) {
                        listener.onFail(response.body());
                    } else {
                        listener.onComplete(response.body());
                    }
                } else if (response.errorBody() != null) {
                    // On a non-2xx status, the error text is decoded so the listener can inspect
                    // the server's failure payload.
                    String ret = null;
                    try {
                        ret = response.errorBody().string();
                        Gson gson = new Gson();
                        // Gson returns null for empty text, so errbean can be null.
                        ZHHttpResponseBean errbean = gson.fromJson(ret, ZHHttpResponseBean.class);
                        listener.onFail(errbean);
                    } catch (JsonSyntaxException | IOException e) {
                        e.printStackTrace();
                        // IO or JSON errors while reading the error body degrade to onFail(null).
                        listener.onFail(null);
                    }
                } else {
                    // There is neither a body nor an error body, so nothing can be passed on.
                    listener.onFail(null);
                }


            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                // The base callback runs first; the stack trace is then printed and the listener
                // gets onFail(null).
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }
}
