/*
 * Upload record for a map error report, tagged TYPE_ERROR in its constructor, with an address and
 * integer coordinates and no picture override.
 */
package com.fenmerex.navi.util.uploadhelper.bean;

/**
 * 上报的地图错误(没有图片)。
 */
public class ErrorBean extends BaseBean {

    private String address;
    /**
     * Coordinates are ints, as in the other upload beans; they default to 0.
     */
    private int lat;
    private int lon;

    public ErrorBean() {
        setType(UploadType.TYPE_ERROR);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getLat() {
        return lat;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public int getLon() {
        return lon;
    }

    public void setLon(int lon) {
        this.lon = lon;
    }
}
