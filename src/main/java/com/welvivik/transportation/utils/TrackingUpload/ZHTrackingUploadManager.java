/*
 * Uploads the vehicle's current location for one waybill to a tracking server every five seconds.
 * startUploadLocationInfo keeps the waybill and restarts a Timer whose ticks are posted to
 * ZHGlobalUtil's handler. There uploadLocationInfo reads the login state, the waybill and the
 * latest fix from ZHLocationManager, builds a ZHTrackingUploadInfoBean and sends it through a
 * Retrofit interface built once in the constructor on its own OkHttpClient. Logout, a null waybill
 * or stopUploadLocationInfo cancel the timer, and upload results are ignored, so a failed point is
 * not resent.
 */
package com.welvivik.transportation.utils.TrackingUpload;

import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.https.ZHHttpsConfigs;
import com.welvivik.transportation.model.ZHLocationInfo;
import com.welvivik.transportation.model.http.ZHHttpResponseCode;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;
import com.welvivik.transportation.utils.Manager.ZHLocationManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述：车辆运单轨迹上报管理类
 */
public class ZHTrackingUploadManager {
    private final String TAG = "ZHTrackingUploadManager";
    private final static String mBaseUrl = "http://tracking.example:8095/";

    /**
     * Timer period in milliseconds: 5 * 1000 = 5000, one upload attempt every five seconds.
     */
    private final static long UPLOAD_PERIOD_TIME = 5 * 1000;

    /**
     * Waybill whose number and vehicle fields go into every upload; replaced on each start and
     * cleared when start is called with null.
     */
    private WayBillListInfo mWayBillListInfo;
    /**
     * Null whenever no upload loop is running; a cancelled Timer cannot be scheduled again, so
     * each start creates a new one.
     */
    private Timer mUploadTimer;

    private OkHttpClient mOkHttpClient;
    private ZHTrackingUploadHttpsInterface mHttpsInterface;

    public static class InstanceHolder {
        private static final ZHTrackingUploadManager INSTANCE = new ZHTrackingUploadManager();
    }

    public static ZHTrackingUploadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs once via the holder, so the client and Retrofit interface are built a single time and
     * shared by all uploads.
     */
    private ZHTrackingUploadManager() {
        initOkHttpClient();
        initRetrofit();
    }

    /**
     * Returns null if building the Retrofit interface threw.
     */
    public static ZHTrackingUploadHttpsInterface getHttpsInterface() {
        return ZHTrackingUploadManager.getInstance().mHttpsInterface;
    }

