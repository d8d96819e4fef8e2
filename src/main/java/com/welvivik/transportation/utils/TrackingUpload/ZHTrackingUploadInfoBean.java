/*
 * Holds one track point as text: every field, coordinates, speed, direction, altitude and both
 * times included, is a String set one at a time with no checks, so any value, null included, is
 * stored as given.
 */
package com.welvivik.transportation.utils.TrackingUpload;

/**
 * A track point reported for a waybill.
 */
public class ZHTrackingUploadInfoBean {
    private String userID;
    private String trackingNumber;
    private String plateNum;
    private String truckID;
    /**
     * Longitude and latitude are kept as text; no number format or range is enforced here.
     */
    private String lon;
    private String lat;
    private String speed;
    private String dir;
    private String altitude;
    /**
     * date and timestamp are separate fields, and nothing here keeps them consistent.
     */
    private String date;
    private String timestamp;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public void setTruckID(String truckID) {
        this.truckID = truckID;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
