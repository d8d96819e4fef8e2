/*
 * Provides one process-wide instance holding a shared ConfigsParameter and lazily created
 * DomainLogic and UrlLogic objects. getOnlineDomain and getOnlineUrl each install the caller's
 * callback on their logic object and start a fetch. networkChange chains the two: it feeds the
 * domain chosen by DomainLogic into UrlLogic and reports whether either step used server data.
 */
package com.welvivik.onlineservice;

import android.content.Context;

import com.welvivik.onlineservice.model.ServiceDomainModel;
import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.welvivik.onlineservice.util.ConfigsParameter;
import com.welvivik.onlineservice.util.OnlineServiceDomainCallback;
import com.welvivik.onlineservice.util.OnlineServiceNetworkChangeCallback;
import com.welvivik.onlineservice.util.OnlineServiceUrlCallback;

/**
 * 后台地址、配置管理类
 */

public class OnlineServiceManager {

    /**
     * volatile together with the double check in getInstance keeps other threads from seeing a
     * partly built instance.
     */
    private static volatile OnlineServiceManager instance;
    private ConfigsParameter configsParameter = ConfigsParameter.build();
    private DomainLogic domainLogic;
    private UrlLogic urlLogic;
    /**
     * Shared by the nested callbacks in networkChange, and set when either the domain step or the
     * URL step reports network data.
     */
    boolean isChange = false;

    private OnlineServiceManager() {
    }

    public static OnlineServiceManager getInstance() {
        if (instance == null) {
            synchronized (OnlineServiceManager.class) {
                if (instance == null) {
                    instance = new OnlineServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Get 在线配置(如需使用， 必须初始化)
     *
     * @param context
     */
    public void getOnlineUrl(Context context, String domain, OnlineServiceUrlCallback onlineServiceUrlCallback) {
        // Created once with the current configsParameter. Each call replaces the previous
        // callback, so only the latest caller is notified.
        if (urlLogic == null) {
            urlLogic = new UrlLogic(configsParameter);
        }
        urlLogic.setOnlineServiceUrlCallback(onlineServiceUrlCallback);
        urlLogic.getOnlineUrl(context, domain);
    }

    /**
     * 获取服务器域名配置
     */
    public void getOnlineDomain(Context context, OnlineServiceDomainCallback onlineServiceDomainCallback) {
        // Built lazily, as with urlLogic, so repeated calls reuse one DomainLogic and its
        // completion state.
        if (domainLogic == null) {
            domainLogic = new DomainLogic(configsParameter);
        }
        domainLogic.setOnlineServiceDomainCallback(onlineServiceDomainCallback);
        domainLogic.getOnlineDomain(context);
    }

    /**
     * 网络切换时 调用
     *
     * @param context
     * @param onlineServiceNetworkChangeCallback
     */
    public void networkChange(final Context context, final OnlineServiceNetworkChangeCallback onlineServiceNetworkChangeCallback) {
        // Requires getOnlineDomain and getOnlineUrl to have run first, because domainLogic and
        // urlLogic are used here without being created. The domain callback installed here stays
        // on domainLogic until getOnlineDomain sets another.
        isChange = false;
        domainLogic.setOnlineServiceDomainCallback(new OnlineServiceDomainCallback() {
            @Override
            public void onComplete(ServiceDomainModel.DetailedBean serviceDomainModel, boolean isFromNet, boolean isGetData, boolean isComplete) {
                if (isFromNet) {
                    isChange = true;
                }
                // 已完成时回调的域名为空，沿用之前的域名
                String url = serviceDomainModel == null ? null : serviceDomainModel.getUrl();
                urlLogic.setOnlineServiceUrlCallback(new OnlineServiceUrlCallback() {
                    @Override
                    public void onComplete(ServiceUrlModel serviceUrlModel, boolean isFromNet, boolean isComplete) {
                        if (isFromNet) {
                            isChange = true;
                        }
                        if (onlineServiceNetworkChangeCallback != null) {
                            onlineServiceNetworkChangeCallback.onComplete(isChange);
                        }
                    }
                });
                urlLogic.getOnlineUrl(context, url);
            }
        });
        domainLogic.getOnlineDomain(context);
    }

    /**
     * 获取配置文件
     *
     * @return {@link ConfigsParameter}
     */
    public ConfigsParameter getConfigsParameter() {
        return configsParameter;
    }

    /**
     * 设置配置文件
     *
     * @param configsParameter {@link ConfigsParameter}
     */
    public void setConfigsParameter(ConfigsParameter configsParameter) {
        // DomainLogic and UrlLogic objects that already exist keep the parameter object they were
        // built with. Only objects created later use this one.
        this.configsParameter = configsParameter;
    }


}
