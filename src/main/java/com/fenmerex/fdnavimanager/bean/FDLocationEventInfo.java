/*
 * Mutable location record with one getter and one setter for each field and no checks on ranges.
 */
package com.fenmerex.fdnavimanager.bean;

/**
 * 定位点: 位置 (1/100000 度), 名称和地址, 以及 GPS 的速度、海拔和方向
 */
public class FDLocationEventInfo {
    /**
     * Coordinates are whole numbers in 1/100000 degree. For example, 116.3 degrees is stored as
     * 11630000.
     */
    private int lon;
    private int lat;
    private String name;
    private String address;
    /**
     * Speed and direction are floats and altitude is a double. Nothing here converts or limits
     * them.
     */
    private float speed;
    private double altitude;
    private float dir;

    public int getLon() {
        return lon;
    }

    public void setLon(int lon) {
        this.lon = lon;
    }

    public int getLat() {
        return lat;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getDir() {
        return dir;
    }

    public void setDir(float dir) {
        this.dir = dir;
    }
}
