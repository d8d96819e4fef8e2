/*
 * Sends the grab-order requests and reports each result through a ZHCommonResultCallback: listing
 * orders by waybill status, saving and deleting a route line, grabbing an order, submitting a
 * bargain and fetching one order's details. Every method takes the same path. It fetches the
 * shared ZHHttpsInterface from ZHHttpManager and gives onFail(null) when that interface is missing
 * or the token is null or empty. Otherwise it stores the Retrofit call in the inherited mCall
 * field and enqueues it. The asynchronous reply is split three ways: a body whose isSuccess() is
 * true goes to onComplete, any other body goes to onFail, and a missing body or a transport
 * failure gives onFail(null). Each request overwrites mCall, so the field refers only to the most
 * recently started call.
 */
package com.welvivik.transportation.utils.Presenter;

import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.https.ZHBaseCallBack;
import com.welvivik.transportation.utils.https.ZHBasePresenterImpl;
import com.welvivik.transportation.utils.https.ZHHttpManager;
import com.welvivik.transportation.utils.https.ZHHttpsInterface;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.model.order.DriverGrabOrderBargainRequestModel;
import com.welvivik.transportation.utils.model.order.DriverGrabOrderRequestModel;
import com.welvivik.transportation.utils.model.order.GrabOrderInfoModel;
import com.welvivik.transportation.utils.model.order.GrabOrderModel;
import com.welvivik.transportation.utils.model.order.GrabOrderRequestModel;
import com.welvivik.transportation.utils.model.order.RouteLineRequestModel;

import retrofit2.Call;
import retrofit2.Response;

public class ZHGrabOrderPresenter extends ZHBasePresenterImpl {

    private String TAG = "ZHGrabOrderPresenter";

    /**
     * Posts the filter model and the token to queryStatusWaybillOrder and delivers the parsed
     * GrabOrderModel. No onBefore hook is fired in this class, so the caller must set any loading
     * state before calling.
     */
    public void getGrabOrderList(String token, GrabOrderRequestModel grabOrderRequestModel, final ZHCommonResultCallback<GrabOrderModel> zhCommonResultCallback){
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        // A null interface or a null or empty token fails synchronously before anything is
        // enqueued, so onFail runs inside this call on the caller's own thread.
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(token)){
            mCall = httpsInterface.queryStatusWaybillOrder(token, grabOrderRequestModel);
            mCall.enqueue(new ZHBaseCallBack<GrabOrderModel>(){
                @Override
                public void onResponse(Call<GrabOrderModel> call, Response<GrabOrderModel> response) {
                    // The ZHBaseCallBack handling runs before either result callback is chosen.
                    super.onResponse(call, response);
                    // Retrofit leaves body() null for non-2xx statuses and for 204/205 replies, so
                    // the null check must come before isSuccess(). For example, an HTTP 500 lands
                    // in the last branch as onFail(null). A 200 whose isSuccess() is false passes
                    // the parsed body to onFail, so the caller can inspect it.
                    if (response.body() != null && response.body().isSuccess()){
                        zhCommonResultCallback.onComplete(response.body());
                    } else if (response.body() != null){
                        zhCommonResultCallback.onFail(response.body());
                    } else {
                        zhCommonResultCallback.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<GrabOrderModel> call, Throwable e) {
                    // Network errors, timeouts and cancellations all arrive here. The caller sees
                    // only onFail(null) and never receives the Throwable.
                    e.printStackTrace();
                    zhCommonResultCallback.onFail(null);
                }
            });
        } else {
            // Reached when there is no interface or the token is null or empty. No request is
            // sent.
            zhCommonResultCallback.onFail(null);
        }
    }

