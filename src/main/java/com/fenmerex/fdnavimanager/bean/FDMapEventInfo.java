/*
 * Map event record that is set through setters. None of its fields has a getter in this class.
 */
package com.fenmerex.fdnavimanager.bean;

import android.graphics.Point;

/**
 * 地图事件: 点击或长按的位置, 点选的名称, 长按类型 (0 按下, 1 弹起)
 */
public class FDMapEventInfo {
    private Point point;
    private String name;
    /**
     * longPressType starts at 0, which is the same value as press down.
     */
    private int longPressType;

    public void setPoint(Point point) {
        this.point = point;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLongPressType(int longPressType) {
        this.longPressType = longPressType;
    }
}
