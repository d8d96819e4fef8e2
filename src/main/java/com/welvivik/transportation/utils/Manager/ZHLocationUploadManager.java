/*
 * Singleton wrapper around the LocationOpenApi location SDK and its KeepLive component. It
 * initializes the SDK, starts and stops location collection for arrays of ShippingNoteInfo, and
 * starts keep-alive work backed by a foreground notification. No method returns a result or posts
 * an event. Listener outcomes are discarded, except that a failed start is logged.
 */
package com.welvivik.transportation.utils.Manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welvivik.transportation.R;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.keeplive.KeepLive;
import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.ForegroundNotificationClickListener;
import com.hdgq.locationlib.keeplive.config.KeepLiveService;
import com.hdgq.locationlib.listener.OnResultListener;

/**
 * description: 定位对象
 */
public class ZHLocationUploadManager {

    public static class InstanceHolder {
        private static final ZHLocationUploadManager INSTANCE = new ZHLocationUploadManager();
    }

    /**
     * The holder class creates the single instance lazily, on the first call.
     */
    public static ZHLocationUploadManager getInstance() {
        return ZHLocationUploadManager.InstanceHolder.INSTANCE;
    }

    /**
     * Both init callbacks are empty, so a failed SDK initialization produces no log, event or
     * exception for the caller.
     */
    public void LocationOpenApiInit(Context context) {
        LocationOpenApi.init(context, "", "", "","release",new OnResultListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String errCode, String errMsg) {

            }
        });
    }

    /**
     * 开始采集
     */
    public void LocationOpenApiStart(Context context, ShippingNoteInfo[] siArray) {
        // Success is ignored and failure is only logged, so callers cannot tell whether collection
        // started for these shipping notes.
        LocationOpenApi.start(context, siArray, new OnResultListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // The library's error code and message are written together under this class's
                // tag.
                Log.e("ZHLocationUploadManager", "start failed: " + errCode + " " + errMsg);
            }
        });
    }

    /**
     * 关闭采集
     */
    public void LocationOpenApiStop(Context context, ShippingNoteInfo[] siArray) {
        // Both stop callbacks are empty, so the caller cannot tell whether collection stopped for
        // these shipping notes.
        LocationOpenApi.stop(context, siArray, new OnResultListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String errCode, String errMsg) {

            }
        });
    }

    /**
     * 保活措施
     */
    public void initKeepLiveStartWork(Application application) {
        // The notification uses fixed title and text strings and the launcher icon. Its click
        // listener does nothing.
        ForegroundNotification foregroundNotification = new ForegroundNotification("测试", "描述", R.drawable.zh_ic_launcher
                , new ForegroundNotificationClickListener() {
            @Override
            public void foregroundNotificationClick(Context context, Intent intent) {
            }
        });
        // Keep-alive work runs in KeepLive.RunMode.ENERGY, and its onWorking and onStop callbacks
        // take no action.
        KeepLive.startWork(application, KeepLive.RunMode.ENERGY, foregroundNotification, new KeepLiveService() {
            @Override
            public void onWorking() {

            }

            @Override
            public void onStop() {

            }
        });
    }
}
