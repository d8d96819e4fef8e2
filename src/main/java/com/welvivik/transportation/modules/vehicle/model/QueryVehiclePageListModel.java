package com.welvivik.transportation.modules.vehicle.model;

/**
 * Request body of the vehicle page query.
 */
public class QueryVehiclePageListModel {
    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
