/*
 * Checking, offering and downloading happen in that order and across threads. checkAppUpdate sends
 * a POST whose OkHttp callback runs off the main thread, and deliver moves the result onto the
 * main-thread handler. There it stores the model in mUpdateModel and reports whether an update
 * exists and whether it is forced. The dialog methods do nothing until a check has stored a model,
 * or while no live activity was given to setIntentContext. Accepting an update passes the stored
 * URL and file name to the shared ZHApkDownloadManager, whose finish callback installs the file.
 */
package com.welvivik.transportation.utils.Manager;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.welvivik.transportation.dialog.ZHAppDownloadingDialog;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.https.ZHHttpsConfigs;
import com.welvivik.transportation.model.update.AppCheckUpdateModel;
import com.welvivik.transportation.utils.ZHAppUtils;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * App update: asks the update service whether a newer version of this project exists, offers it
 * (a forced update cannot be declined), downloads the APK with ZHApkDownloadManager and hands it
 * to the installer. Dialogs are shown on the activity last given to setIntentContext.
 */
public class ZHAppUpdateManager {

    /**
     * Sent as the projectName query parameter and built into the download URL; APK_NAME is the
     * file name used both for downloading and by deletedTempApp, so the two always agree.
     */
    private static final String PROJECT_NAME = "ZHTransportation";
    private static final String APK_NAME = PROJECT_NAME + ".apk";

    private static final ZHAppUpdateManager INSTANCE = new ZHAppUpdateManager();

    /**
     * A weak reference, so the singleton does not keep an activity alive; it starts empty, so
     * showUpdateDialog returns early until setIntentContext has been called.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    /**
     * Written only inside deliver's posted Runnable and non-null only after a check that found an
     * update; a later failed or negative check sets it back to null.
     */
    private AppCheckUpdateModel mUpdateModel;

    public static ZHAppUpdateManager getInstance() {
        return INSTANCE;
    }

