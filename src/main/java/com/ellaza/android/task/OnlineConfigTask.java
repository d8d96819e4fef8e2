/*
 * Loads the online service configuration in two chained asynchronous steps. The first fetches the
 * service domain and stores its URL in Configs.FD_BASE_IP. The second fetches the URL model for
 * that domain and hands it to UrlHelper. complate is called only inside the second callback, so
 * tasks that wait on this one see both values set.
 */
package com.ellaza.android.task;

import com.welvivik.onlineservice.OnlineServiceManager;
import com.welvivik.onlineservice.model.ServiceDomainModel;
import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.welvivik.onlineservice.util.ConfigsParameter;
import com.welvivik.onlineservice.util.OnlineServiceDomainCallback;
import com.welvivik.onlineservice.util.OnlineServiceUrlCallback;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

public class OnlineConfigTask extends BaseTask {

    @Override
    public void excute() {
        // Connect timeout is 3, in whatever unit ConfigsParameter uses. Debug is off and the
        // module and project names select the configuration set.
        ConfigsParameter  configsParameter=ConfigsParameter.build()
                .setAppPath(MapbarStorageUtil.getCurrentValidMapbarPath())
                .setConnectOutTime(3)
                .setDebug(false)
                .setModuleName("Service_Url")
                .setProjectName("T306_SDK_Andriod");

        OnlineServiceManager.getInstance().setConfigsParameter(configsParameter);

        OnlineServiceManager.getInstance().getOnlineDomain(GlobalUtil.getContext(), new OnlineServiceDomainCallback() {
            @Override
            public void onComplete(ServiceDomainModel.DetailedBean detailedBean, boolean isOnlineConfig, boolean isNetWorkConnect, boolean isOnlineEffClosed) {
                Configs.FD_BASE_IP=detailedBean.getUrl();
                // The nested request uses the just-fetched domain, so the URL lookup can't start
                // before the domain is known.
                OnlineServiceManager.getInstance().getOnlineUrl(GlobalUtil.getContext(), detailedBean.getUrl(), new OnlineServiceUrlCallback() {
                    @Override
                    public void onComplete(ServiceUrlModel serviceUrlModel, boolean isOnlineConfig, boolean isOnlineEffClosed) {
                        UrlHelper.getInstance().setServiceUrlModel(serviceUrlModel);
                        complate();
                    }
                });
            }
        });
    }
}
