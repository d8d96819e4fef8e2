/*
 * Holds whether this page is the last one and its waybills, both read-only; the list stays null if
 * it was never set.
 */
package com.welvivik.transportation.modules.waybill.model;

import java.util.ArrayList;

/**
 * One page of waybills.
 */
public class WayBillResultInfo {
    private boolean isLastPage;
    private ArrayList<WayBillListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public ArrayList<WayBillListInfo> getList() {
        return list;
    }
}
