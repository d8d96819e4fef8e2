/*
 * Wraps the captain-related HTTP endpoints: querying signing status, querying captains, saving,
 * applying, signing, cancelling, rejecting and backing out. Each method fetches the shared
 * ZHHttpsInterface from ZHHttpManager, checks that it exists and that the token is non-empty, and
 * then enqueues the matching call. Results go to the caller's ZHHttpResultListener through a
 * ZHBaseHttpCallBack that forwards the message and data unchanged. No state is kept between calls,
 * so the methods can be called in any order, and each call enqueues at most one request.
 */
package com.welvivik.transportation.modules.captain.data;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;
import com.welvivik.transportation.https.ZHBaseHttpCallBack;
import com.welvivik.transportation.https.ZHBasePresenterImpl;
import com.welvivik.transportation.https.ZHHttpManager;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.https.ZHHttpsInterface;
import com.welvivik.transportation.modules.captain.model.CaptainDriverPageModel;
import com.welvivik.transportation.modules.captain.model.CaptainPageModel;
import com.welvivik.transportation.modules.captain.model.RequestCaptainPageModel;
import com.welvivik.transportation.modules.captain.model.RequestSaveCaptainDriverModel;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;

import java.util.HashMap;

/**
 * Stateless presenter. Every method reports its outcome only through the listener it is given and
 * returns nothing.
 */
public class ZHVehicleCaptainPresenter extends ZHBasePresenterImpl {

    public ZHVehicleCaptainPresenter() {
    }

