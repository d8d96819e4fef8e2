/*
 * Pairs a photo type code with a path, and AddVehicleModel keeps a list of these. An unset code
 * reads 0, which VehicleCerPicType names VEHICLE_NONE.
 */
package com.welvivik.transportation.utils.model.vehicle;

public class VehicleCertificatePicModel {
    private int vehCerType;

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
