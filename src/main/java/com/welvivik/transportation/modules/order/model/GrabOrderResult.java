/*
 * One page of grab orders.
 */
package com.welvivik.transportation.modules.order.model;

import java.util.ArrayList;

/**
 * One page of grab orders.
 */
public class GrabOrderResult {
    /**
     * Once true, the caller stops paging.
     */
    private boolean isLastPage;
    private ArrayList<GrabOrderListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public ArrayList<GrabOrderListInfo> getList() {
        return list;
    }
}
