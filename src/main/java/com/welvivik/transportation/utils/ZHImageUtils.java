/*
 * Converts bitmaps to and from byte arrays and scales them, delegating to utilcode ImageUtils
 * except for decoding.
 */
package com.welvivik.transportation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ImageUtils;

/**
 * ImageUtils：图片相关的工具类
 */
public class ZHImageUtils {
    /**
     * compressFormat：压缩后的图片格式（CompressFormat.JPEG、CompressFormat.PNG、CompressFormat.WEBP）
     * quality：压缩质量（0～100），100为原图，0为最差质量
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality) {
        // PNG is lossless, so quality has no effect for that format.
        return ImageUtils.bitmap2Bytes(bitmap, compressFormat, quality);
    }
    /**
     * 将 byte[] 转为 bitmap
     */
    public static Bitmap bytes2Bitmap(byte[] bytes) {
        // Null or empty input returns null without calling the decoder; bytes that are not a
        // decodable image also give null.
        return (bytes == null || bytes.length == 0)
                ? null
                : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 将 bitmap 转为指定大小
     * width：指定的宽
     * height:指定的高
     * recycle：是否回收原 bitmap
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height, boolean recycle) {
        return ImageUtils.scale(bitmap, width, height, recycle);
    }
}
