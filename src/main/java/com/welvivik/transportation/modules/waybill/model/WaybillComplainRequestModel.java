/*
 * Page number, page size and status are all set in the constructor. Page number and status have
 * setters for paging and for switching the status, while page size stays fixed.
 */
package com.welvivik.transportation.modules.waybill.model;

/**
 * Request body of the complaint page query.
 */
public class WaybillComplainRequestModel {
    private int pageNum;
    private int pageSize;
    private int status;

    public WaybillComplainRequestModel(int pageNum, int pageSize, int status) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.status = status;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
