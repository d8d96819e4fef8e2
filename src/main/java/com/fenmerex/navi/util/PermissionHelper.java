/*
 * Tracks and requests the app's runtime permissions for location and storage. The constructor
 * builds one PermissionStatus per entry in PERMISSION. updatePermission refreshes the granted
 * flags from the system, and callers mark permissions the user refused for good through
 * updateNoLongerShow. permissionCheck then does one of three things: it reports success, hands the
 * first permanently refused permission to the registered PermissionHandler, or asks the system for
 * the missing ones. In the last case the answer arrives later in the activity's permission result
 * callback under PERMISSION_REQUEST_CODE. showDialog offers a jump to the app's system settings
 * page.
 */
package com.fenmerex.navi.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

public class PermissionHelper {

    static PermissionHelper g_permissonHelper = null;


    /**
     * Per-permission state; within this class bNoLongerShow is only ever set to true and never
     * reset.
     */
    public class PermissionStatus {

        String permission;

        String permissionDescription;

        boolean bGranted;

        boolean bNoLongerShow;
    }

    /**
     * Index-matched with PERMISSION_DESCRIPTION; the constructor reads both at the same index, so
     * the two arrays must keep the same length and order.
     */
    static final String[] PERMISSION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Both storage permissions share one label, so a prompt reads the same for either.
     */
    static final String[] PERMISSION_DESCRIPTION = {"定位", "存储", "存储"};


    private final Context context;

    private PermissionStatus[] mStatus;

    public static final int PERMISSION_REQUEST_CODE = 0;


    private CustomDialog mPermissionDialog = null;

    //判断是否缺少权限
    private void updatePermission() {
        for (PermissionStatus status : mStatus) {
            if (isLackPermission(status.permission)) {
                status.bGranted = false;
            } else {
                status.bGranted = true;
            }
        }
    }


    /**
     * Marks every status whose permission equals the argument; an unknown name changes nothing,
     * and a null argument throws.
     */
    public void updateNoLongerShow(String permission) {
        for (PermissionStatus status : mStatus) {
            if (permission.equals(status.permission))
                status.bNoLongerShow = true;
        }
    }

    public interface PermissionHandler {
        void showGoSetting(String permissionDescription);
    }

    private PermissionHandler mCallback;

    /**
     * Any result other than PERMISSION_DENIED counts as held.
     */
    private boolean isLackPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Re-queries the system on each call, so a grant made in settings is picked up the next time
     * this runs.
     */
    public boolean bAllGranted() {

        updatePermission();

        for (PermissionStatus status : mStatus) {
            if (!status.bGranted) {
                return false;
            }
        }
        return true;
    }

    public PermissionHelper(Context context) {

        this.context = context;

        mStatus = new PermissionStatus[PERMISSION.length];

        for (int i = 0; i < mStatus.length; i++) {
            mStatus[i] = new PermissionStatus();
            mStatus[i].bGranted = false;
            mStatus[i].bNoLongerShow = false;
            mStatus[i].permission = PERMISSION[i];
            mStatus[i].permissionDescription = PERMISSION_DESCRIPTION[i];
        }

        updatePermission();
    }

    public boolean permissionCheck(Activity activity) {

        // Before Android 6.0 permissions are granted at install time, so there is nothing to
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (!bAllGranted()) {

            for (PermissionStatus status : mStatus) {
                // A permanently refused permission blocks the whole request: the handler gets the
                // first such description and no system prompt is shown, even for the other missing
                // permissions.
                if (!status.bGranted && status.bNoLongerShow) {
                    if (mCallback != null)
                        mCallback.showGoSetting(status.permissionDescription);
                    return false;
                }
            }

            // Counts first and then fills in a second pass, so the array is sized exactly.
            // Example: location granted and both storage permissions missing but not marked gives
            // requestCount 2 and an array holding the read and write storage permissions.
            int requestCount = 0;
            for (PermissionStatus status : mStatus) {
                if (!status.bGranted && !status.bNoLongerShow) {
                    ++requestCount;
                }
            }

            if (requestCount == 0) {
                return false;
            }

            String[] requestPermissions = new String[requestCount];


            int index = 0;

            for (PermissionStatus status : mStatus) {
                if (!status.bGranted && !status.bNoLongerShow) {
                    requestPermissions[index++] = status.permission;
                }
            }

            // Asynchronous: the result goes to the activity's onRequestPermissionsResult, so this
            // call still returns false.
            ActivityCompat.requestPermissions(activity,
                    requestPermissions,
                    PERMISSION_REQUEST_CODE);

            return false;
        }

        return true;
    }

    /**
     * Builds a new dialog on the main activity on each call, replacing mPermissionDialog; the
     * message embeds the given description.
     */
    public void showDialog(String description) {


        mPermissionDialog = new CustomDialog(GlobalUtil.getMainActivity());
        mPermissionDialog.setTitle("");
        mPermissionDialog.setMessage("获取" + description + "权限失败,将导致部分功能无法正常使用，请去设置页面手动授权");
        mPermissionDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mPermissionDialog.dismiss();

                // 跳转到权限设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI opens this app's details page in system settings, where the user
                // can grant permissions by hand.
                Uri uri = Uri.fromParts("package", GlobalUtil.getMainActivity().getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                GlobalUtil.getMainActivity().startActivity(intent);
            }
        });

        mPermissionDialog.setCancelClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPermissionDialog.dismiss();

            }
        });

        mPermissionDialog.show();
    }

    public void setmCallback(PermissionHandler mCallback) {
        this.mCallback = mCallback;
    }


    /**
     * Created on the first call with the application context, so the shared helper does not hold
     * on to an activity.
     */
    public static PermissionHelper getInstance() {

        if (g_permissonHelper == null) {
            g_permissonHelper = new PermissionHelper(GlobalUtil.getContext().getApplicationContext());
        }
        return g_permissonHelper;
    }
}
