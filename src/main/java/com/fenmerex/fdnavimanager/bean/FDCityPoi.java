/*
 * Mutable city record. All four fields have setters, but only adminCode has a getter in this
 * class.
 */
package com.fenmerex.fdnavimanager.bean;

import android.graphics.Point;

/**
 * 城市信息: id, 行政区划代码, 名称和城市点
 */
public class FDCityPoi {
    private int id;
    private int adminCode;
    private String name;
    /**
     * The point is stored by reference, so later changes to the Point show up here.
     */
    private Point point;

    public void setId(int id) {
        this.id = id;
    }

    public int getAdminCode() {
        return adminCode;
    }

    public void setAdminCode(int adminCode) {
        this.adminCode = adminCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(Point point) {
        this.point = point;
    }
}
