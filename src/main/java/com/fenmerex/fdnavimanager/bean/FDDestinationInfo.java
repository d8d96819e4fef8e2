package com.fenmerex.fdnavimanager.bean;

import android.graphics.Point;

/**
 * 导航目的地: 名称和位置 (x 为经度, y 为纬度, 单位 1/100000 度)
 */
public class FDDestinationInfo {
    private String name;
    private Point pos;

    public FDDestinationInfo(String name, Point pos) {
        this.name = name;
        this.pos = pos;
    }

    public String getName() {
        return name;
    }

    public Point getPos() {
        return pos;
    }
}
