/*
 * One page of bank records.
 */
package com.welvivik.transportation.modules.income.model;

import java.util.ArrayList;

/**
 * One page of bank records.
 */
public class BankRecordPageInfo {
    private boolean isLastPage;
    private ArrayList<BankRecordEntityBean> list;

    /**
     * Named getIsLastPage rather than isLastPage; callers stop paging when it returns true.
     */
    public boolean getIsLastPage() {
        return isLastPage;
    }

    public ArrayList<BankRecordEntityBean> getList() {
        return list;
    }
}
