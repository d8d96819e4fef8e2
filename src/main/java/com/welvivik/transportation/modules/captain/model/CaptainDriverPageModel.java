/*
 * One page of captain/driver contract rows as the server returns them.
 */
package com.welvivik.transportation.modules.captain.model;

import java.util.ArrayList;

/**
 * One page of captain/driver contracts.
 */
public class CaptainDriverPageModel {
    private int pageNum;
    /**
     * Once true, the caller stops asking for the next page.
     */
    private boolean isLastPage;
    private ArrayList<CaptainDriverInfoBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public ArrayList<CaptainDriverInfoBean> getList() {
        return list;
    }
}
