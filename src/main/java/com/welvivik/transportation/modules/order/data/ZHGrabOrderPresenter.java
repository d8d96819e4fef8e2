/*
 * Wraps the order-grabbing HTTP calls. Each method gets the shared interface from ZHHttpManager,
 * and fails at once with the http_unknown_error string when that interface is null or the token is
 * null or empty. Otherwise it enqueues the request and forwards the callback's onSuccess or
 * onFailure to the caller's listener unchanged. The listener is dereferenced without a null check,
 * so callers must pass one. The request model or id is passed through without validation.
 */
package com.welvivik.transportation.modules.order.data;

import com.welvivik.transportation.R;
import com.welvivik.transportation.https.ZHBaseHttpCallBack;
import com.welvivik.transportation.https.ZHBasePresenterImpl;
import com.welvivik.transportation.https.ZHHttpManager;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.https.ZHHttpsInterface;
import com.welvivik.transportation.modules.order.model.DriverGrabOrderBargainRequestModel;
import com.welvivik.transportation.modules.order.model.DriverGrabOrderRequestModel;
import com.welvivik.transportation.modules.order.model.GrabOrderListInfo;
import com.welvivik.transportation.modules.order.model.GrabOrderRequestModel;
import com.welvivik.transportation.modules.order.model.GrabOrderResult;
import com.welvivik.transportation.modules.order.model.RouteLineRequestModel;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;

public class ZHGrabOrderPresenter extends ZHBasePresenterImpl {
    private final String TAG = "ZHGrabOrderPresenter";

    /**
     * Fetches the grab-order list through queryStatusWaybillOrder; the result arrives typed as
     * GrabOrderResult.
     */
    public void getGrabOrderList(String token, GrabOrderRequestModel requestModel, ZHHttpResultListener<GrabOrderResult> listener) {
        ZHHttpsInterface http = ZHHttpManager.getHttpsInterface();

        // This guard is repeated in every method, so a request with an empty token is never
        // enqueued.
        if (http == null || ZHStringHelper.isNullOrEmpty(token)) {
            // Reported synchronously, so the caller's listener runs before this method returns.
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // The anonymous callback only relays; no result is transformed here.
        http.queryStatusWaybillOrder(token, requestModel).enqueue(new ZHBaseHttpCallBack<GrabOrderResult>() {
            @Override
            public void onSuccess(String message, GrabOrderResult grabOrderResult) {
                listener.onSuccess(message, grabOrderResult);
            }

            @Override
            public void onFailure(String message) {
                // The failure text here comes from ZHBaseHttpCallBack, not from the resource
                // string used by the guard.
                listener.onFailure(message);
            }
        });
    }

    //收藏路线
    public void saveUserLine(String token, RouteLineRequestModel requestModel, ZHHttpResultListener listener) {
        ZHHttpsInterface http = ZHHttpManager.getHttpsInterface();

        if (http == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // Uses a raw ZHBaseHttpCallBack, so the result reaches the listener as an untyped Object.
        http.saveUserLine(token, requestModel).enqueue(new ZHBaseHttpCallBack() {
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

    //取消收藏
    public void deleteUserLine(String token, RouteLineRequestModel requestModel, ZHHttpResultListener listener) {
        ZHHttpsInterface http = ZHHttpManager.getHttpsInterface();

        if (http == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // The same relay as saveUserLine, sent to the deleteUserLine endpoint with the same
        // request model type.
        http.deleteUserLine(token, requestModel).enqueue(new ZHBaseHttpCallBack() {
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

    //司机抢单
    public void driverGrabOrder(String token, DriverGrabOrderRequestModel requestModel, ZHHttpResultListener listener) {
        ZHHttpsInterface http = ZHHttpManager.getHttpsInterface();

        if (http == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // The grab outcome is delivered only through the listener; this presenter keeps no state
        // about it.
        http.driverGrabOrder(token, requestModel).enqueue(new ZHBaseHttpCallBack() {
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
     * 创建司机砍价
     */
    public void createDriverBargain(String token, DriverGrabOrderBargainRequestModel model, ZHHttpResultListener listener) {
        ZHHttpsInterface http = ZHHttpManager.getHttpsInterface();
        if (http == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // Bargain creation follows the same guard-then-enqueue pattern, with a
        // DriverGrabOrderBargainRequestModel.
        http.createDriverBargain(token, model).enqueue(new ZHBaseHttpCallBack() {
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

    //根据id查询订单详情
    public void queryGrabOrderInfo(String token, String id, ZHHttpResultListener<GrabOrderListInfo> resultListener) {
        // Queries one grab order's details by id, typed as GrabOrderListInfo, the same type the
        // list adapter renders.
        ZHHttpsInterface http = ZHHttpManager.getHttpsInterface();
        if (http == null || ZHStringHelper.isNullOrEmpty(token)) {
            resultListener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // Unlike the token, the id is not checked here.
        http.queryGrabOrderInfo(token, id).enqueue(new ZHBaseHttpCallBack<GrabOrderListInfo>() {
            @Override
            public void onSuccess(String message, GrabOrderListInfo grabOrderListInfo) {
                resultListener.onSuccess(message, grabOrderListInfo);
            }

            @Override
            public void onFailure(String message) {
                resultListener.onFailure(message);
            }
        });
    }
}
