/*
 * Request model for a driver grabbing a waybill, naming the grab record and the vehicle, with the
 * trailer id and plate left to setters.
 */
package com.welvivik.transportation.modules.order.model;

public class DriverGrabOrderRequestModel {
    private String waybillGrabId;           //运单抢单表id
    private String vehId;                   //车辆id
    private String vehLicense;              //车牌
    private String coupleCarId;             //挂车id
    private String coupleCarLicense;        //挂车车牌

    /**
     * This is the only constructor, so every instance, including the bargain subclass through
     * super, is built with these three values. coupleCarId and coupleCarLicense stay null until
     * their setters run.
     */
    public DriverGrabOrderRequestModel( String waybillGrabId, String vehId, String vehLicense) {
        this.waybillGrabId = waybillGrabId;
        this.vehId = vehId;
        this.vehLicense = vehLicense;
    }

    public String getWaybillGrabId() {
        return waybillGrabId;
    }

    public void setWaybillGrabId(String waybillGrabId) {
        this.waybillGrabId = waybillGrabId;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getVehLicense() {
        return vehLicense;
    }

    public void setVehLicense(String vehLicense) {
        this.vehLicense = vehLicense;
    }

    public String getCoupleCarId() {
        return coupleCarId;
    }

    public void setCoupleCarId(String coupleCarId) {
        this.coupleCarId = coupleCarId;
    }

    public String getCoupleCarLicense() {
        return coupleCarLicense;
    }

    public void setCoupleCarLicense(String coupleCarLicense) {
        this.coupleCarLicense = coupleCarLicense;
    }
}
