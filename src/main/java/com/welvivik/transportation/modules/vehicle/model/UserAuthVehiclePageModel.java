/*
 * Read-only page of a paged vehicle query: the page number, whether this is the last page, and
 * that page's vehicles. The list stays null if it was never set.
 */
package com.welvivik.transportation.modules.vehicle.model;

import java.util.ArrayList;

/**
 * One page of the user's vehicles.
 */
public class UserAuthVehiclePageModel {
    private int pageNum;
    private boolean isLastPage;
    private ArrayList<VehicleInfoModel> list;

    public int getPageNum() {
        return pageNum;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public ArrayList<VehicleInfoModel> getList() {
        return list;
    }
}
