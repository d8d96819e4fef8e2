/*
 * Mutable description of a circle with getters and setters. The colours stay as strings and are
 * not parsed here.
 */
package com.fenmerex.fdnavimanager.bean;

import android.graphics.Point;

/**
 * 点周围的圆: 中心点, 半径, 填充和边框颜色 ("#AARRGGBB")
 */
public class FDPoiCircle {
    private Point point;
    /**
     * Radius is a float with no check, so negative or zero values are kept as given.
     */
    private float radius;
    /**
     * In "#AARRGGBB", the value "#80FF0000" is red at about half opacity.
     */
    private String fillColor;
    private String borderColor;

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }
}
