/*
 * Last-page flag and the complaint items of one page, both read-only. The flag's getter is named
 * getIsLastPage, and the list stays null if it was never set.
 */
package com.welvivik.transportation.modules.waybill.model;

import java.util.ArrayList;

/**
 * One page of complaints.
 */
public class WaybillComplainResult {
    private boolean isLastPage;
    private ArrayList<WaybillComplainListItem> list;

    public boolean getIsLastPage() {
        return isLastPage;
    }

    public ArrayList<WaybillComplainListItem> getList() {
        return list;
    }
}
