/*
 * Decides what the user sees when an app update is offered. showUpdateVersionDialog returns early
 * when DownloadApkManager's state is 1 or no update model exists. It then prefers an install
 * prompt if checkLocalFileShowDialog finds a matching APK in the download folder. Otherwise it
 * shows the version description with a button that starts the download. A stored APK matches only
 * when its package name equals this app's and its versionName equals the model's last version, and
 * checkLocalFile applies the same match without any UI.
 */
package com.fenmerex.navi.util.updateapk;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.util.CommonTextDialog;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.android.widget.CustomDialog;

/**
 * 更新Apk
 */
public class UpdateApkManager {
    /**
     * Lazy singleton created through the holder class on the first call.
     */
    public static UpdateApkManager getInstance() {
        return InstanceHolder.updateApkManager;
    }

    public static final class InstanceHolder {
        public static final UpdateApkManager updateApkManager = new UpdateApkManager();
    }

    /**
     * 显示版本更新对话框
     */
    public void showUpdateVersionDialog() {
        final DownloadApkManager downloadApkManager = DownloadApkManager.getInstance();

        // When the download manager reports state 1, only a toast is shown and no dialog opens.
        if (downloadApkManager.state == 1) {
            ToastUtil.showToast(R.string.fdnavi_fd_download_apk);
            return;
        }

        final CheckUpdateModel checkUpdateModel = SoftwareUpdateController.InstanceHolder.softwareUpdateController.getCheckUpdateModel();
        if (checkUpdateModel == null) {
            return;
        }
        // A true result means the install dialog is already showing, so the update dialog is not
        // opened as well.
        if (checkLocalFileShowDialog(checkUpdateModel)) {
            return;
        }
        String text = "";
        // Any exception from the chained getters, such as a missing data or version info object,
        // is swallowed and the dialog opens without a description.
        try {
            text += checkUpdateModel.getData().getVersionInfo().getVersionDescrtiption();
        } catch (Exception e) {
        }
        CommonTextDialog.Builder builder = new CommonTextDialog.Builder(GlobalUtil.getMainActivity());
        builder.setTitle(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_update_info_version)).
                setButtonText1(ResourcesUtils.getString(R.string.fdnavi_Cancel)).
                setButtonText2(ResourcesUtils.getString(R.string.fdnavi_fd_update_txt)).
                setText(text).
                setButtonClickListener1(
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).
                setButtonClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each time the user accepts, the dialog is dismissed and initData is
                        // called before downloadApk on the same manager.
                        dialog.dismiss();
                        ToastUtil.showToast(R.string.fdnavi_fd_download_start_message);
                        downloadApkManager.initData();
                        downloadApkManager.downloadApk();

                    }
                });
        builder.create().show();
    }

    /**
     * install APK
     */
    private void installApk(String mSavePath, String fileName) {
        // Delegates to InstallHelper with the application context; callers set the install
        // callback before calling this.
        InstallHelper.getInstance().installApk(mSavePath, fileName, GlobalUtil.getContext());
    }

    //  判断本地是否有apk 有则提示安装
    public boolean checkLocalFileShowDialog(final CheckUpdateModel checkUpdateModel) {

        // Storage root plus /download, with the file named after the model; for example a root of
        // /sdcard/app and a name of new.apk give /sdcard/app/download/new.apk.
        final String mSavePath = MapbarStorageUtil
                .getCurrentValidMapbarPath() + "/" + "download"; // 下载目录
        String filePath = mSavePath + "/" + checkUpdateModel.getName();
        PackageManager pm = GlobalUtil.getContext().getPackageManager();
        // getPackageArchiveInfo returns null when the file is missing or cannot be parsed as a
        // package, which leads straight to false.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            String localPackageName = packageInfo.packageName;
            String localVersion = packageInfo.versionName;
            if (localPackageName != null && localPackageName.equals(GlobalUtil.getContext().getPackageName())) {// 比较包名
                // The versions are compared as exact strings, not ordered: archive versionName
                // 2.3.1 against last version 2.3.1 opens the dialog, while 2.3.0 or 2.4.0 returns
                // false. This getter chain is not guarded, so the model must carry data and
                // version info.
                if (localVersion != null && localVersion.equals(checkUpdateModel.getData().getVersionInfo().getLastVersion())) {// 比较版本号
                    final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
                    customDialog.setTitle("");
                    customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_download_success));
                    customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                    customDialog.setConfirmText(GlobalUtil.getContext().getString(R.string.fdnavi_fd_btn_install_ok));
                    customDialog.setCancelText(GlobalUtil.getContext().getString(R.string.fdnavi_fd_btn_install_cancel));
                    customDialog.setConfirmClick(new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The callback is set before installApk runs so that the install event
                            // can dismiss this dialog.
                            InstallHelper.getInstance().setInstallCallback(new InstallHelper.InstallCallback() {
                                @Override
                                public void onEvent() {
                                    customDialog.dismiss();
                                }
                            });
                            UpdateApkManager.this.installApk(mSavePath, checkUpdateModel.getName());
                        }
                    });
                    customDialog.setCancelClick(new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.show();
                    // Returning true tells showUpdateVersionDialog not to open its own dialog.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the same package and version test as checkLocalFileShowDialog but only returns the
     * result, without showing anything.
     */
    public boolean checkLocalFile(final CheckUpdateModel checkUpdateModel) {

        final String mSavePath = MapbarStorageUtil
                .getCurrentValidMapbarPath() + "/" + "download"; // 下载目录
        String filePath = mSavePath + "/" + checkUpdateModel.getName();
        PackageManager pm = GlobalUtil.getContext().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            String sPackageName = packageInfo.packageName;
            String sVersion = packageInfo.versionName;
            if (sPackageName != null && sPackageName.equals(GlobalUtil.getContext().getPackageName())) {// 比较包名
                if (sVersion != null && sVersion.equals(checkUpdateModel.getData().getVersionInfo().getLastVersion())) {// 比较版本号
                    return true;
                }
            }
        }
        return false;
    }
}
