/*
 * Circle-crops bitmaps for Glide by delegating to TransformationUtils.circleCrop, and gives Glide
 * a fixed identity for caching.
 */
package com.welvivik.transportation.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation that crops a picture to a circle (avatars).
 */
public class ZHGlideCircleTransform extends BitmapTransformation {

    /**
     * Its bytes feed the disk cache key and its hash is hashCode, so results cached under this
     * transform are found again by any instance.
     */
    private static final String ID = "com.welvivik.transportation.view.ZHGlideCircleTransform";

    public ZHGlideCircleTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal since the transform has no parameters; Glide's cache keys need
        // equals and hashCode to agree.
        return o instanceof ZHGlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
