/*
 * Fetches the online URL configuration from a chosen server domain, falling back to a cached JSON
 * copy or the one bundled in assets. getOnlineUrl loads the local model first so its version can
 * go with the request. The observer then either saves and reports the server model or reports the
 * local one. The domain and the isComplete flag, once set, carry over between calls.
 */
package com.welvivik.onlineservice;

import android.content.Context;
import android.text.TextUtils;

import com.welvivik.onlineservice.api.OnlineService;
import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.welvivik.onlineservice.util.ConfigsParameter;
import com.welvivik.onlineservice.util.OnlineServiceUrlCallback;
import com.welvivik.onlineservice.util.Utils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UrlLogic {

    final String FILE_NAME = "serviceUrl.json";
    ConfigsParameter configsParameter;
    private ServiceUrlModel localServiceUrlModel = null;
    /**
     * Set when the config request emits, and never reset. Later calls report null with isComplete
     * true instead of fetching.
     */
    private boolean isComplete = false;
    OnlineServiceUrlCallback onlineServiceUrlCallback;
    /**
     * Holds the last non-empty domain passed in. Before any is passed it is empty, so the request
     * URL is just the path.
     */
    private String domain = "";

    public UrlLogic(ConfigsParameter configsParameter) {
        this.configsParameter = configsParameter;
    }

    /**
     * 获取在线的URL配置信息
     *
     * @param context 上下文
     */
    public void getOnlineUrl(Context context, String serviceDomain) {
        if (isComplete) {
            if (onlineServiceUrlCallback != null) {
                onlineServiceUrlCallback.onComplete(null, false, true);
            }
            return;
        }
        // An empty or null domain keeps the previous one. networkChange relies on this when the
        // domain lookup has already finished.
        if (!TextUtils.isEmpty(serviceDomain)) {
            domain = serviceDomain;
        }
        String domainUrl = domain + "/v1/client/getOnlineConfig";

        // Read and parse failures are ignored. localServiceUrlModel then keeps whatever it held
        // before, and that value goes through the validity check below.
        try {
            //先获取本地缓存，
            String json = Utils.readStringToFile(configsParameter.getAppPath() + "/userdata/" + FILE_NAME);
            localServiceUrlModel = new Gson().fromJson(json, ServiceUrlModel.class);
        } catch (Exception e) {
        }
        if (!Utils.isUrlModelValid(localServiceUrlModel)) {
            String assetJson = Utils.getAssetsJson(context, "navicore/" + FILE_NAME);
            localServiceUrlModel = new Gson().fromJson(assetJson, ServiceUrlModel.class);
        }

        Observable<ServiceUrlModel> getServiceUrlModel = OnlineService.getInterface().getOnlineConfig(domainUrl, configsParameter.getModuleName()
                , configsParameter.getProjectName(), localServiceUrlModel.getVersion());

        getServiceUrlModel.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ServiceUrlModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ServiceUrlModel value) {
                        // Set before validation, so an invalid server reply also blocks later
                        // requests, while the local model is reported.
                        isComplete = true;
                        if (Utils.isUrlModelValid(value)) {
                            readOnlineFile(value);
                        } else {
                            readLocalFile();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        readLocalFile();
                    }

                    @Override
                    public void onComplete() {
                        // Reports the local model when the stream ends without a value. After
                        // onNext the flag is set, so no second callback happens.
                        if (!isComplete) {
                            readLocalFile();
                        }
                    }

                });
    }

    private void readOnlineFile(ServiceUrlModel value) {
        String json = new Gson().toJson(value);
        // The server model overwrites the cache so the next read starts from it, and the callback
        // receives isFromNet true.
        Utils.writeStringToFile(json, configsParameter.getAppPath() + "/userdata/" + FILE_NAME);
        if (onlineServiceUrlCallback != null) {
            onlineServiceUrlCallback.onComplete(value, true, false);
        }
    }

    private void readLocalFile() {
        if (onlineServiceUrlCallback != null) {
            onlineServiceUrlCallback.onComplete(localServiceUrlModel, false, false);
        }
    }

    public void setOnlineServiceUrlCallback(OnlineServiceUrlCallback onlineServiceUrlCallback) {
        this.onlineServiceUrlCallback = onlineServiceUrlCallback;
    }

}
