/*
 * Static, globally reachable references to the map view and the view groups, button and status-bar
 * views around it. Nothing in this class assigns them, so each is null until it is set from
 * outside.
 */
package com.ellaza.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmerex.navi.util.statusbarutil.StatusBarHeightView;
import com.ellaza.android.intermediate.map.MMapView;

public class ViewHolder {

    public static MMapView mMapView;
    public static ViewGroup rootViewGroup;
    public static ViewGroup viewInCenter;
    public static Button btnView;
    public static ViewGroup interlayerContainer;
    public static StatusBarHeightView viewAboveMap;
    public static StatusBarHeightView viewAboveMapTop;

    public static View cursorDistanceView;
}
