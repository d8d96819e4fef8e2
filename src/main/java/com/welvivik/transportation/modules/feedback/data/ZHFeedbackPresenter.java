/*
 * Wraps five feedback endpoints of the HTTPS interface that ZHHttpManager provides: querying a
 * page of feedback, creating feedback, querying one feedback's detail, replying to feedback and
 * marking feedback as read. Every method follows the same path. It fetches the interface, requires
 * a non-empty token, enqueues the call and forwards the callback's message and result, or its
 * error text, to the caller's listener without changing them. When the interface is null or the
 * token is null or empty, no request is made and the listener gets onFailure with the localized
 * unknown-error string. The class keeps no fields of its own.
 */
package com.welvivik.transportation.modules.feedback.data;

import com.welvivik.transportation.R;
import com.welvivik.transportation.https.ZHBaseHttpCallBack;
import com.welvivik.transportation.https.ZHBasePresenterImpl;
import com.welvivik.transportation.https.ZHHttpManager;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.https.ZHHttpsInterface;
import com.welvivik.transportation.modules.feedback.model.CreateFeedbackRequestModel;
import com.welvivik.transportation.modules.feedback.model.FeedbackDetailInfo;
import com.welvivik.transportation.modules.feedback.model.FeedbackReplyList;
import com.welvivik.transportation.modules.feedback.model.FeedbackRequestModel;
import com.welvivik.transportation.modules.feedback.model.FeedbackResultInfo;
import com.welvivik.transportation.modules.feedback.model.SetIsReadEntityModel;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;

public class ZHFeedbackPresenter extends ZHBasePresenterImpl {

    /**
     * 查询反馈信息
     */
    public void queryPagePlatformFeedbackList(String token, FeedbackRequestModel body,
                                              final ZHHttpResultListener<FeedbackResultInfo> listener) {
        // The interface is looked up on every call rather than stored, so each request uses
        // whatever ZHHttpManager returns at that moment. That value can be null, and the check
        // below handles it.
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        // Only the interface and the token are validated here; body is passed through unchecked,
        // even when it is null.
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(token)) {
            // The listener is reached only through this callback, which passes the typed
            // FeedbackResultInfo straight on without inspecting it.
            httpsInterface.queryPagePlatformFeedbackList(token, body)
                    .enqueue(new ZHBaseHttpCallBack<FeedbackResultInfo>() {
                        @Override
                        public void onSuccess(String message, FeedbackResultInfo result) {
                            listener.onSuccess(message, result);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            listener.onFailure(errorMsg);
                        }
                    });
        } else {
            // This branch makes no network call and invokes the listener synchronously, so callers
            // can get onFailure before this method returns.
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        }
    }

    /**
     * 创建反馈
     * @param token
     * @param body
     * @param listener
     */
    public void createPlatformFeedback(String token,
                                       CreateFeedbackRequestModel body,
                                       final ZHHttpResultListener listener) {
        // Follows the same guard-then-enqueue pattern as the list query, with the create-feedback
        // request model as the body.
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(token)) {
            httpsInterface.createPlatformFeedback(token, body)
                    .enqueue(new ZHBaseHttpCallBack() {
                        @Override
                        public void onSuccess(String message, Object result) {
                            listener.onSuccess(message, result);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            listener.onFailure(errorMsg);
                        }
                    });
        } else {
            // Same synchronous failure as the other methods when the interface is missing or the
            // token is empty.
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        }
    }

    /**
     * 查询反馈详情
     * @param token
     * @param body
     * @param listener
     */
    public void queryPlatformFeedbackDetail(String token,
                                       String body,
                                       final ZHHttpResultListener<FeedbackDetailInfo> listener) {
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(token)) {
            // Here body is a plain string sent as-is; the manager passes the feedback's id through
            // it.
            httpsInterface.queryPlatformFeedbackDetail(token, body)
                    .enqueue(new ZHBaseHttpCallBack<FeedbackDetailInfo>() {
                        @Override
                        public void onSuccess(String message, FeedbackDetailInfo result) {
                            listener.onSuccess(message, result);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            listener.onFailure(errorMsg);
                        }
                    });
        } else {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        }
    }

    /**
     * 评价反馈
     * @param token
     * @param body
     * @param listener
     */
    public void createPlatformFeedbackReply(String token,
                                            FeedbackReplyList body,
                                            final ZHHttpResultListener listener) {
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(token)) {
            // The reply body is a FeedbackReplyList. As with create, the result is forwarded
            // untyped.
            httpsInterface.createPlatformFeedbackReply(token, body)
                    .enqueue(new ZHBaseHttpCallBack() {
                        @Override
                        public void onSuccess(String message, Object result) {
                            listener.onSuccess(message, result);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            listener.onFailure(errorMsg);
                        }
                    });
        } else {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        }
    }

    /**
     * 标记已读接口
     * @param token
     * @param body
     * @param listener
     */
    public void setIsRead(String token,
                          SetIsReadEntityModel body,
                          final ZHHttpResultListener listener) {
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(token)) {
            // Marks feedback as read using the SetIsReadEntityModel body, with the same forwarding
            // and the same empty-token failure as the methods above.
            httpsInterface.setIsRead(token, body)
                    .enqueue(new ZHBaseHttpCallBack() {
                        @Override
                        public void onSuccess(String message, Object result) {
                            listener.onSuccess(message, result);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            listener.onFailure(errorMsg);
                        }
                    });
        } else {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        }
    }

}
