/*
 * Drives waybill track reporting through the LocationOpenApi SDK and its KeepLive service.
 * initService stores the waybill as a one-element ShippingNoteInfo array and initialises the SDK
 * only when that waybill is new. The init success callback then starts reporting for the stored
 * array. stopLoadInfo stops reporting for a note rebuilt from the report info, and a successful
 * stop clears the stored array. The flags initSuccess and isLoading are set only in SDK callbacks
 * and gate start and stop, while queryPlatformReportInfo separately fetches the key info read
 * through getPlatformReportKeyInfo.
 */
package com.welvivik.transportation.utils.TrackingUpload;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welvivik.transportation.R;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.platform.data.ZHServicePlatformPresenter;
import com.welvivik.transportation.modules.platform.model.PlatformReportInfo;
import com.welvivik.transportation.modules.platform.model.PlatformReportKeyInfo;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.keeplive.KeepLive;
import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.ForegroundNotificationClickListener;
import com.hdgq.locationlib.keeplive.config.KeepLiveService;
import com.hdgq.locationlib.listener.OnResultListener;

/**
 * 运单轨迹上报管理类（基于定位上报SDK及其保活服务）
 */

public class ZHTrackingReportManager {
    /**
     * Set from the SDK init callbacks; start and stop both return early while it is false.
     */
    private boolean initSuccess = false;
    /**
     * True after a successful start and false again after a successful stop; it keeps the init
     * callback from starting a second time and makes stop a no-op when nothing was started.
     */
    private boolean isLoading = false;
    //上报需要用的appId、appSecret等数据
    private PlatformReportKeyInfo platformReportKeyInfo;
    //启动服务上报数据的运单列表数据
    private ShippingNoteInfo[] mShippingNoteInfos;

