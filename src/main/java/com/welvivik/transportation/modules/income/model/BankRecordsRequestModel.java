package com.welvivik.transportation.modules.income.model;

/**
 * Request body of the bank record page query.
 */
public class BankRecordsRequestModel {
    private int pageNum;
    private int pageSize;
    private String platformId;

    public BankRecordsRequestModel(int pageNum, int pageSize, String platformId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.platformId = platformId;
    }
}
