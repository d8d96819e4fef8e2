/*
 * Upload record for a repair-service point report, tagged TYPE_SERVICE in its constructor, holding
 * a picture value, an address and integer coordinates.
 */
package com.fenmerex.navi.util.uploadhelper.bean;

/**
 * 上报的维修服务点。
 */
public class ServiceBean extends BaseBean {

    /**
     * Starts as "" rather than null, while address starts as null.
     */
    private String pic = "";
    private String address;
    private int lat;
    private int lon;

    /**
     * Setting the type here tags every instance without any step from the caller.
     */
    public ServiceBean() {
        setType(UploadType.TYPE_SERVICE);
    }

    @Override
    public String getPic() {
        return pic;
    }

    @Override
    public void setPic(String pic) {
        this.pic = pic;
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
