/*
 * Is a Glide bitmap transformation that crops images to a centred circle through
 * TransformationUtils.circleCrop.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 图片变换: 居中裁成圆形(如头像)。
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Feeds both the disk cache key and hashCode, so changing this string changes the cache keys
     * and leaves earlier cached results unused.
     */
    private static final String ID = "com.fenmerex.navi.viewer.widget.GlideCircleTransform";

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Every instance equals every other, in line with a hashCode taken from the shared ID, so
        // Glide can treat them as the same transformation when caching.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
