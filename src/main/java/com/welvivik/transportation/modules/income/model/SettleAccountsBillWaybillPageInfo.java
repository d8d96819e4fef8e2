/*
 * One page of settled waybill bills, with a total across all pages.
 */
package com.welvivik.transportation.modules.income.model;

import java.util.ArrayList;

/**
 * One page of settled waybill bills.
 */
public class SettleAccountsBillWaybillPageInfo {
    /**
     * Count across all pages, not the size of this page's list.
     */
    private int total;
    /**
     * Once true, no further page is requested.
     */
    private boolean isLastPage;
    private ArrayList<SettleAccountsBillWaybillEnity> list;

    public int getTotal() {
        return total;
    }

    public boolean getIsLastPage() {
        return isLastPage;
    }

    public ArrayList<SettleAccountsBillWaybillEnity> getList() {
        return list;
    }
}
