/*
 * Read-only record linking one driver to one captain. It holds both parties' names and phones, a
 * contract's begin and end times and link, a status and a creation time. It has only getters and
 * no constructor taking values, so every field keeps its Java default (null for strings, 0 for
 * numbers) unless something fills it without calling these methods.
 */
package com.welvivik.transportation.modules.captain.model;

public class CaptainDriverInfoBean {

    private String id;
    private String driverId;
    private String captainId;
    private String driverName;
    private String driverPhone;
    private String captainName;
    private String captainPhone;
    /**
     * Both contract bounds read as 0 when unfilled, so this bean alone cannot tell a missing time
     * from a real zero value.
     */
    private long contractBeginTime;
    private long contractEndTime;
    private String contractUrl;
    private int status;
    private long createTime;

    public String getCaptainId() {
        return captainId;
    }

    public String getCaptainName() {
        return captainName;
    }

    public String getCaptainPhone() {
        return captainPhone;
    }

    public long getContractBeginTime() {
        return contractBeginTime;
    }

    public long getContractEndTime() {
        return contractEndTime;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
