package com.welvivik.transportation.modules.vehicle.model;

/**
 * 车证件
 */
public class VehicleCertificateEntityModel {
//    createTime	long	N	创建时间。格式：时间戳
//    createUserId	String	N	司机ID
//    id	String	Y	唯一Id
//    remark	String	Y	备注
//    vehCerType	int	N	证件类型
//    vehCertificatePath	String	N	【非更新】车辆证件路径
//    vehCertificateUrl	String	N	【非更新】公网可访问图片路径
//    vehId	String	Y	车辆Id


    private long createTime;
    private String createUserId;
    private String id;
    private String remark;
    /**
     * Takes VehicleCerPicType codes. 0 is VEHICLE_NONE and is also the value when nothing is
     * filled.
     */
    private int vehCerType;  //证件类型
    /**
     * The table above marks path and URL as non-update, so they are read back but not sent when
     * updating.
     */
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
