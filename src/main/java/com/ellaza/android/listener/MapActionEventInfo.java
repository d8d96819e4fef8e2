/*
 * Carries a map action event: the screen point of a tap, whether it landed on empty map space, and
 * one more flag. All three are set and read through plain accessors, and nothing is derived.
 */
package com.ellaza.android.listener;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * 地图动作事件信息
 */
public class MapActionEventInfo extends BaseEventInfo {

    /** 点击事件的点屏幕坐标 */
    private Point point;
    /** 是否是点击在地图空白处 */
    private boolean clickOnSpace;

    /**
     * Stored and returned exactly as set; nothing in this class reads it otherwise.
     */
    private boolean bClickNow;

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public boolean isClickOnSpace() {
        return clickOnSpace;
    }

    public void setClickOnSpace(boolean clickOnSpace) {
        this.clickOnSpace = clickOnSpace;
    }

    public boolean isbClickNow() {
        return bClickNow;
    }

    public void setbClickNow(boolean bClickNow) {
        this.bClickNow = bClickNow;
    }

}