    private void initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);//设置打印等级
        // Adds SERVER_INTERCEPTOR from ZHHttpsConfigs, a logging interceptor set to NONE and
        // Stetho as a network interceptor, with 10-second read, connect and write timeouts.
        mOkHttpClient = builder.addInterceptor(ZHHttpsConfigs.SERVER_INTERCEPTOR)
                .addInterceptor(logging)//设置拦截器
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    private void initRetrofit() {
        // Retrofit needs the client, so it is built here if it is missing.
        if (mOkHttpClient == null) {
            initOkHttpClient();
        }
        try {
            mHttpsInterface = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    //Http返回结果转换器：GsonConverterFactory（Gson数据解析）
                    .addConverterFactory(GsonConverterFactory.create())
                    //RxJava2调用适配器
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build()
                    .create(ZHTrackingUploadHttpsInterface.class);
        } catch (Exception e) {
            // A null interface is not rebuilt; every later upload then reaches the listener as a
            // failure without sending a request.
            mHttpsInterface = null;
        }
    }

    /**
     * When not logged in, the loop stops but the stored waybill is kept. A null waybill clears it
     * and stops. Otherwise the waybill is replaced and the timer restarted, which gives an
     * immediate upload.
     */
    public void startUploadLocationInfo(WayBillListInfo waybillListInfo) {
        if (!ZHLoginManager.getInstance().isLogin()) {
            stopUploadLocationInfo();
            return;
        }
        if (waybillListInfo != null) {
            mWayBillListInfo = waybillListInfo;
            startUploadTimer();
        } else {
            mWayBillListInfo = null;
            stopUploadLocationInfo();
        }
    }

    public void stopUploadLocationInfo() {
        stopUploadTimer();
    }

    private void uploadLocationInfo() {
        // Login is checked again on every tick, so a logout stops the loop from inside it.
        if (!ZHLoginManager.getInstance().isLogin()) {
            stopUploadLocationInfo();
            return;
        }
        if (mWayBillListInfo == null) {
            return;
        }
        // With no location fix this tick is skipped; the timer keeps running and tries again five
        // seconds later.
        ZHLocationInfo locationInfo = ZHLocationManager.getInstance().getLocationInfo();
        if (locationInfo == null) {
            return;
        }
        String userId = ZHLoginManager.getInstance().getUserId();
        String trackingNumber = mWayBillListInfo.getWaybillOrderSn();
        String vehId = mWayBillListInfo.getVehId();
        String vehLicense = mWayBillListInfo.getVehLicense();
        // An empty identifying field skips the upload silently rather than sending a partial
        // point.
        if (ZHStringHelper.isNullOrEmpty(userId)
                || ZHStringHelper.isNullOrEmpty(trackingNumber)
                || ZHStringHelper.isNullOrEmpty(vehId)
                || ZHStringHelper.isNullOrEmpty(vehLicense)) {
            return;
        }

        ZHTrackingUploadInfoBean bean = new ZHTrackingUploadInfoBean();
        bean.setUserID(userId);
        bean.setTrackingNumber(trackingNumber);
        bean.setPlateNum(vehLicense);
        bean.setTruckID(vehId);

        // Numeric location values are sent as strings produced by String.valueOf.
        bean.setLon(String.valueOf(locationInfo.getLon()));
        bean.setLat(String.valueOf(locationInfo.getLat()));
        bean.setSpeed(String.valueOf(locationInfo.getSpeed()));
        bean.setDir(String.valueOf(locationInfo.getDir()));
        bean.setAltitude(String.valueOf(locationInfo.getAltitude()));
        // The date uses the yyyy-MM-dd HH:mm:ss pattern, and the timestamp comes from a separate
        // getSystemCurrentTimestampSecond call.
        bean.setDate(ZHDateTimeUtils.transferLongToDate(ZHDateTimeUtils.getSystemCurrentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        bean.setTimestamp(String.valueOf(ZHDateTimeUtils.getSystemCurrentTimestampSecond()));

        // Both callbacks are empty: success and failure are discarded, and the next tick sends a
        // fresh point.
        uploadTrackingLocationInfo(mHttpsInterface, bean, new ZHHttpResultListener<ResponseBody>() {
            @Override
            public void onSuccess(String msg, ResponseBody response) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private void startUploadTimer() {
        // Cancelling first means repeated starts never leave two timers running.
        stopUploadTimer();
        if (mUploadTimer == null) {
            mUploadTimer = new Timer();
        }
        // Delay 0 and period UPLOAD_PERIOD_TIME: the first run is at once, then every 5000 ms on
        // the Timer's background thread.
        mUploadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each tick only posts to the handler from ZHGlobalUtil.getHandler(), so
                // uploadLocationInfo and its reads of the fields run there, not on the Timer
                // thread.
                ZHGlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        uploadLocationInfo();
                    }
                });
            }
        }, 0, UPLOAD_PERIOD_TIME);
    }

    private void stopUploadTimer() {
        if (mUploadTimer != null) {
            // Cancel stops further ticks, but a tick already posted to the handler can still run
            // once.
            mUploadTimer.cancel();
            mUploadTimer = null;
        }
    }

    /**
     * Public helper that sends one bean and maps every outcome onto the listener. A null listener
     * means no request is made, and a null interface or bean reports failure at once.
     */
    public void uploadTrackingLocationInfo(ZHTrackingUploadHttpsInterface httpsInterface, ZHTrackingUploadInfoBean bean, final ZHHttpResultListener<ResponseBody> listener) {
        if (listener == null) {
            return;
        }
        if (httpsInterface == null || bean == null) {
            listener.onFailure("未知错误");
            return;
        }
        Call<ResponseBody> call = httpsInterface.uploadTrackingLocationInfo(bean);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Success requires both a non-null body and a status equal to
                    // ZHHttpResponseCode.ResponseMessage_OK. Anything else, an exception here or a
                    // transport failure reports the same message.
                    if (response.body() != null && response.code() == ZHHttpResponseCode.ResponseMessage_OK) {
                        listener.onSuccess("成功", response.body());
                    } else {
                        listener.onFailure("未知错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure("未知错误");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure("未知错误");
            }
        });
    }
}
