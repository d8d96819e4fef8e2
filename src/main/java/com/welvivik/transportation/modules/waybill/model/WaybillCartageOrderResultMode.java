package com.welvivik.transportation.modules.waybill.model;

import java.util.ArrayList;

/**
 * One page of transport records (cartage orders) of a waybill.
 */
public class WaybillCartageOrderResultMode {
    private boolean hasNextPage;
    private ArrayList<WaybillCartageOrderInfoBean> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public ArrayList<WaybillCartageOrderInfoBean> getList() {
        return list;
    }
}
