/*
 * Wraps Glide so that network URLs, local files and drawable resources can be loaded into an
 * ImageView, optionally cropped to a circle, and so that a remote image can be saved to a file.
 * Every load goes through the application context from GlobalUtil, skips Glide's memory cache,
 * keeps all variants in the disk cache and turns off the fade animation. saveFile works on its own
 * worker thread: it downloads the image, either re-encodes it or copies it to the target, and then
 * posts a MyRunnable to the GlobalUtil handler. The runnable hands the finished Drawable to the
 * one static listener.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenmerex.navi.viewer.widget.GlideCircleTransform;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.nanchen.compresshelper.FileUtil;

import java.io.File;
import java.util.concurrent.Future;

public class GlideUtils {


    /**
     * Single process-wide listener shared by every saveFile call; setting it replaces any earlier
     * one, and it is read from the worker thread at the end of a save and again when the posted
     * runnable runs.
     */
    private static OnDrawableLoadedListener onDrawableLoadedListener;

    public static OnDrawableLoadedListener getOnDrawableLoadedListener() {
        return onDrawableLoadedListener;
    }

    /**
     * 加载到本地完成回调
     */
    public static void setOnDrawableLoadedListener(OnDrawableLoadedListener onDrawableLoadedListener) {
        GlideUtils.onDrawableLoadedListener = onDrawableLoadedListener;
    }

    /**
     * 加载网络图片
     */
    public static void loadUrl(Context context, String url, ImageView imageView) {
        // The Context parameter is not used here; Glide is bound to GlobalUtil's context, so the
        // request is not tied to the caller's lifecycle.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)  //不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存多分辨率
                .dontAnimate();//不使用动画

        Glide.with(GlobalUtil.getContext()).load(url).apply(options).into(imageView);
    }


    /**
     * 加载网络图片
     */
    public static void loadUrl(Context context, String url, ImageView imageView, int placeholder) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)  //不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存多分辨率
                .dontAnimate()//不使用动画
                .placeholder(placeholder);//占位图
        Glide.with(GlobalUtil.getContext()).load(url).apply(options).into(imageView);
    }


    /**
     * 加载网络图片
     */
    public static void loadUrl(Context context, String url, ImageView imageView, Drawable placeholder) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)  //不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存多分辨率
                .dontAnimate()//不使用动画
                .placeholder(placeholder);//占位图
        Glide.with(GlobalUtil.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * 加载本地图片
     */
    public static void loadUrl(Context context, File file, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)  //不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存多分辨率
                .dontAnimate();//不使用动画
        Glide.with(GlobalUtil.getContext()).load(file).apply(options).into(imageView);
    }

    /**
     * 加载资源图片
     */
    public static void loadUrl(Context context, int resourceId, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)  //不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存多分辨率
                .dontAnimate();//不使用动画
        Glide.with(GlobalUtil.getContext()).load(resourceId).apply(options).into(imageView);
    }


    /**
     * 加载网络图片,圆形
     */
    public static void loadUrl_Circle(Context context, String url, ImageView imageView) {
        // Same cache and animation settings as loadUrl, plus a GlideCircleTransform built from the
        // caller's context, which is the only place these loaders use that parameter.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)  //不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存多分辨率
                .transform(new GlideCircleTransform(context))
                .dontAnimate();// 不使用动画
        Glide.with(GlobalUtil.getContext()).load(url).apply(options).into(imageView);
    }


    /**
     * 加载网络图片,圆形
     */
    public static void loadUrl_Circle(Context context, String url, ImageView imageView, int placeholder) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)  //不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存多分辨率
                .transform(new GlideCircleTransform(context))
                .dontAnimate()//不使用动画
                .placeholder(placeholder);//占位图
        Glide.with(GlobalUtil.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * 加载网络图片,圆形
     */
    public static void loadUrl_Circle(Context context, String url, ImageView imageView, Drawable placeholder) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)  //不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存多分辨率
                .transform(new GlideCircleTransform(context))
                .dontAnimate()//不使用动画
                .placeholder(placeholder);//占位图
        Glide.with(GlobalUtil.getContext()).load(url).apply(options).into(imageView);
    }


    /**
     * 保存图片到本地
     */
    public static void saveFile(Context context, String url, File saveFile) {
        // Runs on a plain thread because future.get below blocks until the download finishes,
        // which must not happen on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Glide - Download Image And Sync Load Image
                    Future<File> future = Glide.with(GlobalUtil.getContext())
                            .downloadOnly()
                            .load(url)
                            .submit();
                    // The returned File is Glide's disk-cache copy, not saveFile; it is only read
                    // here and never modified.
                    File file = future.get();
                    // 通过ExifInterface类的构造方法，创建了一个exifInterface实例，
                    // 并把图片的存放路径path传给这个实例。
                    ExifInterface exifInterface = new ExifInterface(file.getPath());
                    int orientation = exifInterface.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                    //判断拍摄方向，是顺时针旋转90°还是0°
                    if (orientation == 6) {
                        //将图片解码为Bitmap对象
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        Bitmap bitmap2 = FileUtils.cropBitmapSquare(bitmap, 768, orientation);
                        // The source bitmap is recycled only after cropBitmapSquare has returned
                        // bitmap2, and bitmap2 is recycled only after saveBitmap has written it,
                        // so each is freed once it is no longer needed.
                        bitmap.recycle();
                        FileUtils.saveBitmap(saveFile.getPath(), bitmap2);
                        bitmap2.recycle();
                    }
                    else
                    {
                        FileUtil.copy(file, saveFile);
                    }
                    // The Drawable is built from the saved file on this worker thread, so the main
                    // thread only receives a ready object; if no listener is set, the decode is
                    // skipped entirely.
                    if (onDrawableLoadedListener!=null)
                    {
                        Drawable drawable = FileUtils.file2Drawable(saveFile);
                        MyRunnable myRunnable = new MyRunnable(drawable);
                        GlobalUtil.getHandler().post(myRunnable);

                    }
                } catch (Exception e) {
                    // Any failure in download, EXIF reading, decoding or copying ends here with
                    // only a stack trace, so the listener gets no callback for a failed save.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    public interface OnDrawableLoadedListener {
        void onDrawableLoaded(Drawable drawable);
    }

    /**
     * Carries one decoded Drawable from the saveFile thread to the handler's thread.
     */
    public static class MyRunnable implements Runnable {

        Drawable drawable;

        public MyRunnable(Drawable drawable) {
            this.drawable = drawable;
        }

        // 在主线程中回调加载完成的图片
        @Override
        public void run() {
            // The listener is checked again at run time because it is a shared static field that
            // may have been cleared or replaced after the post.
            if (onDrawableLoadedListener!=null)
            {
                onDrawableLoadedListener.onDrawableLoaded(drawable);
            }
        }
    }


}
