/*
 * Upload record for restriction information, tagged TYPE_RESTRICTINFO in its constructor. It
 * carries a picture value, an address, integer coordinates, float width, height and weight limits,
 * and free-text detail.
 */
package com.fenmerex.navi.util.uploadhelper.bean;

/**
 * 上报的限行信息: 限宽、限高、限重(米、米、吨)与说明。
 */
public class RestrictInfoBean extends BaseBean {

    /**
     * Starts as "" so the picture is never null unless set so, while address and detail start as
     * null.
     */
    private String pic = "";
    private String address;
    private int lat;
    private int lon;
    /**
     * Floats allow fractional limits such as 4.5; all three default to 0 when unset.
     */
    private float limitWidth;
    private float limitHeight;
    private float limitHeavy;
    private String detail;

    /**
     * Setting the type here tags every instance without any step from the caller.
     */
    public RestrictInfoBean() {
        setType(UploadType.TYPE_RESTRICTINFO);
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

    public float getLimitWidth() {
        return limitWidth;
    }

    public void setLimitWidth(float limitWidth) {
        this.limitWidth = limitWidth;
    }

    public float getLimitHeight() {
        return limitHeight;
    }

    public void setLimitHeight(float limitHeight) {
        this.limitHeight = limitHeight;
    }

    public float getLimitHeavy() {
        return limitHeavy;
    }

    public void setLimitHeavy(float limitHeavy) {
        this.limitHeavy = limitHeavy;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
