/*
 * Paged query for settlement bills: a bill status filter, page number, page size and platform id.
 * Each is set by the constructor and replaceable through its own setter, and there are no getters.
 */
package com.welvivik.transportation.modules.income.model;

public class SettleAccountsBillRequestModel {

    private int billStatus;
    private int pageNum;
    private int pageSize;
    private String platformId;

    /**
     * Arguments go in the order status, page number, page size, platform id; the first three are
     * all ints, so swapping any of them still compiles.
     */
    public SettleAccountsBillRequestModel(int billStatus, int pageNum, int pageSize, String platformId) {
        this.billStatus = billStatus;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.platformId = platformId;
    }

    public void setBillStatus(int billStatus) {
        this.billStatus = billStatus;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