    /**
     * Same flow as getGrabOrderList, but it posts the route line to saveUserLine. Only the generic
     * ZHHttpResponseBean envelope comes back, so success is judged solely by its isSuccess().
     */
    public void saveUserLine(String token, RouteLineRequestModel routeLineRequestModel, final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback){
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(token)){
            mCall = httpsInterface.saveUserLine(token, routeLineRequestModel);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>(){
                @Override
                public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                    super.onResponse(call, response);
                    if (response.body() != null && response.body().isSuccess()){
                        zhCommonResultCallback.onComplete(response.body());
                    } else if (response.body() != null){
                        zhCommonResultCallback.onFail(response.body());
                    } else {
                        zhCommonResultCallback.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean> call, Throwable e) {
                    e.printStackTrace();
                    zhCommonResultCallback.onFail(null);
                }
            });
        } else {
            zhCommonResultCallback.onFail(null);
        }
    }

    /**
     * Sends the same RouteLineRequestModel type to deleteUserLine and returns the
     * ZHHttpResponseBean envelope. Success or failure is decided the same way as in saveUserLine.
     */
    public void deleteUserLine(String token, RouteLineRequestModel routeLineRequestModel, final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback){
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(token)){
            mCall = httpsInterface.deleteUserLine(token, routeLineRequestModel);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>(){
                @Override
                public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                    super.onResponse(call, response);
                    if (response.body() != null && response.body().isSuccess()){
                        zhCommonResultCallback.onComplete(response.body());
                    } else if (response.body() != null){
                        zhCommonResultCallback.onFail(response.body());
                    } else {
                        zhCommonResultCallback.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean> call, Throwable e) {
                    e.printStackTrace();
                    zhCommonResultCallback.onFail(null);
                }
            });
        } else {
            zhCommonResultCallback.onFail(null);
        }
    }

    /**
     * Posts the driver's grab request for an order. The reply carries only the ZHHttpResponseBean
     * envelope, so the caller learns whether the grab was accepted from the onComplete or onFail
     * path alone.
     */
    public void driverGrabOrder(String token, DriverGrabOrderRequestModel driverGrabOrderRequestModel, final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback){
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(token)){
            mCall = httpsInterface.driverGrabOrder(token, driverGrabOrderRequestModel);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>(){
                @Override
                public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                    super.onResponse(call, response);
                    if (response.body() != null && response.body().isSuccess()){
                        zhCommonResultCallback.onComplete(response.body());
                    } else if (response.body() != null){
                        zhCommonResultCallback.onFail(response.body());
                    } else {
                        zhCommonResultCallback.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean> call, Throwable e) {
                    // Unlike the list, route-line and info requests, this failure path also runs
                    // ZHBaseCallBack's own onFailure before reporting onFail(null).
                    super.onFailure(call, e);
                    e.printStackTrace();
                    zhCommonResultCallback.onFail(null);
                }
            });
        } else {
            zhCommonResultCallback.onFail(null);
        }
    }

    /**
     * Submits the driver's bargain model to createDriverBargain. Validation, the three-way reply
     * split and the base-class failure handling are the same as in driverGrabOrder.
     */
    public void createDriverBargain(String token, DriverGrabOrderBargainRequestModel driverGrabOrderBargainRequestModel, final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback){
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(token)){
            mCall = httpsInterface.createDriverBargain(token, driverGrabOrderBargainRequestModel);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>(){
                @Override
                public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                    super.onResponse(call, response);
                    if (response.body() != null && response.body().isSuccess()){
                        zhCommonResultCallback.onComplete(response.body());
                    } else if (response.body() != null){
                        zhCommonResultCallback.onFail(response.body());
                    } else {
                        zhCommonResultCallback.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean> call, Throwable e) {
                    // The ZHBaseCallBack failure handling runs first, then the listener gets
                    // onFail(null) without the Throwable.
                    super.onFailure(call, e);
                    e.printStackTrace();
                    zhCommonResultCallback.onFail(null);
                }
            });
        } else {
            zhCommonResultCallback.onFail(null);
        }
    }

    /**
     * Only the token is validated; orderNumber is passed through unchecked, so a null or empty
     * order number still sends a request. A successful reply delivers the GrabOrderInfoModel to
     * onComplete.
     */
    public void queryGrabOrderInfo(String token, String orderNumber, final ZHCommonResultCallback<GrabOrderInfoModel> zhCommonResultCallback){
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(token)){
            mCall = httpsInterface.queryGrabOrderInfo(token, orderNumber);
            mCall.enqueue(new ZHBaseCallBack<GrabOrderInfoModel>(){
                @Override
                public void onResponse(Call<GrabOrderInfoModel> call, Response<GrabOrderInfoModel> response) {
                    super.onResponse(call, response);
                    if (response.body() != null && response.body().isSuccess()){
                        zhCommonResultCallback.onComplete(response.body());
                    } else if (response.body() != null){
                        zhCommonResultCallback.onFail(response.body());
                    } else {
                        zhCommonResultCallback.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<GrabOrderInfoModel> call, Throwable e) {
                    // No base-class onFailure call is made here. The stack trace is printed and
                    // the listener gets onFail(null).
                    e.printStackTrace();
                    zhCommonResultCallback.onFail(null);
                }
            });
        } else {
            zhCommonResultCallback.onFail(null);
        }
    }
}
