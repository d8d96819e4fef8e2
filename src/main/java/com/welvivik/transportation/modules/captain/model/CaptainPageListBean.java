/*
 * Read-only row for a paged captain listing. It bundles a captain account's identity, login,
 * location and image fields with a driver certificate bean and a user auth bean from the vehicle
 * module, along with platform, order and waybill ids and a reporting outcome. It exposes getters
 * only, so each field holds its Java default unless filled by means other than these methods.
 */
package com.welvivik.transportation.modules.captain.model;

import com.welvivik.transportation.modules.vehicle.model.DriverCertificateInfoBean;
import com.welvivik.transportation.modules.vehicle.model.UserAuthInfoBean;

public class CaptainPageListBean {

    /**
     * Both nested beans are returned as the very references held here and may be null when
     * unfilled, so callers should check them before reading through them.
     */
    private DriverCertificateInfoBean driverCertificateEntity;
    private UserAuthInfoBean driverExtendEntity;
    private String platformId;
    private String platformName;
    private String goodOrderId;
    private String id;
    /**
     * Held as one String despite the plural name; this class does no splitting or parsing of it.
     */
    private String driverIds;
    /**
     * The numeric time and its string form are separate fields, and nothing here derives one from
     * the other, so they can disagree if filled inconsistently.
     */
    private long lastLoginTime;
    private String lastLoginTimeStr;
    private String name;
    private int status;
    private String userCity;
    private String userCounty;
    private String userProvince;
    /**
     * Each place name has a matching code field, but this class does not tie the two together.
     */
    private String userCityCode;
    private String userCountyCode;
    private String userProvinceCode;
    private String userImagePath;
    private String userPhotoPath;
    private int userType;
    private String username;
    private String wayBillId;
    //上报状态
    private int reportStatus;
    //上报时间
    private long reportTime;
    //上报失败原因
    private String reportRemark;
    public DriverCertificateInfoBean getDriverCertificateEntity() {
        return driverCertificateEntity;
    }

    public UserAuthInfoBean getDriverExtendEntity() {
        return driverExtendEntity;
    }

    public String getDriverIds() {
        return driverIds;
    }

    public String getGoodOrderId() {
        return goodOrderId;
    }

    public String getId() {
        return id;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLastLoginTimeStr() {
        return lastLoginTimeStr;
    }

    public String getName() {
        return name;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getReportRemark() {
        return reportRemark;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public long getReportTime() {
        return reportTime;
    }

    public int getStatus() {
        return status;
    }

    public String getUserCity() {
        return userCity;
    }

    public String getUserCityCode() {
        return userCityCode;
    }

    public String getUserCounty() {
        return userCounty;
    }

    public String getUserCountyCode() {
        return userCountyCode;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public String getUserProvinceCode() {
        return userProvinceCode;
    }

    public String getUserImagePath() {
        return userImagePath;
    }

    public String getUserPhotoPath() {
        return userPhotoPath;
    }

    public int getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public String getWayBillId() {
        return wayBillId;
    }
}
