/*
 * Wraps one SmoothNaviData interpolated sample and exposes its car position, its heading in two
 * conventions and a suggested zoom level. Nothing is cached, and every getter reads the sample, so
 * a null sample makes them throw.
 */
package com.ellaza.android.listener;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.util.MapUtils;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.navi.SmoothNaviData;

/**
 * 6606插值数据类。用于导航插值数据变化的分发数据。
 */
public class NaviSmoothDataInfo extends BaseEventInfo {

    private SmoothNaviData smoothNaviData;

    public NaviSmoothDataInfo(SmoothNaviData smoothNaviData) {
        this.smoothNaviData = smoothNaviData;
    }

    public NdsPoint getCarPoint() {
        return smoothNaviData.carPos;
    }

    /**
     * 返回车文当前引用的车标的角度值。
     */
    public float getCarHeading() {
        // Recomputed on every call, unlike the cached session-data version: carHeading 30 gives
        // 60, and 180 gives 270.
        return (90 - smoothNaviData.carHeading + 360) % 360;
    }

    /**
     * 返回6606精确的车头角度。
     */
    public float getCarOri() {
        // The engine's orientation as given, as NaviDataChangeEventInfo.getCarOri returns it:
        // carHeading 30 gives 30.
        return smoothNaviData.carHeading;
    }

    /**
     * 返回6606插值数据处理出来的车头角度。
     */
    public float getCarHeadingTemp() {
        return smoothNaviData.carHeading;
    }

    /**
     * 获取6606推荐的地图比例尺对应的缩放级别。
     */
    public int getRecommendMapScale() {
        // Applies the same MapUtils conversion and rounding as the session-data class.
        return Math.round(MapUtils.scale2ZoomLevel(smoothNaviData.mapScale));
    }
}