    public void setIntentContext(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Asks the update service; the callback runs on the main thread. A failed request counts as
     * "no update".
     */
    public void checkAppUpdate(@NonNull final ZHAppUpdateManagerCallback callback) {
        // The project name, installed version name and device id travel as query parameters of the
        // check URL.
        HttpUrl url = HttpUrl.get(ZHHttpsConfigs.serverUrl(ZHHttpsConfigs.ZH_APP_UPDATE_URL + "client/checkAppVersion")).newBuilder()
                .addQueryParameter("projectName", PROJECT_NAME)
                .addQueryParameter("curVersion", ZHAppUtils.getAppVersionName())
                .addQueryParameter("emi", ZHDeviceUtils.getDeviceId(ZHGlobalUtil.getContext()))
                .build();
        // The POST body is empty with no content type; everything the service needs is in the
        // query string.
        Request request = new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).build();
        // enqueue runs these callbacks on an OkHttp thread, which is why both paths go through
        // deliver instead of calling the callback directly.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network error gives a null model, which deliver turns into hasUpdate false.
                deliver(callback, null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                AppCheckUpdateModel model = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // A non-2xx status or a missing body leaves model null; string() reads the
                        // whole body before Gson parses it.
                        model = new Gson().fromJson(response.body().string(), AppCheckUpdateModel.class);
                    }
                } catch (IOException | JsonParseException e) {
                    // A read error and malformed JSON are both treated like an answer of no
                    // update.
                    model = null;
                } finally {
                    // Closing in finally releases the connection even when reading or parsing
                    // throws.
                    response.close();
                }
                deliver(callback, model);
            }
        });
    }

    private void deliver(final ZHAppUpdateManagerCallback callback, final AppCheckUpdateModel model) {
        ZHGlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // All four conditions must hold; for example, code 0 with isUpdate false, or any
                // non-zero code, gives false.
                boolean hasUpdate = model != null && model.getCode() == 0
                        && model.getData() != null && model.getData().isUpdate();
                if (hasUpdate) {
                    model.setAppName(APK_NAME);
                    // A missing versionInfo counts as versionType 0, and versionType 0 puts type=1
                    // into the URL while any other value puts type=0; for example, versionType 2
                    // gives "&type=0".
                    int type = model.getData().getVersionInfo() == null ? 0 : model.getData().getVersionInfo().getVersionType();
                    model.setDownloadPath(ZHHttpsConfigs.serverUrl(ZHHttpsConfigs.ZH_APP_UPDATE_URL + "client/getFdnaviAPK?projectName="
                            + PROJECT_NAME + "&type=" + (type == 0 ? 1 : 0)));
                    mUpdateModel = model;
                } else {
                    mUpdateModel = null;
                }
                // The force flag is read only when hasUpdate is true, so model is non-null there;
                // a null model reports (false, false).
                callback.checkAppUpdateResult(hasUpdate, hasUpdate && model.isForceUpdate());
            }
        });
    }

    /**
     * Offers an update found by checkAppUpdate; the user may decline it.
     */
    public void checkShowNormalUpdateDialog() {
        if (mUpdateModel == null) {
            return;
        }
        showUpdateDialog(false);
    }

    /**
     * Offers an update that must be installed: the only button starts the download, and the
     * dialog cannot be closed otherwise.
     */
    public void showForceUpdateDialog() {
        if (mUpdateModel == null) {
            return;
        }
        showUpdateDialog(true);
    }

    private void showUpdateDialog(final boolean force) {
        // If the activity was collected or is finishing, no dialog is shown and nothing is
        // reported.
        final Activity activity = mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // getData() is non-null here because deliver stores a model only after checking data !=
        // null.
        AppCheckUpdateModel.DataBean.VersionInfoBean versionInfo = mUpdateModel.getData().getVersionInfo();
        String message = versionInfo == null ? "" : versionInfo.getVersionDescrtiption();
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(activity);
        builder.setTitle("发现新版本").setMessage(message).setMessageCenter(false).setTitleCenter(true);
        DialogInterface.OnClickListener updateListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The offer dialog closes before the download starts, so the downloading dialog
                // replaces it.
                dialog.dismiss();
                startDownload(activity, force);
            }
        };
        // Forced: a single button that updates. Otherwise button 1 only dismisses and button 2
        // updates.
        if (force) {
            builder.setButtonText1("立即更新").setButtonClickListener1(updateListener);
        } else {
            builder.setButtonText1("以后再说").setButtonText2("立即更新");
            builder.setButtonClickListener1(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setButtonClickListener2(updateListener);
        }
        ZHCustomDialog dialog = builder.createCenter();
        // A forced dialog cannot be closed with the back key or an outside tap.
        dialog.setCancelable(!force);
        dialog.show();
    }

    private void startDownload(final Activity activity, final boolean force) {
        ZHApkDownloadManager downloadManager = ZHApkDownloadManager.getInstance();
        // While a download runs, a further tap adds no second listener and starts no second
        // download.
        if (downloadManager.isDownloading()) {
            return;
        }
        // Each branch that ends the download removes this listener, so repeated attempts do not
        // pile up listeners on the shared manager.
        downloadManager.addDownloadApkListener(new ZHApkDownloadManager.DownloadApkListener() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloading(int progress, int current, int total) {
            }

            @Override
            public void onDownloadFinish(String filePath) {
                ZHApkDownloadManager.getInstance().removeDownloadApkListener(this);
                ZHAppUtils.installApp(filePath);
            }

            @Override
            public void onDownloadFail() {
                ZHApkDownloadManager.getInstance().removeDownloadApkListener(this);
                ZHToastUtils.show("下载失败，请重试");
                // After a failed forced download the forced dialog reopens, on whatever activity
                // mActivity holds at that time.
                if (force) {
                    showForceUpdateDialog();
                }
            }

            @Override
            public void onDownloadCancel() {
                ZHApkDownloadManager.getInstance().removeDownloadApkListener(this);
            }
        });
        ZHAppDownloadingDialog downloadingDialog = new ZHAppDownloadingDialog(activity);
        downloadingDialog.setCancelable(!force);
        downloadingDialog.show();
        // The URL and name come from mUpdateModel as set in deliver.
        downloadManager.downloadApk(mUpdateModel.getDownloadPath(), mUpdateModel.getAppName());
    }

    /**
     * Deletes an APK left over from an earlier update.
     */
    public void deletedTempApp() {
        // Same directory and APK_NAME as the download, so this finds the file an earlier update
        // saved.
        File apk = new File(ZHApkDownloadManager.getInstance().getDownloadDir(ZHGlobalUtil.getContext()), APK_NAME);
        if (apk.exists()) {
            apk.delete();
        }
    }

    /**
     * isForceUpdate is false whenever hasUpdate is false.
     */
    public interface ZHAppUpdateManagerCallback {
        void checkAppUpdateResult(boolean hasUpdate, boolean isForceUpdate);
    }
}
