/*
 * Keeps the object-storage platform info and the temporary key in one shared instance so upload
 * code can read them without fetching again. The platform info is loaded from local storage when
 * the instance is built. It is replaced and saved when queryPlatformCosInfo succeeds, and stays
 * unchanged when that query fails. The temporary key lives only in memory and is replaced by
 * queryTemporarySecretKey. That method's listener tells callers they may now read the key through
 * the getters, whether or not the request worked.
 */
package com.welvivik.transportation.utils.Manager;

import android.util.Log;

import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.modules.platform.data.ZHPlatformCosPresenter;
import com.welvivik.transportation.modules.platform.model.CredentialsModel;
import com.welvivik.transportation.modules.platform.model.PlatformCosInfoModel;
import com.welvivik.transportation.modules.platform.model.TemporarySecretKeyModel;
import com.welvivik.transportation.utils.Listener.ZHQCloudSecretKeyListener;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ZHPlatformCosManager {

    private final String TAG = "ZHPlatformCosManager";

    private PlatformCosInfoModel platformCosInfoModel;                                 // 平台Cos信息
    private TemporarySecretKeyModel temporarySecretKeyModel;                           // 临时密钥

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this nested class, so
     * the stored platform info is read at that moment.
     */
    public static class InstanceHolder {
        private static final ZHPlatformCosManager INSTANCE = new ZHPlatformCosManager();
    }

    public static ZHPlatformCosManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The constructor is public, so other instances can exist; each reads the stored info again,
     * but later updates go only to the instance that made the query.
     */
    public ZHPlatformCosManager() {
        platformCosInfoModel = readPlatformCosInfo();
    }

    public PlatformCosInfoModel getPlatformCosInfoModel() {
        return platformCosInfoModel;
    }

    public TemporarySecretKeyModel getTemporarySecretKeyModel() {
        return temporarySecretKeyModel;
    }

    /**
     * Null when no key has been fetched yet or the held key carries no credentials; otherwise the
     * credentials nested in the current key.
     */
    public CredentialsModel getCredentialsModel() {
        if (temporarySecretKeyModel != null) {
            return temporarySecretKeyModel.getCredentials();
        }
        return null;
    }

    /**
     * 获取当前应用对应平台的Cos信息
     */
    public void queryPlatformCosInfo(String accessToken, String platformType) {
        // A null or empty value for either argument ends the call with no request and no callback,
        // leaving the current info as it is.
        if (ZHStringHelper.isNullOrEmpty(accessToken) ||
                ZHStringHelper.isNullOrEmpty(platformType)) {
            return;
        }

        ZHPlatformCosPresenter platformCosPresenter = new ZHPlatformCosPresenter();
        platformCosPresenter.queryPlatformCosInfo(accessToken, platformType, new ZHHttpResultListener<PlatformCosInfoModel>() {
            @Override
            public void onSuccess(String code, PlatformCosInfoModel platformCosInfoModel) {
                // Memory and storage are updated together, so the constructor of the next process
                // start reads back this same info.
                ZHPlatformCosManager.this.platformCosInfoModel = platformCosInfoModel;
                savePlatformCosInfo(platformCosInfoModel);
            }

            // A failed query changes nothing: the info held earlier in memory and in storage stays
            // in use.
            @Override
            public void onFailure(String errMsg) {

            }
        });
    }

    /**
     * 获取临时密钥
     */
    public void queryTemporarySecretKey(String accessToken, final ZHQCloudSecretKeyListener listener) {
        // Without a listener nothing is requested, since no caller could learn when the key is
        // ready.
        if (listener == null) return;

        // An empty token skips the request but still calls the listener, so the caller goes on
        // with whatever key is already held, possibly null.
        if (ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onSecretKeyFinish();
            return;
        }

        ZHPlatformCosPresenter platformCosPresenter = new ZHPlatformCosPresenter();
        platformCosPresenter.queryTemporarySecretKey(accessToken, new ZHHttpResultListener<TemporarySecretKeyModel>() {
            @Override
            public void onSuccess(String code, TemporarySecretKeyModel temporarySecretKeyModel) {
                ZHPlatformCosManager.this.temporarySecretKeyModel = temporarySecretKeyModel;
                listener.onSecretKeyFinish();
            }

            // Failure also reports completion and keeps the old key, so the getters may still
            // return null or the previous key afterwards.
            @Override
            public void onFailure(String errMsg) {
                listener.onSecretKeyFinish();
            }
        });
    }

    /**
     * Serialises the model with Gson and stores the JSON under KEY_PLATFORM_COS_INFO, the same key
     * that readPlatformCosInfo reads.
     */
    private void savePlatformCosInfo(PlatformCosInfoModel platformCosInfoModel) {
        String platformCosInfoStr = new Gson().toJson(platformCosInfoModel, PlatformCosInfoModel.class);
        ZHSPStaticUtils.put("KEY_PLATFORM_COS_INFO", platformCosInfoStr);
    }

    /**
     * Returns null when nothing is stored or the stored text is not valid JSON for the model; a
     * parse error is only logged, so a damaged entry does not stop the instance being built.
     */
    private PlatformCosInfoModel readPlatformCosInfo() {
        String platformCosInfoStr = ZHSPStaticUtils.getString("KEY_PLATFORM_COS_INFO");
        if (ZHStringHelper.isNullOrEmpty(platformCosInfoStr)) {
            return null;
        }

        PlatformCosInfoModel platformCosInfoModel = null;
        try {
            platformCosInfoModel = new Gson().fromJson(platformCosInfoStr, PlatformCosInfoModel.class);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "readPlatformCosInfo e =  " + e);
        }
        return platformCosInfoModel;
    }

}
