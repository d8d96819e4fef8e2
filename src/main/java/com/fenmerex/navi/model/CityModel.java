package com.fenmerex.navi.model;

import android.graphics.Point;

/**
 * One row of an expandable province/city list: a province (group) or one of its cities.
 */
public class CityModel {
    public String cityKey;
    public int cityCode;
    public Point point;
    /** group or sub row, as the adapter defines */
    public int status;
    public int mainIdx;
    public int subIdx;
    public boolean bShow;
    public boolean bCanExtend;
    public boolean bAlreadyExtend;

    public CityModel() {
    }

    public CityModel(CityModel other) {
        this.cityKey = other.cityKey;
        this.cityCode = other.cityCode;
        this.point = other.point;
        this.status = other.status;
        this.mainIdx = other.mainIdx;
        this.subIdx = other.subIdx;
        this.bShow = other.bShow;
        this.bCanExtend = other.bCanExtend;
        this.bAlreadyExtend = other.bAlreadyExtend;
    }
}
