package com.fenmerex.navi.model;

import com.ellaza.android.tripplan.TripPageInfo;

/**
 * One row of the trip and track list: an entry with its selection in delete mode.
 */
public class MultiTripPageInfo {
    private TripPageInfo tripPageInfo;
    private boolean isSelect = false;

    public MultiTripPageInfo(TripPageInfo tripPageInfo) {
        this.tripPageInfo = tripPageInfo;
    }

    public TripPageInfo getTripPageInfo() {
        return tripPageInfo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
