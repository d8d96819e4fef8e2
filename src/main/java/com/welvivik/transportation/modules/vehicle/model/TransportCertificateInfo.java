/*
 * Holds parsed certificate data: vehicle colour, approval number and plate. There are only
 * getters, so the fields stay null unless they are filled elsewhere.
 */
package com.welvivik.transportation.modules.vehicle.model;

/**
 * 行驶证解析数据Model
 */

public class TransportCertificateInfo {

    private String vehColor;  //车身颜色
    private String roadNo;//批准文号
    private String license; //查询车牌号-（原车牌号）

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
