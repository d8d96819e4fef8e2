/*
 * Integer z-level constants for map overlays and annotations, split into an overlay set and an
 * annotation set. Several values are derived from others by fixed offsets so that their relative
 * positions stay tied together.
 */
package com.ellaza.android.manager.overlay;

/**
 * Derived values: OVERLAY_PRIORITY_ARROR is 27300 and OVERLAY_PRIORITY_START_NAVI_POINT is one
 * less, 27299. OVERLAY_PRIORITY_CURSOR is 27800 and OVERLAY_PRIORITY_MY_LOCATION is 28000. Some
 * numbers are shared, for example 27300 by OVERLAY_PRIORITY_ARROR, OVERLAY_PRIORITY_START_POINT
 * and ANNOTATION_PRIORITY_HISTORY.
 */
public class OverlayPriority {

    /**
     * Lower than every other constant here, the next smallest being 21005.
     */
    public static final int MARK_DEFAULT_VALUE =16385;
    /**
     * ------overlay的优先级编号区间------
     */
    /** 其他路线*/
    public static final int OVERLAY_PRIORITY_ROUTE =26900;
    /**其他路线地图对应的段**/
    public static final int OVERLAY_PRIORITY_EXPAND_LINE =27100;
    /**选中路线*/
    public static final int OVERLAY_PRIORITY_ROUTE_SELECTED =27000;
    /** 箭头底层圆圈*/
    public static final int OVERLAY_PRIORITY_ARROR_SEGMENT =27200;
    /**导航时路线*/
    public static final int OVERLAY_PRIORITY_ARROR =OVERLAY_PRIORITY_ARROR_SEGMENT+100;
    /**车标底部方向*/
    public static final int OVERLAY_PRIORITY_CAR_BOTTOM =27400;
    /**最底部拉线*/
    public static final int OVERLAY_PRIORITY_CURSOR_LINE =27700;
    /**光标*/
    public static final int OVERLAY_PRIORITY_CURSOR =OVERLAY_PRIORITY_CURSOR_LINE+100;
    /**车标*/
    public static final int OVERLAY_PRIORITY_CAR =27900;
    /**我的位置*/
    public static final int OVERLAY_PRIORITY_MY_LOCATION =OVERLAY_PRIORITY_CAR+100;
    /**我的位置中的圆圈*/
    public static final int OVERLAY_PRIORITY_MY_LOCATION_CIRCLE =27290;
    /**导航时点对点*/
    public static final int OVERLAY_PRIORITY_NAVI_POINT_TO =27600;
    /**导航时路线顶部起始点*/
    public static final int OVERLAY_PRIORITY_START_POINT =27300;
    /**导航时路线顶部起始点*/
    public static final int OVERLAY_PRIORITY_START_NAVI_POINT =OVERLAY_PRIORITY_ARROR-1;
    /** 步行箭头底层圆圈*/
    public static final int OVERLAY_PRIORITY_ROUTE_WALK =21005;
    /**
     * -------annotation的优先级编号区间-----
     */
    /**云添加点*/
    public static final int ANNOTATION_PRIORITY_ELECTRON =27500;
    /**收藏点*/
    public static final int ANNOTATION_PRIORITY_FAVORITE =27200;
    /**历史点*/
    public static final int ANNOTATION_PRIORITY_HISTORY =27300;
    /**常用点*/
    public static final int ANNOTATION_PRIORITY_OFTEN_ADDRESS =27400;
    /**路线点*/
    public static final int ANNOTATION_PRIORITY_ROUTE_POINT =27600;
    /**路径点（途径点，起点，终点）*/
    public static final int ANNOTATION_PRIORITY_POINT =27700;
    /**停车场*/
    public static final int ANNOTATION_PRIORITY_PARKING =27800;
    /**禁行区域*/
    public static final int ANNOTATION_PRIORITY_LIMIT =27900;
    /**搜索marker*/
    public static final int ANNOTATION_PRIORITY_POI =28100;
    /**水滴marker*/
    public static final int ANNOTATION_PRIORITY_WATERDROP =28200;
}
