/*
 * Gives the wind power text for an index from 0 to 8; any other value returns an empty string.
 */
package com.fenmerex.navi.util.weather.bean;

public class EnWindPower {

    final static String[] WIND = { "微风", "3-4级", "4-5级", "5-6级", "7-8级", "8-9级", "9-10级", "10-11级", "11-12级" };

    public static String getLevel(int level) {
        if (level>=0&&level < WIND.length) {
            return WIND[level];
        }
        return "";
    }
}
