/*
 * Checks whether the camera may be used. On Vivo and Oppo devices, as ZHRomUtils reports them, it
 * first runs a probe before the standard EasyPermissions check. The probe opens the camera through
 * the shared static mCamera and round-trips its parameters. On Android M and above it also reads
 * the camera's private mHasPermission field by reflection, then releases the camera. The probe
 * result is stored in mCameraCanUse, which isNeedRequestCameraPermission reads later.
 */
package com.welvivik.transportation.utils;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

import java.lang.reflect.Field;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 处理部分Rom需特殊处理权限问题.
 */
public class ZHCameraPermissionHelper {
    /**
     * Starts as true, so until isCameraCanUse has run, a special device reports no need to request
     * permission.
     */
    private static Boolean mCameraCanUse = true;
    private static Camera mCamera = null;

    public static boolean hasCameraPermissions(Context context) {
        try {
            if (ZHCameraPermissionHelper.isSpecialDevice()) {
                // Runs before isHasCameraPermission, so that call reuses the camera opened here
                // and releases it.
                if (isCameraCanUse() == false) {
                    releaseCamera();
                    return false;
                }
                // Below M no reflection check follows, so the camera the probe opened is released
                // here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    releaseCamera();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isHasCameraPermission() == false) {
                    return false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reached on other devices, and on special devices whose probe passed.
        return EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA);
    }

    /**
     * 判断手机能够打开相机.
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        try {
            // On success the camera stays open in mCamera, and hasCameraPermissions releases it
            // afterwards.
            mCamera = getCamera();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        mCameraCanUse = canUse;
        return canUse;
    }

    /**
     * 判断手机是否有相机使用权限.
     */
    public static boolean isHasCameraPermission() {
        try {
            mCamera = getCamera();
            Field field = mCamera.getClass().getDeclaredField("mHasPermission");
            field.setAccessible(true);
            Boolean hasPermissionTemp = (Boolean) field.get(mCamera);
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            return hasPermissionTemp;
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            // A failed reflection read counts as permitted, which leaves the decision to the
            // standard permission check.
            return true;
        }
    }

    public static Camera getCamera() {
        // Returns the held camera if there is one. A newly opened camera is not stored here, so
        // callers assign it to mCamera themselves.
        if (mCamera == null) {
            return Camera.open();
        } else {
            return mCamera;
        }
    }

    private static void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 判断是否特殊手机.
     */
    public static boolean isSpecialDevice() {
        if (ZHRomUtils.isVivo() || ZHRomUtils.isOppo()) {
            return true;
        }
        return false;
    }

    /**
     * 是否需要动态申请权限.
     */
    public static boolean isNeedRequestCameraPermission() {
        if (isSpecialDevice() == false) {
            return true;
        } else {
            // 特殊手机，相机不可用，可以申请权限.
            if (mCameraCanUse == false) {
                return true;
            } else {
                return false;
            }
        }
    }

}
