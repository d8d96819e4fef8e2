/*
 * Holds the road transport certificate number, vehicle colour and plate number, with getters only,
 * so outside code cannot set them.
 */
package com.welvivik.transportation.utils.model.vehicle;

public class TransportCertificateInfo {
    private String roadNo; //道路运输证字号
    private String vehColor; //车辆颜色
    private String license;// 车牌号码

    public String getLicense() {
        return license;
    }

    public String getRoadNo() {
        return roadNo;
    }

    public String getVehColor() {
        return vehColor;
    }
}
