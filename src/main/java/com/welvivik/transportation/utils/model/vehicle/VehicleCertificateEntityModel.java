/*
 * Describes one picture entry attached to a vehicle: creator, creation time, owning vehicle id,
 * type code, path and URL. It has getters only, so outside code reads it but cannot set it.
 */
package com.welvivik.transportation.utils.model.vehicle;

public class VehicleCertificateEntityModel {
    private long createTime;
    private String createUserId;
    private String id;
    private String remark;
    /**
     * Compare against VehicleCerPicType codes, for example 9 for the road transport certificate.
     */
    private int vehCerType;
    private String vehCertificatePath;
    private String vehCertificateUrl;
    private String vehId;

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public int getVehCerType() {
        return vehCerType;
    }

    public String getVehCertificatePath() {
        return vehCertificatePath;
    }

    public String getVehCertificateUrl() {
        return vehCertificateUrl;
    }

    public String getVehId() {
        return vehId;
    }
}
