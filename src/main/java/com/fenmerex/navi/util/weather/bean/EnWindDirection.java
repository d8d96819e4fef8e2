/*
 * Maps wind direction codes to Chinese names through parallel arrays. Code 0 is calm, -1 is
 * rotating wind, and any unknown code returns an empty string.
 */
package com.fenmerex.navi.util.weather.bean;

public class EnWindDirection {
    final static int[] TYPE_INT = { 0, 1, 2, 3, 4, 5, 6, 7, 8,-1 };
    final static String[] TYPE_STR = { "静风", "东风", "东南风", "南风", "西南风", "西风", "西北风" ,"北风","东北风","旋转风"};
    public static String getDir(int direction){
        for (int i = 0; i < TYPE_INT.length; i++) {
            if (TYPE_INT[i] == direction) {
                return TYPE_STR[i];
            }
        }
        return "";
    }
}
