/*
 * Holds public path strings and this application's storage directory. initInstance chooses the
 * directory once: external application files if available, otherwise internal files.
 * getSdcardAvailSize reports the usable bytes there.
 */
package com.ellaza.android.mapbarmap.core.util;

import android.content.Context;

import java.io.File;

/**
 * 存储卡: 数据目录的路径, 以及可用空间。
 */
public class SdcardUtil {

    /**
     * These public path fields are not assigned in this class, so they stay null until code
     * outside sets them.
     */
    public static String productPath;
    public static String offlineDataPath;
    public static String productpathNoSlash;
    public static String offlineDataNoSlash;
    public static String poiImagePath;
    public static String mVirtualHeader;
    public static String oldProductPath;

    /** 存储卡上本应用的目录 */
    private static File sdcardDir;

    private SdcardUtil() {
    }

    /**
     * 取得存储卡上本应用的目录; 没有存储卡时用内部存储。
     */
    public static void initInstance(Context context) {
        File dir = context.getExternalFilesDir(null);
        sdcardDir = dir != null ? dir : context.getFilesDir();
    }

    /**
     * @return 存储卡的可用空间(字节)
     */
    public static long getSdcardAvailSize() {
        // initInstance must run first, or sdcardDir is still null.
        return sdcardDir.getUsableSpace();
    }
}