    public ZHTrackingReportManager() {

    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialisation makes that happen once.
     */
    public static class InstanceHolder {
        private static final ZHTrackingReportManager INSTANCE = new ZHTrackingReportManager();
    }

    public static ZHTrackingReportManager getInstance() {
        return ZHTrackingReportManager.InstanceHolder.INSTANCE;
    }

    public PlatformReportKeyInfo getPlatformReportKeyInfo() {
        return platformReportKeyInfo;
    }

    //初始化SDK
    private void LocationOpenApiInit(final Context context, PlatformReportKeyInfo info) {
        if (info == null) {
            return;
        }
        // Init is asynchronous, so initSuccess is not yet set when this method returns; the
        // listener below decides whether reporting starts.
        LocationOpenApi.init(context, info.getAndroidId(), info.getAndroidSecret(), info.getEnterpriseCode(),
                info.getReportedType(), new OnResultListener() {
                    @Override
                    public void onSuccess() {
                        initSuccess = true;
                        // Starts only if reporting is not already running and a waybill is still
                        // stored, since a successful stop may have cleared mShippingNoteInfos in
                        // between.
                        if (!isLoading && mShippingNoteInfos != null) {
                            startLoadInfo(context, mShippingNoteInfos);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        initSuccess = false;
                        Log.e("ZHLocationUploadManager", "LocationOpenApiInit errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                    }
                });
    }

    //启动服务
    private void LocationOpenApiStart(Context context, ShippingNoteInfo[] shippingNoteInfo) {
        // Without a successful init the SDK is never started, and initService ignores the same
        // waybill again, so after a failed init reporting begins only once a different waybill is
        // passed in.
        if (!initSuccess || context == null) {
            return;
        }
        LocationOpenApi.start(context, shippingNoteInfo, new OnResultListener() {
            @Override
            public void onSuccess() {
                isLoading = true;
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Log.e("ZHLocationUploadManager", "LocationOpenApiStart errorCode = " + errorCode + ", errorMsg = " + errorMsg);
            }
        });
    }

    //停止服务
    private void LocationOpenApiStop(Context context, ShippingNoteInfo[] shippingNoteInfo) {
        if (context == null) {
            return;
        }
        if (!initSuccess || !isLoading) {
            return;
        }
        // The SDK is told to stop the array passed in, which stopLoadInfo rebuilds from the report
        // info rather than taking the stored one.
        LocationOpenApi.stop(context, shippingNoteInfo, new OnResultListener() {
            @Override
            public void onSuccess() {
                isLoading = false;
                // Clearing the stored array lets a later initService for the same waybill save it
                // again and run init again.
                mShippingNoteInfos = null;
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Log.e("ZHLocationUploadManager", "LocationOpenApiStop errorCode = " + errorCode + ", errorMsg = " + errorMsg);
            }
        });
    }

    /**
     * 启动保活服务，使用省电模式并显示前台通知
     */
    public void initKeepLiveStartWork(Application application) {
        // Foreground notification for the keep-alive service, with the launcher icon and an empty
        // content text; its click handler does nothing.
        ForegroundNotification fn = new ForegroundNotification("后台服务", "", R.drawable.zh_ic_launcher, new ForegroundNotificationClickListener() {
            @Override
            public void foregroundNotificationClick(Context context, Intent intent) {

            }
        });
        // onWorking and onStop only log; they neither start nor stop waybill reporting.
        KeepLive.startWork(application, KeepLive.RunMode.ENERGY, fn, new KeepLiveService() {

            @Override
            public void onWorking() {
                Log.e("ZHLocationUploadManager", "initKeepLiveStartWork onWorking");
            }

            @Override
            public void onStop() {
                Log.e("ZHLocationUploadManager", "initKeepLiveStartWork onStop ");
            }

        });
    }

    /**
     * Entry point for reporting a waybill: context and key info are both required. The SDK is
     * initialised only when saveShippingNoteInfo accepts a different waybill, so repeating the
     * call for the current one does nothing. Each accepted waybill triggers a fresh init, whose
     * success starts reporting if none is running.
     */
    public void initService(Context context, PlatformReportKeyInfo info, PlatformReportInfo reportInfo) {
        if (context == null || info == null) {
            return;
        }
        //设置该运单上报数据
        if (saveShippingNoteInfo(reportInfo)) {
            //初始化sdk
            LocationOpenApiInit(context, info);
        }
    }

    private void startLoadInfo(Context context, ShippingNoteInfo[] shippingNoteInfo) {
        if (context == null && shippingNoteInfo == null) {
            return;
        }
        LocationOpenApiStart(context, shippingNoteInfo);
    }

    public void stopLoadInfo(Context context, PlatformReportInfo reportInfo) {
        if (context == null || reportInfo == null) {
            return;
        }
        // A new one-element array built from reportInfo, so the SDK receives the same note number,
        // serial and area codes that createShippingNoteInfo produced for the start.
        ShippingNoteInfo[] shippingNotes = {createShippingNoteInfo(reportInfo)};
        LocationOpenApiStop(context, shippingNotes);
    }

    //将运单数据转换为sdk运单数据
    private ShippingNoteInfo createShippingNoteInfo(PlatformReportInfo reportInfo) {
        String orderCode = reportInfo.getWaybillOrderSn();
        String startCode = reportInfo.getPickUpAreaCode();
        String endCode = reportInfo.getShippingAreaCode();

        ShippingNoteInfo shippingInfo = new ShippingNoteInfo();
        shippingInfo.setShippingNoteNumber(orderCode);
        // The serial number is fixed, so every waybill is reported under the same serial.
        shippingInfo.setSerialNumber("0000");
        if (!ZHStringHelper.isNullOrEmpty(startCode)) {
            // For a slash-separated code only the last segment is kept, e.g. "a/b/c" gives "c". If
            // splitting yields one element, as for "abc/" where the trailing empty piece is
            // dropped, no start code is set.
            if (startCode.contains("/")) {
                String[] start = startCode.split("\\/");
                if (start.length > 1) {
                    shippingInfo.setStartCountrySubdivisionCode(start[start.length - 1]);
                }
            } else {
                shippingInfo.setStartCountrySubdivisionCode(startCode);
            }
        }
        // The end code follows the same rule as the start code.
        if (!ZHStringHelper.isNullOrEmpty(endCode)) {
            if (endCode.contains("/")) {
                String[] end = endCode.split("\\/");
                if (end.length > 1) {
                    shippingInfo.setEndCountrySubdivisionCode(end[end.length - 1]);
                }
            } else {
                shippingInfo.setEndCountrySubdivisionCode(endCode);
            }
        }
        return shippingInfo;

    }

    /**
     * Holds only one waybill: slot 0 is overwritten by any new order. Returns false for a null
     * reportInfo, or when slot 0 already holds the same non-empty order number, and true after
     * storing. E.g. with W1 stored, a call with W1 returns false and changes nothing, while a call
     * with W2 replaces slot 0 and returns true.
     */
    public boolean saveShippingNoteInfo(PlatformReportInfo reportInfo) {
        if (reportInfo == null) {
            return false;
        }
        // The array is created lazily, both on first use and after a successful stop has set it
        // back to null.
        if (mShippingNoteInfos == null) {
            mShippingNoteInfos = new ShippingNoteInfo[1];
        }
        String orderCode = reportInfo.getWaybillOrderSn();
        if (mShippingNoteInfos[0] != null) {
            String shippingNote = mShippingNoteInfos[0].getShippingNoteNumber();
            if (!ZHStringHelper.isNullOrEmpty(shippingNote) && shippingNote.equals(orderCode)) {
                return false;
            }
        }
        ShippingNoteInfo shippingInfo = createShippingNoteInfo(reportInfo);
        mShippingNoteInfos[0] = shippingInfo;
        return true;
    }

    public void queryPlatformReportInfo() {
        // Cleared first, so getPlatformReportKeyInfo returns null while the request is in flight
        // and stays null if the request fails or the JSON does not parse.
        platformReportKeyInfo = null;
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        String platformId = ZHLoginManager.getInstance().getPlatformId();
        new ZHServicePlatformPresenter().queryPlatformReportInfo(accessToken, platformId, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String msg, Object response) {
                // Only a String response is parsed; any other type leaves the key info null.
                if (response instanceof String) {
                    String jsonData = (String) response;
                    try {
                        platformReportKeyInfo = new Gson().fromJson(jsonData, PlatformReportKeyInfo.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
