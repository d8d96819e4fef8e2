package com.fenmerex.navi.util.weather.bean;

/**
 * Gives the wind level name for an index from 0 to 12; any other value returns an empty string.
 */
public class EnWindLevel {
    final static String[] WIND = { "无风", "软风", "轻风", "微风", "和风", "劲风", "强风", "疾风", "大风", "烈风", "狂风", "暴风", "飓风" };
    
    public static String getLevel(int level) {
        if (level>=0&&level < WIND.length) {
            return WIND[level];
        }
        return "";
    }
}
