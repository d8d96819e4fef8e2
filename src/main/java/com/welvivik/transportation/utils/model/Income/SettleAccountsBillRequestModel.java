/*
 * Paged query for settlement bills: a status filter plus page number and size. The values come
 * from the constructor, the setters can change them, and there are no getters.
 */
package com.welvivik.transportation.utils.model.Income;

public class SettleAccountsBillRequestModel {

    // 账单状态
    private int billStatus;
    private int pageNum;
    private int pageSize;

    /**
     * Values are stored as given with no range check, so a zero or negative page number or size is
     * kept.
     */
    public SettleAccountsBillRequestModel(int billStatus, int pageNum, int pageSize) {
        this.billStatus = billStatus;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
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
}
