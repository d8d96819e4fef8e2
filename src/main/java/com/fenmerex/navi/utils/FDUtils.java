/*
 * Static view helpers: recycling bitmaps held by image views or passed in directly, debouncing
 * clicks with one shared timestamp, and comparing floats within a fixed tolerance.
 */
package com.fenmerex.navi.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class FDUtils {

    public static void writeLogtoFile(String s) {

    }

    /**
     * Only bitmaps behind a BitmapDrawable are recycled. The view keeps its drawable, so it must
     * not be drawn again until a new image is set.
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            Bitmap bmp = bmpDrawable.getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    public static void releaseBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 400;

    /**
     * Returns false and records the time when more than 400 ms have passed since the last accepted
     * click; otherwise it returns true without updating the time. Example: after a click accepted
     * at 1000, a click at 1300 is fast, and one at 1450 is not, since 450 > 400.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if (Math.abs(currentClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    /**
     * 判断两个float数是否相同
     * @param a  一个数a
     * @param b  另一个数b
     * @return   true如果这两个数相等
     */
    public static boolean isFloatEqual(float a, float b){
        return Math.abs(a-b) < 0.000001;
    }
}
