/*
 * Loads bitmaps from URLs, checking an in-memory LRU cache before downloading. imageDownload
 * answers from the cache at once on a hit. On a miss it downloads on a shared fixed thread pool
 * and posts the result back through a Handler, then caches non-null results. The single instance
 * owns both the cache and the lazily built pool.
 */
package com.ellaza.android.viewer.search;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import androidx.collection.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownloader {

    private LruCache<String, Bitmap> imageCaches;
    private ExecutorService mImageThreadPool = null;

    /**
     * The cache budget is one eighth of the VM's maximum heap, counted in bytes.
     */
    private ImageDownloader() {
        //从虚拟机中获取最大可用内存的1/8作为缓存大小，单位：byte
        int maxSize = (int) Runtime.getRuntime().maxMemory() / 8;
        imageCaches = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {//这个方法会在每次存入缓存的时候调用
                // Sizes entries in bytes (row bytes × height) so they are measured in the same
                // unit as maxSize; for example, 100 rows of 400 bytes count as 40000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static ImageDownloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface OnImageDownload {
        void onDownloadSucc(Bitmap bitmap, String url);
    }

    /**
     * A cache hit calls the callback synchronously on the caller's thread; a miss calls it later,
     * once the download ends.
     */
    public void imageDownload(String url, final OnImageDownload download) {
        Bitmap bitmap = getBitmapFromMemCache(url);
        if (bitmap != null) {
            download.onDownloadSucc(bitmap, url);
        } else {
            // Built with no Looper argument, so it binds to the calling thread's Looper and runs
            // the callback there; the calling thread must therefore have a Looper.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    download.onDownloadSucc((Bitmap) msg.obj, url);
                }
            };
            getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The message is sent even when the download fails, so the callback can
                    // receive a null bitmap.
                    Bitmap bitmap = getBitmapFormUrl(url);
                    Message msg = handler.obtainMessage();
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                    if (bitmap != null) {
                        addBitmapToMemoryCache(url, bitmap);
                    }
                }
            });
        }
    }


    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry is never replaced; the first bitmap cached for a key is kept.
        if (getBitmapFromMemCache(key) == null) {
            if (bitmap != null) {
                imageCaches.put(key, bitmap);
            }
        }
    }


    public Bitmap getBitmapFromMemCache(String key) {
        return imageCaches.get(key);
    }

    /**
     * Returns null when the URL is malformed, the stream cannot be read or the data cannot be
     * decoded; the stream is closed in every case.
     */
    private Bitmap getBitmapFormUrl(String urlString) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = new URL(urlString).openStream();
            if (is != null) {
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Double-checked lazy creation sized at twice the processor count plus one, for example 9
     * threads on 4 cores.
     */
    public ExecutorService getThreadPool() {
        if (mImageThreadPool == null) {
            synchronized (ExecutorService.class) {
                if (mImageThreadPool == null) {
                    mImageThreadPool = Executors
                            .newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1);
                }
            }
        }
        return mImageThreadPool;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class.
     */
    private static final class InstanceHolder {
        private static final ImageDownloader INSTANCE = new ImageDownloader();
    }
}
