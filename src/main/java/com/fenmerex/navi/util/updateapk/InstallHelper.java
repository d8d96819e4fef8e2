/*
 * Singleton that installs a downloaded APK through the system installer using a FileProvider
 * content URI. The overload with arguments stores the file and context, then calls the no-argument
 * overload, which can be called again later to retry with the stored values. On Android 8.0 and
 * later without install permission, it opens the unknown-sources settings page from the main
 * activity and returns. The retry then depends on the caller handling request code 1024. After the
 * install intent starts, the optional callback is notified.
 */
package com.fenmerex.navi.util.updateapk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.io.File;

/**
 * 安装下载的升级包。Android 8.0 起未允许安装未知应用时, 先打开设置页(请求码 1024),
 * 用户允许后由 MainActivity 再调用 {@link #installApk()}。
 */
public class InstallHelper {

    /** 安装权限设置页的请求码, MainActivity 按此处理返回 */
    public static final int REQUEST_CODE_INSTALL_PERMISSION = 1024;

    /**
     * Must match the FileProvider authority declared in the manifest, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.ellaza.android.mapbarmap.fileProvider";

    /**
     * Created eagerly; the file, context and callback fields are shared by all callers.
     */
    private static final InstallHelper instance = new InstallHelper();

    private File apkFile;
    /**
     * Kept so the no-argument retry can use it.
     */
    private Context context;
    private InstallCallback installCallback;

    public interface InstallCallback {
        /** 已交给系统安装 */
        void onEvent();
    }

    private InstallHelper() {
    }

    public static InstallHelper getInstance() {
        return instance;
    }

    public void setInstallCallback(InstallCallback installCallback) {
        this.installCallback = installCallback;
    }

    public void installApk(String savePath, String fileName, Context context) {
        this.apkFile = new File(savePath, fileName);
        this.context = context;
        installApk();
    }

    /**
     * 安装上次给出的升级包。
     */
    public void installApk() {
        // Does nothing if no file has been given yet or if the downloaded file no longer exists.
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        // canRequestPackageInstalls exists only from API 26, so no per-app permission check is
        // made below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls()) {
            Activity activity = GlobalUtil.getMainActivity();
            // Without a main activity the settings page cannot open, and the method returns
            // without installing.
            if (activity != null) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + context.getPackageName()));
                activity.startActivityForResult(intent, REQUEST_CODE_INSTALL_PERMISSION);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, apkFile),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK is needed because the
        // context may not be an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Fires once the intent is sent, not when installation finishes.
        if (installCallback != null) {
            installCallback.onEvent();
        }
    }
}
