/*
 * One page of captain rows as the server returns them.
 */
package com.welvivik.transportation.modules.captain.model;

import java.util.ArrayList;

/**
 * One page of captains.
 */
public class CaptainPageModel {
    private int pageNum;
    /**
     * Once true, no further page should be requested.
     */
    private boolean isLastPage;
    private ArrayList<CaptainPageListBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public ArrayList<CaptainPageListBean> getList() {
        return list;
    }
}
