/*
 * Carries an image URL and a vehicle license string, with setters only and no default for either.
 */
package com.welvivik.transportation.utils.model.vehicle;

public class TransportCertificateRequestModel {
    private String imageUrl;
    private String vehLicense;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVehLicense(String vehLicense) {
        this.vehLicense = vehLicense;
    }
}
