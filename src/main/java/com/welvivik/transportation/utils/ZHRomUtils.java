/*
 * Reports whether the device ROM is Vivo or Oppo by delegating to utilcode RomUtils.
 */
package com.welvivik.transportation.utils;

import com.blankj.utilcode.util.RomUtils;

/**
 * RomUtils：系统相关工具类
 */
public class ZHRomUtils {

    /**
     * 判断手机设备是否是Vivo
     */
    public static boolean isVivo() {
        return RomUtils.isVivo();
    }

    /**
     * 判断手机设备是否是Oppo
     */
    public static boolean isOppo() {
        return RomUtils.isOppo();
    }
}
