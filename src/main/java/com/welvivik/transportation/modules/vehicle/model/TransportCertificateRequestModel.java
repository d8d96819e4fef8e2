/*
 * Request body asking for a vehicle certificate picture to be parsed, carrying the image URL and
 * the plate number, both written only through setters.
 */
package com.welvivik.transportation.modules.vehicle.model;

public class TransportCertificateRequestModel {
    /**
     * 行驶证图片地址，必须是可访问url
     */
    private String imageUrl;
    /**
     * 车牌号
     */
    private String vehLicense;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVehLicense(String vehLicense) {
        this.vehLicense = vehLicense;
    }
}
