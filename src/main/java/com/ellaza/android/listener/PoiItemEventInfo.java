package com.ellaza.android.listener;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.mapdal.PoiItem;

/**
 * All POI click event info 
 */

public class PoiItemEventInfo extends BaseEventInfo<POIEventType> {

    /**
     * Public field, set and read directly, with no accessor methods.
     */
    public PoiItem poiItem;
}
