/*
 * Holds the point an inverse-geocode answer refers to; the point is null when no data came back.
 */
package com.fenmerex.navi.util.decodelocation;

import android.graphics.Point;

/**
 * 一次逆地理查询: 查询的位置。
 */
public class InverseGeocodeQuery {

    private final Point point;

    public InverseGeocodeQuery(Point point) {
        this.point = point;
    }

    public Point getPoint() {
        return point;
    }
}
