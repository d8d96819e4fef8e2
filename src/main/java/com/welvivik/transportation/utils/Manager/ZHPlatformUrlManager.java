/*
 * Fetches the service platform's base address from the server once initPlatformUrl is called, and
 * keeps the parsed model for later reads. The response string is parsed as JSON into a
 * ServicePlatformModel. Both the success and failure callbacks go through handlePlatformUrl, and
 * each call of it posts exactly one event on the default EventBus, whose success flag says whether
 * a usable address was found. Callers can choose getPlatformOnlineBaseUrl, which is null until a
 * good response arrives, or getPlatformLocalBaseUrl, which comes from the fixed HTTPS
 * configuration.
 */
package com.welvivik.transportation.utils.Manager;

import com.welvivik.transportation.event.ZHServicePlatformEvent;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.https.ZHHttpsConfigs;
import com.welvivik.transportation.modules.platform.data.ZHServicePlatformPresenter;
import com.welvivik.transportation.modules.platform.model.ServicePlatformModel;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务平台的Url
 */
public class ZHPlatformUrlManager {

    private final String TAG = "ZHPlatformUrlManager";

    /**
     * Created eagerly when the class loads; the constructor does no work, so nothing is requested
     * until initPlatformUrl runs.
     */
    private static final ZHPlatformUrlManager INSTANCE = new ZHPlatformUrlManager();

    public static ZHPlatformUrlManager getInstance() {
        return INSTANCE;
    }

    private ServicePlatformModel servicePlatformInfo = null;

    public ZHPlatformUrlManager() {

    }

    /**
     * 获取本地提供的Url
     */
    public String getPlatformLocalBaseUrl() {
        return ZHHttpsConfigs.getBaseUrl();//获取本地跑通的url
    }

    /**
     * 在线提供的Url
     */
    public String getPlatformOnlineBaseUrl() {
        // Null until a response has been parsed into a model.
        if (servicePlatformInfo == null) {
            return null;
        }

        String baseUrl = servicePlatformInfo.getUrl();

        // baseUrl为空时，返回
        if (ZHStringHelper.isNullOrEmpty(baseUrl)) return null;

        // baseUrl不是以/结尾时，添加一个/
        if(!baseUrl.endsWith("/")) baseUrl = baseUrl + "/";
        // Example: a stored url "api/v1" is returned as "api/v1/", while one already ending in "/"
        // is returned unchanged.
        return baseUrl;
    }

    public void initPlatformUrl() {
        requestPlatformUrl();
    }

    /**
     * 请求服务平台Url
     */
    private void requestPlatformUrl() {
        ZHServicePlatformPresenter servicePlatformPresenter = new ZHServicePlatformPresenter();
        servicePlatformPresenter.getServicePlatformUrl(new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(String code, String platformUrl) {
                handlePlatformUrl(platformUrl);
            }

            @Override
            public void onFailure(String errMsg) {
                handlePlatformUrl(null);
            }
        });
    }

    /**
     * Turns the raw response into a success flag; a failed request arrives here as null, so both
     * paths share the empty check.
     */
    private void handlePlatformUrl(String platformUrl) {
        if (ZHStringHelper.isNullOrEmpty(platformUrl)) {
            sendPlatformUrlInitMessage(false);
            return;
        }

        try {
            Type type = new TypeToken<ServicePlatformModel>(){}.getType();
            // The model is assigned before it is checked, so a parsed model with an empty url is
            // still held, and getPlatformOnlineBaseUrl then returns null for it. A syntax error
            // leaves the previously held model in place.
            servicePlatformInfo = new Gson().fromJson(platformUrl, type);

        } catch (JsonSyntaxException e) {
            sendPlatformUrlInitMessage(false);
            return;
        }

        // servicePlatformInfo为空或者url为空时，返回失败
        if (servicePlatformInfo == null || ZHStringHelper.isNullOrEmpty(servicePlatformInfo.getUrl())) {
            sendPlatformUrlInitMessage(false);
            return;
        }

        sendPlatformUrlInitMessage(true);
    }

    /**
     *  发送地址配置完成消息
     * @param isSuccess true: 配置成功  false: 配置失败
     */
    private void sendPlatformUrlInitMessage(boolean isSuccess) {
        // Each event carries type 100 and the result flag; subscribers to ZHServicePlatformEvent
        // read these to learn that address setup has ended.
        ZHServicePlatformEvent eventMessage = new ZHServicePlatformEvent();
        eventMessage.setType(100);
        eventMessage.setSuccess(isSuccess);
        EventBus.getDefault().post(eventMessage);
    }
}
