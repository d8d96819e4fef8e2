/*
 * Sends five feedback requests and reports each through a ZHCommonResultCallback. Each method gets
 * the Retrofit interface from ZHHttpManager, enqueues its call in the inherited mCall and lets a
 * ZHBaseCallBack subclass run its super handling before notifying the callback. If the interface
 * is missing or ZHStringHelper.isNullOrEmpty rejects the token, the method returns before
 * onBefore, so the callback hears nothing at all. Every failure, whether a null body, a false
 * isSuccess() or a transport error, is reported as onFail(null); only a body with isSuccess() true
 * reaches onComplete.
 */
package com.welvivik.transportation.utils.Presenter;

import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.https.ZHBaseCallBack;
import com.welvivik.transportation.utils.https.ZHBasePresenterImpl;
import com.welvivik.transportation.utils.https.ZHHttpManager;
import com.welvivik.transportation.utils.https.ZHHttpsInterface;
import com.welvivik.transportation.utils.model.feedback.CreateFeedbackRequestModel;
import com.welvivik.transportation.utils.model.feedback.FeedbackDetailReturnModel;
import com.welvivik.transportation.utils.model.feedback.FeedbackReplyList;
import com.welvivik.transportation.utils.model.feedback.FeedbackRequestModel;
import com.welvivik.transportation.utils.model.feedback.FeedbackReturnModel;
import com.welvivik.transportation.utils.model.feedback.SetIsReadEntityModel;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Every method here shares the inherited mCall, so a new request replaces the reference to the
 * previous one.
 */
public class ZHFeedbackPresenter extends ZHBasePresenterImpl {
    /**
     * 调用接口
     */
    public void queryPagePlatformFeedbackList(String token, FeedbackRequestModel model,
                                              final ZHCommonResultCallback<FeedbackReturnModel> zhCommonResultCallback) {
        // The callback is used without a null check, so callers must pass a non-null one whenever
        // the request can proceed.
        ZHHttpsInterface retrofit = ZHHttpManager.getHttpsInterface();
        if (retrofit == null || ZHStringHelper.isNullOrEmpty(token)) {
            // No callback method runs on this path, so a caller that shows progress only after
            // onBefore sees no change and gets no failure signal.
            return;
        }
        // onBefore is called only after validation passes, so it means a request is about to be
        // enqueued.
        zhCommonResultCallback.onBefore();
        mCall = retrofit.queryPagePlatformFeedbackList(token, model);
        mCall.enqueue(new ZHBaseCallBack<FeedbackReturnModel>() {
            @Override
            public void onResponse(Call<FeedbackReturnModel> call, Response<FeedbackReturnModel> response) {
                super.onResponse(call, response);
                // A false isSuccess() and a non-2xx status both end in onFail(null), so the
                // callback never sees the server's failure payload.
                if (response.body() == null || !response.body().isSuccess()) {
                    // 结果为空或请求失败
                    zhCommonResultCallback.onFail(null);
                    return;
                }
                // 返回成功
                zhCommonResultCallback.onComplete(response.body());

            }

            @Override
            public void onFailure(Call<FeedbackReturnModel> call, Throwable t) {
                super.onFailure(call, t);
                // Transport failures are printed and reported as onFail(null), just like
                // server-side failures.
                t.printStackTrace();
                zhCommonResultCallback.onFail(null);
            }
        });
    }

    /**
     * Follows the same flow as the list query: a silent return on a bad interface or token, then
     * onFail(null) for any failure.
     */
    public void createPlatformFeedback(String token, CreateFeedbackRequestModel model,
                                       final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback) {
        ZHHttpsInterface retrofit = ZHHttpManager.getHttpsInterface();
        if (retrofit == null || ZHStringHelper.isNullOrEmpty(token)) {
            return;
        }
        // onBefore is reached only once the token has passed the check.
        zhCommonResultCallback.onBefore();
        mCall = retrofit.createPlatformFeedback(token, model);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // A null body covers both non-2xx statuses and empty content.
                if (response.body() == null || !response.body().isSuccess()) {
                    // 结果为空或请求失败
                    zhCommonResultCallback.onFail(null);
                    return;
                }
                // 返回成功
                zhCommonResultCallback.onComplete(response.body());

            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                zhCommonResultCallback.onFail(null);
            }
        });
    }

    /**
     * Id is forwarded as given; only the token is validated.
     */
    public void queryPlatformFeedbackDetail(String token, String Id,
                                            final ZHCommonResultCallback<FeedbackDetailReturnModel> zhCommonResultCallback) {
        ZHHttpsInterface retrofit = ZHHttpManager.getHttpsInterface();
        if (retrofit == null || ZHStringHelper.isNullOrEmpty(token)) {
            return;
        }
        zhCommonResultCallback.onBefore();
        mCall = retrofit.queryPlatformFeedbackDetail(token, Id);
        mCall.enqueue(new ZHBaseCallBack<FeedbackDetailReturnModel>() {
            @Override
            public void onResponse(Call<FeedbackDetailReturnModel> call, Response<FeedbackDetailReturnModel> response) {
                super.onResponse(call, response);
                // The detail model must report isSuccess(); a false value is treated the same as a
                // missing body.
                if (response.body() == null || !response.body().isSuccess()) {
                    // 结果为空或请求失败
                    zhCommonResultCallback.onFail(null);
                    return;
                }
                // 返回成功
                zhCommonResultCallback.onComplete(response.body());

            }

            @Override
            public void onFailure(Call<FeedbackDetailReturnModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                // The callback gets no exception detail, only null.
                zhCommonResultCallback.onFail(null);
            }
        });
    }

    /**
     * Posts a reply with the same silent early return and onFail(null) failure handling as the
     * other methods here.
     */
    public void createPlatformFeedbackReply(String token, FeedbackReplyList FeedbackReplyList,
                                            final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback) {
        ZHHttpsInterface retrofit = ZHHttpManager.getHttpsInterface();
        if (retrofit == null || ZHStringHelper.isNullOrEmpty(token)) {
            return;
        }
        zhCommonResultCallback.onBefore();
        mCall = retrofit.createPlatformFeedbackReply(token, FeedbackReplyList);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // Any non-success outcome drops the response body and reports onFail(null).
                if (response.body() == null || !response.body().isSuccess()) {
                    // 结果为空或请求失败
                    zhCommonResultCallback.onFail(null);
                    return;
                }
                // 返回成功
                zhCommonResultCallback.onComplete(response.body());
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                // Transport failures are reported as onFail(null) after the stack trace is
                // printed.
                zhCommonResultCallback.onFail(null);
            }
        });
    }


    /**
     * The SetIsReadEntityModel argument is sent unchecked; an invalid interface or token returns
     * without any callback.
     */
    public void setIsRead(String token, SetIsReadEntityModel SetIsReadEntityModel,
                          final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback) {
        ZHHttpsInterface retrofit = ZHHttpManager.getHttpsInterface();
        if (retrofit == null || ZHStringHelper.isNullOrEmpty(token)) {
            return;
        }
        zhCommonResultCallback.onBefore();
        mCall = retrofit.setIsRead(token, SetIsReadEntityModel);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // A false isSuccess() and a missing body both end in onFail(null).
                if (response.body() == null || !response.body().isSuccess()) {
                    // 结果为空或请求失败
                    zhCommonResultCallback.onFail(null);
                    return;
                }
                // 返回成功
                zhCommonResultCallback.onComplete(response.body());
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                // A failure here reports onFail(null) and gives no sign of whether the server
                // handled the request.
                zhCommonResultCallback.onFail(null);
            }
        });
    }

}
