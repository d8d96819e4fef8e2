/*
 * Lists the four choices between offline and online data, each pairing an integer code with a
 * Chinese label, and converts a stored code back into a constant.
 */
package com.ellaza.android.query.poisearch.utils;

public enum EnumDataPreference {
    PREFERENCE_OFFLINE_ONLY(0,"仅离线"),
    PREFERENCE_ONLINE_ONLY(1, "仅在线"),
    PREFERENCE_PREFER_OFFLINE(2, "离线优先"),
    PREFERENCE_PREFER_ONLINE(3, "在线优先");
    private int value = 0;
    private String msg = "仅离线";
    private EnumDataPreference(int value, String msg) {
        this.value = value;
        this.msg = msg;
    }
    
    /**
     * Codes outside 0 to 3, such as -1 or 4, fall back to PREFERENCE_OFFLINE_ONLY instead of
     * throwing, unlike the built-in valueOf(String).
     */
    public static EnumDataPreference valueOf(int value) { // 手写的从int到enum的转换函数
        switch (value) {
            case 0:
                return PREFERENCE_OFFLINE_ONLY;
            case 1:
                return PREFERENCE_ONLINE_ONLY;
            case 2:
                return PREFERENCE_PREFER_OFFLINE;
            case 3:
                return PREFERENCE_PREFER_ONLINE;
            default:
                return PREFERENCE_OFFLINE_ONLY;
        }
    }
    
    public int getPreference() {
        return value;
    }
    
    public String getMsg() {
        return msg;
    }
}
