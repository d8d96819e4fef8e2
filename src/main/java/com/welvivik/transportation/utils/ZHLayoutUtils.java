/*
 * Turns a dimension resource into whole pixels through the global resources.
 */
package com.welvivik.transportation.utils;

public class ZHLayoutUtils {
    //根据dimens中的值，获取像素点值
    public static int getPxByDimens(int id) {
        return ZHGlobalUtil.getResources().getDimensionPixelSize(id);
    }
}
