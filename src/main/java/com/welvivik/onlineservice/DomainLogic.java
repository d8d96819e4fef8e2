/*
 * Picks a working server domain by loading a domain list and then testing its entries in priority
 * order until one answers with a valid timestamp. The list comes from the cached JSON file or,
 * failing that, from the bundled assets, and the host is asked for a newer one. getOnlineDomain
 * starts that request, and its RxJava observer hands the list to readOnlineFile or readLocalFile.
 * Both sort the list, reset index and enter the checkNextData, checkPriorityBean and ping loop.
 * One run shares serviceDomainModel, index and isFromNet, and results go to the registered
 * OnlineServiceDomainCallback.
 */
package com.welvivik.onlineservice;

import android.content.Context;
import android.text.TextUtils;

import com.welvivik.onlineservice.api.OnlineService;
import com.welvivik.onlineservice.model.ServerTimeStampModel;
import com.welvivik.onlineservice.model.ServiceDomainModel;
import com.welvivik.onlineservice.util.ConfigsParameter;
import com.welvivik.onlineservice.util.OnlineServiceDomainCallback;
import com.welvivik.onlineservice.util.Utils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DomainLogic {

    final String api = "/v1/client/getServerList";
    final String API_TIME_STAMP = "/v1/client/serveTimestamp";
    ConfigsParameter configsParameter;
    final String FILE_NAME = "serviceDomain.json";
    final String LAST_DOMAIN_FILE = "lastDomain.txt";

    private ServiceDomainModel serviceDomainModel = null;
    /**
     * Set once the server-list request emits, and never reset, so later getOnlineDomain calls skip
     * the network. An error or an empty completion leaves it false, so a later call can try again.
     */
    private boolean isComplete = false;
    private boolean isFromNet = false;
    /**
     * Holds the priority value being tested, not a list position. It starts at -1 so the first
     * increment tries priority 0.
     */
    int index = -1;
    OnlineServiceDomainCallback onlineServiceDomainCallback;

    public DomainLogic(ConfigsParameter configsParameter) {
        this.configsParameter = configsParameter;
    }

    /**
     * 获取服务器域名配置
     */
    public void getOnlineDomain(Context context) {
        // After a server response, this reports straight away on the calling thread with a null
        // entry and the last flag true, and sends no request.
        if (isComplete) {
            if (onlineServiceDomainCallback != null) {
                onlineServiceDomainCallback.onComplete(null, false, false, true);
            }
            return;
        }
        String domainUrl = configsParameter.getHost() + api;

        //先获取本地缓存，
        String json = Utils.readStringToFile(configsParameter.getAppPath() + "/userdata/" + FILE_NAME);

        serviceDomainModel = new Gson().fromJson(json, ServiceDomainModel.class);
        // When the cached model fails Utils.isDomainModelValid, the copy bundled in assets under
        // navicore is parsed instead.
        if (!Utils.isDomainModelValid(serviceDomainModel)) {
            String assetJson = Utils.getAssetsJson(context, "navicore/" + FILE_NAME);
            serviceDomainModel = new Gson().fromJson(assetJson, ServiceDomainModel.class);
        }

        // Sends the project name and the local list's version. The request runs on an IO thread,
        // and its results are handled on the main thread.
        Observable<ServiceDomainModel> getserviceDomainModel = OnlineService.getInterface().getServerList(domainUrl, configsParameter.getProjectName(), serviceDomainModel.getVersion());
        getserviceDomainModel.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ServiceDomainModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ServiceDomainModel value) {
                        // Set before validation, so even an invalid server reply blocks later
                        // network requests.
                        isComplete = true;
                        if (Utils.isDomainModelValid(value)) {
                            isFromNet = true;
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
                        // Handles a stream that completes without emitting. After onNext the flag
                        // is already set, so the list is not tested twice.
                        if (!isComplete) {
                            readLocalFile();
                        }
                    }
                });
    }

    private void readOnlineFile(ServiceDomainModel value) {
        String json = new Gson().toJson(value);
        // Saves the server list so the next cache read starts from it, then makes it the list to
        // test.
        Utils.writeStringToFile(json, configsParameter.getAppPath() + "/userdata/" + FILE_NAME);
        serviceDomainModel = value;
        sort();
        index = -1;
        checkNextData();
    }

    private void readLocalFile() {
        sort();
        index = -1;
        checkNextData();
    }

    private void sort() {
        // Bubble sort by ascending priority, done in place on the model's list. n is the last
        // index not yet sorted and drops by one each pass, and an empty or one-item list skips the
        // loop.
        int j, n = serviceDomainModel.getDetailed().size() - 1;
        boolean flag = true;    // 设置标志位
        // Stops early when a pass makes no swap. Example: priorities [2,0,1] become [0,1,2] in the
        // first pass, and the second pass swaps nothing and ends the loop.
        while (n > 0 && flag) {
            flag = false;
            for (j = 0; j < n; j++)
                if (serviceDomainModel.getDetailed().get(j).getPriority() > serviceDomainModel.getDetailed().get(j + 1).getPriority()) {
                    ServiceDomainModel.DetailedBean detailedBean = serviceDomainModel.getDetailed().get(j);
                    serviceDomainModel.getDetailed().set(j, serviceDomainModel.getDetailed().get(j + 1));
                    serviceDomainModel.getDetailed().set(j + 1, detailedBean);
                    flag = true;
                }
            n--;
        }
    }

    private void checkNextData() {
        index++;
        // Tries priorities 0 through the list size, inclusive. With three entries, values 0 to 3
        // are tested and index 4 ends the scan. The first sorted entry is then reported with
        // isGetData false.
        if (index > serviceDomainModel.getDetailed().size()) {
            if (onlineServiceDomainCallback != null) {
                onlineServiceDomainCallback.onComplete(serviceDomainModel.getDetailed().get(0), isFromNet, false, false);
            }
        } else {
            checkPriorityBean(index);
        }
    }

    /**
     * Only the first non-null entry with this exact priority is used, so other entries sharing it
     * are never tested. A missing or disabled priority recurses straight back into checkNextData.
     */
    private void checkPriorityBean(int priority) {
        ServiceDomainModel.DetailedBean detailedBean = null;
        for (ServiceDomainModel.DetailedBean db : serviceDomainModel.getDetailed()) {
            if (db != null && db.getPriority() == priority) {
                detailedBean = db;
                break;
            }
        }

        if (detailedBean == null) {
            checkNextData();
        } else {
            if (detailedBean.isEnable()) {
                ping(detailedBean);
            } else {
                checkNextData();
            }
        }


    }

    private void ping(final ServiceDomainModel.DetailedBean detailedBean) {
        if (TextUtils.isEmpty(detailedBean.getUrl())) {
            checkNextData();
            return;
        } else {
            String domainUrl = detailedBean.getUrl() + API_TIME_STAMP;
            //ping后台
            Observable<ServerTimeStampModel> serveTimestamp = OnlineService.getInterface().serveTimestamp(domainUrl);
            serveTimestamp.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ServerTimeStampModel>() {
                        // Each ping has its own observer, so this flag covers only this test. It
                        // stops onComplete from moving on again after onNext has handled the
                        // reply.
                        private boolean isPingComplete = false;

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ServerTimeStampModel value) {
                            isPingComplete = true;
                            //如果为空或 timestamp 为 0（可能是异常地址返回的默认值），检查下一个
                            if (value == null || value.getTimestamp() <= 0) {
                                checkNextData();
                            } else {
                                if (onlineServiceDomainCallback != null) {
                                    onlineServiceDomainCallback.onComplete(detailedBean, isFromNet, true, false);
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            checkNextData();
                        }

                        @Override
                        public void onComplete() {
                            if (!isPingComplete) {
                                checkNextData();
                            }
                        }
                    });
        }

    }

    public void setOnlineServiceDomainCallback(OnlineServiceDomainCallback onlineServiceDomainCallback) {
        this.onlineServiceDomainCallback = onlineServiceDomainCallback;
    }

}
