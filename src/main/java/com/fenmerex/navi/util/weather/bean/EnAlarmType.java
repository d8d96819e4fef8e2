/*
 * Turns numeric warning type and level codes into Chinese text. TYPE_INT and TYPE_STR are parallel
 * arrays of 20 entries each, so code 93 maps to 雷雨大风 and code 94 to 森林火险.
 */
package com.fenmerex.navi.util.weather.bean;

public class EnAlarmType {
	
	public static final int[] TYPE_INT = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 93, 94 };
	public static final String[] TYPE_STR = { "台风", "暴雨", "暴雪", "寒潮", "大风", "沙尘暴", "高温", "干旱", "雷电", "冰雹",
			"霜冻", "大雾", "霾", "道路结冰", "灰霾", "寒冷", "森林火险", "雷雨大风", "雷雨大风", "森林火险" };
	public static final String[] TYPE_LEVEL = { "", "蓝色","黄色", "橙色","红色", "白色", "黑色" };
    /**
     * Linear search for the code's position; an unknown code returns an empty string.
     */
    public static String getType(int type){
        int i = 0;
        for (; i < TYPE_INT.length; i++) {
            if (TYPE_INT[i] == type) {
                break;
            }
        }
        if (i >= TYPE_INT.length) {
            i = -1;
        }
        if (i != -1) {
            return TYPE_STR[i];
        }else {
            return "";
        }
    }
    
    /**
     * Level indexes TYPE_LEVEL directly, so 0 and any out-of-range value both give an empty
     * string.
     */
    public static String getLevel(int level) {
        if (level>=0&&level < TYPE_LEVEL.length) {
            return TYPE_LEVEL[level];
        }
        return "";
    }
    
}
