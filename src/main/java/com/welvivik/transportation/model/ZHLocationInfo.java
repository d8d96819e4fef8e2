/*
 * Holds one position report for display and logging: a place name and address, a coordinate pair,
 * and the speed, heading and altitude.
 */
package com.welvivik.transportation.model;

/**
 * The current position as the navigation SDK reports it; lat and lon in 1/100000 degree.
 */
public class ZHLocationInfo {
    private String name;
    private String address;
    /**
     * Stored as a scaled int, so 116.4 degrees is held as 11640000. Even ±180 degrees, at
     * ±18000000, fits in an int.
     */
    private int lon;
    /**
     * Scaled the same way as lon: 3990000 means 39.9 degrees.
     */
    private int lat;
    private float speed;
    private float dir;
    private double altitude;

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

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getDir() {
        return dir;
    }

    public void setDir(float dir) {
        this.dir = dir;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    @Override
    public String toString() {
        // Prints every field for log output. A null name or address comes out as the text null
        // rather than throwing.
        return "ZHLocationInfo{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", speed=" + speed +
                ", dir=" + dir +
                ", altitude=" + altitude +
                '}';
    }
}
