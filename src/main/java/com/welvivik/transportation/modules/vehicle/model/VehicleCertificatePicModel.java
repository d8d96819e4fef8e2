/*
 * Pairs a picture type code with a stored picture path. AddVehicleModel collects these in its
 * certificate list, and both fields are plain get and set with no checks.
 */
package com.welvivik.transportation.modules.vehicle.model;

public class VehicleCertificatePicModel {
    private int vehCerType;  //证件类型
    private String vehCertificatePath;


    public int getVehCerType() {
        return vehCerType;
    }

    public void setVehCerType(int vehCerType) {
        this.vehCerType = vehCerType;
    }

    public String getVehCertificatePath() {
        return vehCertificatePath;
    }

    public void setVehCertificatePath(String vehCertificatePath) {
        this.vehCertificatePath = vehCertificatePath;
    }
}
