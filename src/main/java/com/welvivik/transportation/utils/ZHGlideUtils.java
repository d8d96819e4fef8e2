/*
 * Loads images into ImageViews with Glide from a URL string, a File or a resource id, optionally
 * with a placeholder and a circular transform. Every request skips Glide's memory cache, caches on
 * disk with DiskCacheStrategy.ALL and turns off load animation. Requests start from
 * ZHGlobalUtil.getContext(), so ZHGlobalUtil.setContext must run before any load. A static
 * listener can also be set, and MyRunnable hands it a drawable.
 */
package com.welvivik.transportation.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.welvivik.transportation.view.ZHGlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ZHGlideUtils {

    public static OnDrawableLoadedListener getOnDrawableLoadedListener() {
        return onDrawableLoadedListener;
    }

    /**
     * Replaces the single shared listener, so only the most recently set one gets callbacks;
     * passing null turns callbacks off.
     */
    public static void setOnDrawableLoadedListener(OnDrawableLoadedListener onDrawableLoadedListener) {
        ZHGlideUtils.onDrawableLoadedListener = onDrawableLoadedListener;
    }

    public interface OnDrawableLoadedListener{
        void onDrawableLoaded(Drawable drawable);
    }
    private static OnDrawableLoadedListener onDrawableLoadedListener;

    public static void loadUrl(Context context, String pathUrl, ImageView imageView) {
        // No memory-cache entry is kept, so each display decodes again from disk or source; ALL
        // stores both the original data and the transformed result on disk; dontAnimate shows the
        // image with no transition.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
        // The request follows whatever context ZHGlobalUtil holds, which must have been set before
        // this call.
        Glide.with(ZHGlobalUtil.getContext())
                .load(pathUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadUrl(Context context, String pathUrl, ImageView imageView,int errorRes) {
        // errorRes becomes the placeholder, which Glide shows while loading and keeps if the load
        // fails, because no error drawable is set.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .placeholder(errorRes);
        Glide.with(ZHGlobalUtil.getContext())
                .load(pathUrl)
                .apply(requestOptions)
                .into(imageView);
    }
    public static void loadUrl(Context context, String pathUrl, ImageView imageView,Drawable errorResDrawable) {
        // Same as the resource-id overload, but with a ready Drawable as the placeholder.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .placeholder(errorResDrawable);
        Glide.with(ZHGlobalUtil.getContext())
                .load(pathUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadUrl(Context context, File pathUrl, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
        Glide.with(ZHGlobalUtil.getContext())
                .load(pathUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadUrl(Context context, int resourceId, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
        Glide.with(ZHGlobalUtil.getContext())
                .load(resourceId)
                .apply(requestOptions)
                .into(imageView);
    }

    // 圆形裁切
    public static void loadUrl_Circle(Context context, String pathUrl, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new ZHGlideCircleTransform(context))
                .dontAnimate();
        Glide.with(ZHGlobalUtil.getContext())
                .load(pathUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadUrl_Circle(Context context, String pathUrl,
                                      ImageView imageView, int errorRes) {
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new ZHGlideCircleTransform(context))
                .dontAnimate()
                .placeholder(errorRes);
        Glide.with(ZHGlobalUtil.getContext())
                .load(pathUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadUrl_Circle(Context context, String pathUrl, ImageView imageView, Drawable errorRes) {
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new ZHGlideCircleTransform(context))
                .dontAnimate()
                .placeholder(errorRes);
        Glide.with(ZHGlobalUtil.getContext())
                .load(pathUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Captures a drawable at construction and, when run, passes it to whichever static listener is
     * set at that moment; it does nothing if none is set.
     */
    public static class MyRunnable implements Runnable{
        Drawable drawable;
        public MyRunnable(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void run() {
            if (onDrawableLoadedListener != null) {
                onDrawableLoadedListener.onDrawableLoaded(drawable);
            }
        }
    }
}
