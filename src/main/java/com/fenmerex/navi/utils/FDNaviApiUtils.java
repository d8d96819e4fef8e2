/*
 * Talks to the navigation backend through Retrofit calls from FDNaviService: it checks project
 * authorization for the app and for the SDK, checks for a newer app version, and derives a device
 * identifier to send with requests. App authorization stores its state in UserCommondata and then
 * calls showDialog, which raises a blocking exit dialog when that state is 1. SDK authorization
 * instead pushes an FDAuthStates value into FDNaviController. The version check fills in the
 * download name and path, updates SoftwareUpdateController and reports to the caller's listener.
 * All requests share mCall, so cancelCall only reaches the most recently started one.
 */
package com.fenmerex.navi.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.model.ProjectAuthModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.sdk.FDNaviBaseController;
import com.fenmerex.sdk.FDNaviController;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.user.PhoneInfo;
import com.ellaza.android.widget.CustomDialog;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FDNaviApiUtils {

    /**
     * Holds whichever request was enqueued last; each request method overwrites it.
     */
    private Call mCall;
    /**
     * Set to true once an app authorization response arrives with a body, whatever its code.
     */
    public static boolean isGetAuth = false;

    /**
     * Lazy holder: the single instance is created the first time getInstance touches this class,
     * and class initialization makes that creation thread safe.
     */
    private static final class InstanceHolder {
        public static final FDNaviApiUtils fdNaviApiUtils = new FDNaviApiUtils();
    }

    public static FDNaviApiUtils getInstance() {
        return InstanceHolder.fdNaviApiUtils;
    }

    /**
     * Every outcome, including a network failure, ends in showDialog. Only a code 0 response with
     * data stores the server's state; every other outcome stores -1, which showDialog treats as
     * nothing to show.
     */
    public void getProjectAuth(String projectName, String appKey, String appSecret, String imei) {
        mCall = FDNaviService.getFDNaviService().getProjectAuth(projectName, appKey, "", appSecret, imei);
        mCall.enqueue(new Callback<ProjectAuthModel>() {
            @Override
            public void onResponse(Call<ProjectAuthModel> call, Response<ProjectAuthModel> response) {
                if (response.body() != null) {
                    isGetAuth = true;
                    if (response.body().getCode() == 0) {//请求成功
                        if (response.body().getData() != null) {
                            UserCommondata.getG_instance().setAuthState(response.body().getData().getState());
                            showDialog();
                        } else {//返回数据错误
                            UserCommondata.getG_instance().setAuthState(-1);

                            showDialog();
                        }
                    } else {
                        UserCommondata.getG_instance().setAuthState(-1);

                        showDialog();
                    }

                } else if (response.errorBody() != null) {//请求失败
                    UserCommondata.getG_instance().setAuthState(-1);

                    showDialog();
                } else {
                    UserCommondata.getG_instance().setAuthState(-1);

                    showDialog();
                }
            }

            @Override
            public void onFailure(Call<ProjectAuthModel> call, Throwable t) {
                t.printStackTrace();
                UserCommondata.getG_instance().setAuthState(-1);

                showDialog();
            }
        });
    }

    /**
     * Translates the server answer into the SDK controller's auth state: data state 0 gives
     * ENABLE, 1 gives DISENABLE and any other value ENABLE_UNSTART. A nonzero code or missing data
     * gives DISENABLE, while a missing body or a transport failure gives ERROR. The identifier is
     * passed first here, unlike in getProjectAuth.
     */
    public void getProjectAuthSdk(String imei, String appKey, String packageName, String appSecret, String signature) {
        // An empty identifier is replaced by a fixed string so the request always carries a value.
        if (TextUtils.isEmpty(imei)) imei = "1234567890";

        mCall = FDNaviService.getFDNaviService().getProjectAuth(imei, appKey, packageName, appSecret, signature);
        mCall.enqueue(new Callback<ProjectAuthModel>() {
            @Override
            public void onResponse(Call<ProjectAuthModel> call, Response<ProjectAuthModel> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {//请求成功
                        if (response.body().getData() != null) {
                            if (response.body().getData().getState() == 0) {
                                FDNaviController.getInstance().setAuthStates(FDNaviBaseController.FDAuthStates.FDAuthStates_ENABLE);
                            } else if (response.body().getData().getState() == 1) {
                                FDNaviController.getInstance().setAuthStates(FDNaviBaseController.FDAuthStates.FDAuthStates_DISENABLE);
                            } else {
                                FDNaviController.getInstance().setAuthStates(FDNaviBaseController.FDAuthStates.FDAuthStates_ENABLE_UNSTART);
                            }
                        } else {
                            FDNaviController.getInstance().setAuthStates(FDNaviBaseController.FDAuthStates.FDAuthStates_DISENABLE);
                        }
                    } else {
                        FDNaviController.getInstance().setAuthStates(FDNaviBaseController.FDAuthStates.FDAuthStates_DISENABLE);
                    }
                } else if (response.errorBody() != null) {
                    FDNaviController.getInstance().setAuthStates(FDNaviBaseController.FDAuthStates.FDAuthStates_ERROR);
                } else {
                    FDNaviController.getInstance().setAuthStates(FDNaviBaseController.FDAuthStates.FDAuthStates_ERROR);
                }
            }

            @Override
            public void onFailure(Call<ProjectAuthModel> call, Throwable t) {
                t.printStackTrace();
                FDNaviController.getInstance().setAuthStates(FDNaviBaseController.FDAuthStates.FDAuthStates_ERROR);
            }
        });
    }

    /**
     * Created on the first call that needs it and reused afterwards, so repeated expiry results
     * never stack several dialogs.
     */
    CustomDialog customDialog;

    public void showDialog() {
        String errorMsg = "";
        // Only state 1 has a message; for any other state errorMsg stays empty and nothing is
        // shown.
        if (UserCommondata.getG_instance().getAuthState() == 1) {
            errorMsg = ResourcesUtils.getString(R.string.fdnavi_fd_auth_expire);
        }
        if (!errorMsg.equals("")) {
            // Built once with the message current at that time; later calls only re-show it and do
            // not change its text.
            if (customDialog == null) {
                customDialog = new CustomDialog(GlobalUtil.getMainActivity());
                customDialog.setTitle("");
                customDialog.setMessage(errorMsg);
                // Not cancelable, so the only way out is the single button, which exits the app.
                customDialog.setCancelable(false);
                customDialog.setSingleText(ResourcesUtils.getString(R.string.fdnavi_fd_map_guide_exit));
                customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                customDialog.setSingleClick(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NaviStatusController.InstanceHolder.naviStatusController.exitApp();
                        customDialog.dismiss();
                    }

                });
                customDialog.show();
            } else {
                if (!customDialog.isShowing())
                    customDialog.show();
            }
        }
    }

    /**
     * Asks the server whether projectName at versionName has an update, sending the device id from
     * getIMEI. On an update it completes the listener with the response body, now carrying an apk
     * name and download path, and records it in SoftwareUpdateController. Every other outcome,
     * including an exception thrown inside onResponse, calls onFail(null).
     */
    public void checkAppVersion(String projectName,String versionName, CommonPresenterListener<CheckUpdateModel> commonPresenterListener) {
        mCall = FDNaviService.getFDNaviService().checkAppVersion(projectName, versionName, getIMEI(GlobalUtil.getContext()));
        mCall.enqueue(new Callback<CheckUpdateModel>() {
            @Override
            public void onResponse(Call<CheckUpdateModel> call, Response<CheckUpdateModel> response) {
                try {
                    String name = projectName + ".apk";
                    String path = "";
                    if (response.body() != null) {
                        if (response.body().getCode() == 0) {//请求成功
                            // An update flag alone is not enough: when versionInfo is present, the
                            // server's lastVersion must also be strictly newer than the installed
                            // versionName, as judged by checkUpdate.
                            if ((response.body().getData() != null) && response.body().getData().isUpdate()) {
                                if (response.body().getData().getVersionInfo() != null) {
                                    String lastVersion = response.body().getData().getVersionInfo().getLastVersion();
                                    String currentVersion = "";
                                    // If the package lookup fails, currentVersion stays empty and
                                    // checkUpdate returns false, so the update is reported as a
                                    // failure.
                                    try {
                                        currentVersion = GlobalUtil.getContext().getPackageManager().getPackageInfo(GlobalUtil.getContext().getPackageName(), 0).versionName;
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (!checkUpdate(lastVersion, currentVersion)) {
                                        commonPresenterListener.onFail(null);
                                        return;
                                    }
                                }
                                path = Configs.FD_BASE_IP + "/v1/client/getFdnaviAPK?projectName=" + projectName;
                                // A missing versionInfo counts as versionType 0. Example:
                                // projectName demo with versionType 0 gives FD_BASE_IP +
                                // "/v1/client/getFdnaviAPK?projectName=demo&type=1"; any other
                                // versionType appends type=0 instead.
                                if ((response.body().getData().getVersionInfo() == null ? 0 : response.body().getData().getVersionInfo().getVersionType()) == 0) {
                                    path += "&type=1";
                                } else {
                                    path += "&type=0";
                                }
                                response.body().setName(name);
                                response.body().setPath(path);
                                // An updateFlag of 1 marks the update as forced; without
                                // versionInfo the force flag is left as it was.
                                if (response.body().getData().getVersionInfo() != null)
                                    SoftwareUpdateController.InstanceHolder.softwareUpdateController.setbForceUpdate(response.body().getData().getVersionInfo().getUpdateFlag() == 1);
                                SoftwareUpdateController.InstanceHolder.softwareUpdateController.setExistUpdate(true);
                                SoftwareUpdateController.InstanceHolder.softwareUpdateController.setCheckUpdateModel(response.body());
                                commonPresenterListener.onComplete(response.body());
                            } else {
                                commonPresenterListener.onFail(null);
                            }
                        } else {
                            commonPresenterListener.onFail(null);
                        }
                    } else if (response.errorBody() != null) {//请求失败
                        commonPresenterListener.onFail(null);
                    } else {
                        commonPresenterListener.onFail(null);
                    }
                } catch (Exception e) {
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<CheckUpdateModel> call, Throwable t) {
                commonPresenterListener.onFail(null);
                t.printStackTrace();
            }
        });
    }

    /**
     * Unlike getIMEI, this reads through PhoneInfo and has no UUID fallback: a null or empty value
     * becomes an empty string.
     */
    public static String getImei() {
        String imei = PhoneInfo.getIMEI(GlobalUtil.getContext());
        if (TextUtils.isEmpty(imei)) imei = "";
        if ("release".equals("debug")) imei = "1234567890";
        return imei;
    }

    /**
     * Only cancels the call stored last; earlier calls from this instance keep running.
     */
    public void cancelCall() {
        if (mCall != null) mCall.cancel();
    }

    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    imei = telephonyManager.getDeviceId();
                }
            }
            if (TextUtils.isEmpty(imei)) {
                imei = getDeviceUUID().replace("-", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取设备的uuid
     */
    private static String getDeviceUUID() {
        try {
            // "35" followed by eight digits, each the length modulo 10 of one build field; for
            // example, a BOARD of length 12 contributes 2.
            String m_szDevIDShort = "35" +
                    Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                    Build.DEVICE.length() % 10 + Build.HARDWARE.length() % 10 +
                    Build.ID.length() % 10 + Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10 + Build.SERIAL.length() % 10;
            // The hash of that string becomes the high 64 bits and the hash of Build.SERIAL the
            // low 64 bits; both are ints, so each is sign-extended to long.
            return new UUID(m_szDevIDShort.hashCode(), Build.SERIAL.hashCode()).toString();
        } catch (Exception e) {
            // An empty result here leaves getIMEI's fallback empty as well.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns true only when version1 is strictly newer than version2, comparing dot-separated
     * parts numerically from the left. Equal versions, empty input, a non-numeric part, or
     * version2 having too few parts all end in false. Example: "2.1.3" against "2.1.0" ties on 2
     * and on 1, then 3 > 0 returns true.
     */
    private boolean checkUpdate(String version1, String version2) {
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) return false;
        try {
            // both versions are cut at the prefix position found in version1
            int index = version1.indexOf('_') + 1;
            // With no underscore, indexOf gives -1, so index is 0 and neither string is cut.
            version1 = version1.substring(index);
            version2 = version2.substring(index);
            String regEx = "\\.";
            String vertion1Str[] = version1.split(regEx);
            String vertion2Str[] = version2.split(regEx);
            if (null == version1 || null == vertion2Str || (version1 != null && version1.length() <= 0) || (version2 != null && version2.length() <= 0))
                return false;
            for (int i = 0; i < vertion1Str.length; i++) {
                // Integer.valueOf throws on any non-digit part, such as "3-beta", and the catch
                // below turns that into false.
                int vooNew = Integer.valueOf(vertion1Str[i]);
                int vooOld = Integer.valueOf(vertion2Str[i]);
                if (vooNew < vooOld) {
                    return false;
                } else if (vooNew > vooOld) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e("FDNaviApiUtils", "Exception " + e.toString());
        }
        return false;
    }

}
