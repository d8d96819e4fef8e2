/*
 * Route options: a start point and a list of destinations.
 */
package com.fenmerex.fdnavimanager.bean;

import java.util.ArrayList;

/**
 * 路线规划参数: 起点和目的地 (途经点在前, 终点在最后)
 */
public class FDNaviCompositeOption {
    private FDDestinationInfo start;
    /**
     * The list is null until setDest is called.
     */
    private ArrayList<FDDestinationInfo> dest;

    public FDDestinationInfo getStart() {
        return start;
    }

    public void setStart(FDDestinationInfo start) {
        this.start = start;
    }

    public ArrayList<FDDestinationInfo> getDest() {
        // This returns the stored list itself, so changes made through it change this option.
        return dest;
    }

    public void setDest(ArrayList<FDDestinationInfo> dest) {
        this.dest = dest;
    }
}
