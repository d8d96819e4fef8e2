/*
 * Queries one business platform's COS storage settings and its temporary secret key through the
 * app's shared HTTP interface. Both methods follow the same pattern. Without a listener they
 * return at once. When the HTTP interface is unavailable or ZHStringHelper.isNullOrEmpty rejects
 * the platform id, they report a localized unknown-error text straight away. Otherwise they
 * enqueue an asynchronous Retrofit call and pass its success or failure unchanged to the caller's
 * listener.
 */
package com.welvivik.transportation.modules.platform.data;

import com.welvivik.transportation.R;
import com.welvivik.transportation.https.ZHBaseHttpCallBack;
import com.welvivik.transportation.https.ZHBasePresenterImpl;
import com.welvivik.transportation.https.ZHHttpManager;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.https.ZHHttpsInterface;
import com.welvivik.transportation.modules.platform.model.PlatformCosInfoModel;
import com.welvivik.transportation.modules.platform.model.TemporarySecretKeyModel;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.model.http.ZHHttpResponseBean;

import retrofit2.Call;

public class ZHPlatformCosPresenter extends ZHBasePresenterImpl {

    public ZHPlatformCosPresenter() {

    }


    /**
     * @param platformId 业务平台ID
     * @param type       业务平台cos存储类型
     * @param listener   调用 回调
     */
    public void queryPlatformCosInfo(String platformId, String type, final ZHHttpResultListener<PlatformCosInfoModel> listener) {
        // Without a listener there is nowhere to deliver a result, so no request is made at all.
        if (listener == null) return;

        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        // Only platformId is checked; type is passed to the request as given, null included.
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(platformId)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        } else {
            // enqueue runs the request asynchronously, so this method returns before any result
            // arrives.
            Call<ZHHttpResponseBean<PlatformCosInfoModel>> call = httpsInterface.queryPlatformCosInfo(platformId, type);
            call.enqueue(new ZHBaseHttpCallBack<PlatformCosInfoModel>() {
                @Override
                public void onSuccess(String message, PlatformCosInfoModel object) {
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
     * @param platformId 业务平台ID
     * @param listener   调用 回调
     */
    public void queryTemporarySecretKey(String platformId, final ZHHttpResultListener<TemporarySecretKeyModel> listener) {
        // Same guards as queryPlatformCosInfo: no listener means no request, and a missing
        // interface or rejected platform id fails at once with the generic error text instead of
        // reaching the network.
        if (listener == null) return;

        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(platformId)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
        } else {
            Call<ZHHttpResponseBean<TemporarySecretKeyModel>> call = httpsInterface.queryTemporarySecretKey(platformId);
            call.enqueue(new ZHBaseHttpCallBack<TemporarySecretKeyModel>() {
                @Override
                public void onSuccess(String message, TemporarySecretKeyModel object) {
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
