/*
 * Integer guide-mode codes that getGuidType returns and that route URL and avoidance setup compare
 * against.
 */
package com.fenmerex.navi.util.commondata;

public class GuideType {
    /**
     * 缺省导航
     */
    public static final int GUIDE_DEFALUT = 0;
    /**
     * 汽车导航
     */
    public static final int GUIDE_CAR = 1;
    /**
     * 卡车导航
     */
    public static final int GUIDE_TRUCK = 2;
}