    /**
     * 查询车队长签约情况[o2o车队长]
     * @param token token
     * @param params 参数
     * @param listener 查询车队长签约情况回调
     */
    public void queryCaptainDriverPage(String token, HashMap<String,Object> params, final ZHHttpResultListener<CaptainDriverPageModel> listener){
        // With no listener there is nowhere to report a result, so no request is sent at all.
        if(listener == null){
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        // A missing interface or a null or empty token fails before any network call. Such calls
        // never reach the server.
        if(httpsInterface==null || ZHStringHelper.isNullOrEmpty(token)){
            // This failure is delivered at once on the calling thread, before the method returns,
            // unlike the enqueued callbacks below.
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // The request is enqueued asynchronously, so this method returns before either callback
        // runs. The anonymous callback only relays onSuccess and onFailure to the caller's
        // listener.
        httpsInterface.queryCaptainDriverPage(token, params).enqueue(new ZHBaseHttpCallBack<CaptainDriverPageModel>() {
            @Override
            public void onSuccess(String message, CaptainDriverPageModel data) {
                listener.onSuccess(message,data);
            }

            @Override
            public void onFailure(String errMsg) {
                listener.onFailure(errMsg);
            }
        });
    }

    /**
     * 查询车队长[o2o车队长]
     * @param token token
     * @param params 参数
     * @param listener 查询车队长回调
     */
    public void queryCaptainPage(String token, RequestCaptainPageModel params, final ZHHttpResultListener<CaptainPageModel> listener){
        // Same guard as queryCaptainDriverPage. A null listener returns silently.
        if(listener == null){
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if(httpsInterface==null || ZHStringHelper.isNullOrEmpty(token)){
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // Unlike queryCaptainDriverPage, the query parameters travel as a typed
        // RequestCaptainPageModel rather than a HashMap.
        httpsInterface.queryCaptainPage(token, params).enqueue(new ZHBaseHttpCallBack<CaptainPageModel>() {
            @Override
            public void onSuccess(String message, CaptainPageModel data) {
                listener.onSuccess(message,data);
            }

            @Override
            public void onFailure(String errMsg) {
                listener.onFailure(errMsg);
            }
        });
    }

    /**
     * 保存、申请车队长[o2o车队长]
     * @param token token
     * @param params 参数
     * @param listener 保存、申请车队长回调
     */
    public void saveCaptainDriver(String token, RequestSaveCaptainDriverModel params, final ZHHttpResultListener<String> listener){
        // The same null-listener guard is repeated here, so this method also sends nothing when
        // there is no listener.
        if(listener == null){
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if(httpsInterface==null || ZHStringHelper.isNullOrEmpty(token)){
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // The server reply is surfaced as a plain String in the data slot, with no model parsing
        // done here.
        httpsInterface.saveCaptainDriver(token, params).enqueue(new ZHBaseHttpCallBack<String>() {
            @Override
            public void onSuccess(String message, String data) {
                listener.onSuccess(message,data);
            }

            @Override
            public void onFailure(String errMsg) {
                listener.onFailure(errMsg);
            }
        });
    }

    /**
     * 申请车队长[o2o车队长]
     */
    public void applyCaptainDriver(String token, String id, @NonNull final ZHHttpResultListener<String> listener){
        // From here on, the methods carry no null check on the listener. The @NonNull annotation
        // makes a listener required, and a null one would fail on the first listener call.
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if(httpsInterface==null || ZHStringHelper.isNullOrEmpty(token)){
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // Only the record id and token are sent. The result is relayed as a String just like
        // saveCaptainDriver.
        httpsInterface.applyCaptainDriver(token, id).enqueue(new ZHBaseHttpCallBack<String>() {
            @Override
            public void onSuccess(String message, String data) {
                listener.onSuccess(message,data);
            }

            @Override
            public void onFailure(String errMsg) {
                listener.onFailure(errMsg);
            }
        });
    }

    /**
     * 签约车队长[o2o车队长]
     */
    public void signCaptainDriver(String token, String id, @NonNull final ZHHttpResultListener<String> listener){
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if(httpsInterface==null || ZHStringHelper.isNullOrEmpty(token)){
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // This follows the same token/interface guard and relay pattern as applyCaptainDriver,
        // against the sign endpoint.
        httpsInterface.signCaptainDriver(token, id).enqueue(new ZHBaseHttpCallBack<String>() {
            @Override
            public void onSuccess(String message, String data) {
                listener.onSuccess(message,data);
            }

            @Override
            public void onFailure(String errMsg) {
                listener.onFailure(errMsg);
            }
        });
    }

    /**
     * 取消车队长[o2o车队长]
     * @param token token
     * @param id id
     * @param listener 取消车队长回调
     */
    public void cancelCaptainDriver(String token, String id, @NonNull final ZHHttpResultListener<String> listener){
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if(httpsInterface==null || ZHStringHelper.isNullOrEmpty(token)){
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // The same guard-then-enqueue flow as the other id-based calls, against the cancel
        // endpoint.
        httpsInterface.cancelCaptainDriver(token, id).enqueue(new ZHBaseHttpCallBack<String>() {
            @Override
            public void onSuccess(String message, String data) {
                listener.onSuccess(message,data);
            }

            @Override
            public void onFailure(String errMsg) {
                listener.onFailure(errMsg);
            }
        });
    }

    /**
     * 拒绝车队长[o2o车队长]
     */
    public void rejectCaptainDriver(String token, String id, @NonNull final ZHHttpResultListener<String> listener){
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if(httpsInterface==null || ZHStringHelper.isNullOrEmpty(token)){
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // Any server error message reaches the caller unchanged through onFailure.
        httpsInterface.rejectCaptainDriver(token, id).enqueue(new ZHBaseHttpCallBack<String>() {
            @Override
            public void onSuccess(String message, String data) {
                listener.onSuccess(message,data);
            }

            @Override
            public void onFailure(String errMsg) {
                listener.onFailure(errMsg);
            }
        });
    }

    /**
     * 退出车队长[o2o车队长]
     * @param token token
     * @param id id
     * @param listener 退出车队长回调
     */
    public void backOutCaptainDriver(String token, String id, @NonNull final ZHHttpResultListener<String> listener){
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if(httpsInterface==null || ZHStringHelper.isNullOrEmpty(token)){
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // This is the last of the id-based calls. Like the others, the only output is the listener
        // callback.
        httpsInterface.backOutCaptainDriver(token, id).enqueue(new ZHBaseHttpCallBack<String>() {
            @Override
            public void onSuccess(String message, String data) {
                listener.onSuccess(message,data);
            }

            @Override
            public void onFailure(String errMsg) {
                listener.onFailure(errMsg);
            }
        });
    }

}
