package com.fenmerex.navi.model;

import com.ellaza.trail.TrailInfo;

/**
 * One row of the track list: a track with its selection in delete mode.
 */
public class MultiTrailInfo {
    private TrailInfo trailInfo;
    private boolean isSelect = false;

    public MultiTrailInfo(TrailInfo trailInfo) {
        this.trailInfo = trailInfo;
    }

    public TrailInfo getTrailInfo() {
        return trailInfo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
