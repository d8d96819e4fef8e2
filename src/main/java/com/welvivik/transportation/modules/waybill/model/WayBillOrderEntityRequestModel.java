/*
 * The constructor sets the status, page number, page size and area name. Only the page number and
 * area name can change later, so one request can move to another page or area while its status and
 * page size stay fixed.
 */
package com.welvivik.transportation.modules.waybill.model;

/**
 * Request body of the waybill page query by status.
 */
public class WayBillOrderEntityRequestModel {
    private int orderStatus;
    private int pageNum;
    private int pageSize;
    private String areaName;

    public WayBillOrderEntityRequestModel(int orderStatus, int pageNum, int pageSize, String areaName) {
        this.orderStatus = orderStatus;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.areaName = areaName;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
