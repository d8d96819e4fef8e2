package com.welvivik.transportation.modules.vehicle.model;

/**
 * Request body to update a vehicle picture: one certificate picture of the vehicle vehId.
 */
public class UpdateVehiclePicModel {

    private String vehId;
    private int vehCerType;
    private String vehCertificatePath;

    public UpdateVehiclePicModel(String vehId, int vehCerType, String vehCertificatePath) {
        this.vehId = vehId;
        this.vehCerType = vehCerType;
        this.vehCertificatePath = vehCertificatePath;
    }
}
