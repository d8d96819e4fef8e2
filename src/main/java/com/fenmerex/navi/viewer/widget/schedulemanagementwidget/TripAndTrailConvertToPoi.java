/*
 * Turns trip-plan points, trail names and footprint destinations into Poi objects through one
 * shared instance.
 */
package com.fenmerex.navi.viewer.widget.schedulemanagementwidget;

import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanPointInfo;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.trail.TrailName;

public class TripAndTrailConvertToPoi {

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance at that point.
     */
    public static final class InstanceHolder {
        public static final TripAndTrailConvertToPoi convertToPoi = new TripAndTrailConvertToPoi();
    }

    public static TripAndTrailConvertToPoi getInstance() {
        return InstanceHolder.convertToPoi;
    }

    /**
     * Copies name, address, latitude and longitude; no other Poi fields are filled.
     */
    public Poi tripPlanConvertToPoi(TripPlanPointInfo tripPlanPointInfo) {

        Poi poi = new Poi();
        poi.setName(tripPlanPointInfo.getName());
        poi.setAddress(tripPlanPointInfo.getAddress());
        poi.setLat(tripPlanPointInfo.getLat());
        poi.setLon(tripPlanPointInfo.getLon());
        return poi;
    }

    /**
     * A trail name yields only a name and its combined lon/lat location, so address and separate
     * lat/lon are not set.
     */
    public Poi trailConvertToPoi(TrailName trailName) {

        Poi poi = new Poi();
        poi.setName(trailName.getName());
        poi.setLocation(trailName.getLonlat());
        return poi;
    }

    public Poi footPrintConvertToPoi(stTripDest mTripDest) {

        Poi poi = new Poi();
        poi.setName(mTripDest.getName());
        poi.setAddress(mTripDest.getAddress());
        poi.setLon(mTripDest.getLon());
        poi.setLat(mTripDest.getLat());
        return poi;
    }
}
