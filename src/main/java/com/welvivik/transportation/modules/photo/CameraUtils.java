package com.welvivik.transportation.modules.photo;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Size and orientation choices for the (Camera1) photo page.
 */
public class CameraUtils {

    private static final CameraUtils INSTANCE = new CameraUtils();

    public static CameraUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The preview size whose aspect ratio is closest to width:height, the largest of those.
     */
    public Camera.Size getPreviewSize(List<Camera.Size> sizes, int width, int height) {
        return closestRatio(sizes, width, height);
    }

    /**
     * The picture size whose aspect ratio is closest to width:height, the largest of those.
     */
    public Camera.Size getPictureSize(List<Camera.Size> sizes, int width, int height) {
        return closestRatio(sizes, width, height);
    }

    private Camera.Size closestRatio(List<Camera.Size> sizes, int width, int height) {
        float target = (float) Math.max(width, height) / Math.min(width, height);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            float diff = Math.abs(ratio - target);
            if (best == null || diff < bestDiff - 0.001f
                    || (Math.abs(diff - bestDiff) <= 0.001f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * Turns the preview so that it is upright for the activity's current rotation.
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
