/*
 * Reads orientation and converts units from the application's current Resources configuration, and
 * centres rectangles. It also applies orientation or full-screen flags to the main activity when
 * one exists.
 */
package com.ellaza.android.mapbarmap.core.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Surface;
import android.view.WindowManager;

import com.ellaza.android.mapbarmap.core.scene.Scene;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 布局工具: 方向与尺寸取自当前配置。
 */
public class LayoutUtils {

    /** getCenter: 水平与垂直都居中 */
    private static final int CENTER_BOTH = 0;
    /** getCenter: 只水平居中 */
    private static final int CENTER_HORIZONTAL = 1;
    /** getCenter: 只垂直居中 */
    private static final int CENTER_VERTICAL = 2;

    private LayoutUtils() {
    }

    private static Resources resources() {
        return GlobalUtil.getResources();
    }

    public static boolean isLandscape() {
        // Only ORIENTATION_LANDSCAPE counts; portrait and undefined both give false.
        return resources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @param id 尺寸资源 id
     * @return 像素值
     */
    public static int getPxByDimens(int id) {
        return getPxByDimens(resources(), id);
    }

    public static int getPxByDimens(Resources resources, int id) {
        // getDimensionPixelSize rounds to whole pixels and makes any non-zero size at least 1
        // pixel.
        return resources.getDimensionPixelSize(id);
    }

    public static int dp2px(float dp) {
        // The dp value is scaled by display density and then rounded; for example, 10 dp at
        // density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources().getDisplayMetrics()));
    }

    public static int sp2px(float sp) {
        // Unlike dp, sp is scaled by the scaled density, which includes the user's font size
        // setting.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources().getDisplayMetrics()));
    }

    public static int getColorById(int id) {
        return resources().getColor(id);
    }

    /**
     * 文字基线到文字中心的距离: 中心 y 加上它即为 drawText 的基线 y。
     */
    public static int distanceOfBaselineAndCenterY(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative and descent positive, so the result is half of how much ascent
        // outweighs descent. For example, ascent -20 and descent 6 give 7, so a centre y of 50
        // draws text with its baseline at 57.
        return (int) (-(fontMetrics.ascent + fontMetrics.descent) / 2);
    }

    /**
     * 把 target 移到 container 的中心。
     *
     * @param mode 0 水平与垂直都居中, 1 只水平居中, 2 只垂直居中
     */
    public static void getCenter(Rect container, Rect target, int mode) {
        getCenter(container.left, container.top, container.right, container.bottom, target, mode);
    }

    public static void getCenter(int left, int top, int right, int bottom, Rect target, int mode) {
        int dx = 0;
        int dy = 0;
        // Any mode other than 0, 1 or 2 leaves target unmoved.
        if (mode == CENTER_BOTH || mode == CENTER_HORIZONTAL) {
            // Gives the shift that centres target's width. For example, a container from 0 to 100
            // and a 20-wide target at left 10 give (100-20)/2-10 = 30, which moves the target to
            // 40..60.
            dx = (left + right - target.width()) / 2 - target.left;
        }
        if (mode == CENTER_BOTH || mode == CENTER_VERTICAL) {
            dy = (top + bottom - target.height()) / 2 - target.top;
        }
        // The rect passed in is changed in place, and nothing is returned.
        target.offset(dx, dy);
    }

    /**
     * @return 屏幕旋转角度: 0, 90, 180 或 270
     */
    public static int getDisplayRotation(Activity activity) {
        // Any other rotation value also maps to 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 主界面的方向恢复为当前场景的默认方向。
     */
    public static void resetOrientation() {
        Activity activity = GlobalUtil.getMainActivity();
        if (activity != null) {
            // Applies the scene default even when the current page had set its own orientation.
            activity.setRequestedOrientation(Scene.getCurrentScene().sceneDefaultOrientation());
        }
    }

    /**
     * 主界面是否全屏显示。
     */
    public static void setFullScreen(boolean isFullScreen) {
        Activity activity = GlobalUtil.getMainActivity();
        if (activity == null) {
            return;
        }
        if (isFullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
