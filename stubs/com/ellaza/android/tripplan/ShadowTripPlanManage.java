// Stand-in, as a Robolectric shadow, for the native side of TripPlanManage in the maker's
// library "sdk" (libsdk.so), which can't be had and can't load on this host. Enabled in
// src/test/resources/robolectric.properties, which also makes Robolectric instrument the class.
// The native side keeps the user's trip plans, destinations and trails, filled by its sync with
// the maker's server; nothing else adds them, and there is no such server here, so its lists are
// empty. The other native methods answer Robolectric's default (nothing, 0, false, null).
package com.ellaza.android.tripplan;

import com.ellaza.trail.TrailInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

@Implements(TripPlanManage.class)
public class ShadowTripPlanManage {

    @Implementation
    protected static ArrayList<TripPageInfo> nativeGetTripPlanListAndTrail() {
        return new ArrayList<TripPageInfo>();
    }

    @Implementation
    protected static ArrayList<TripPageInfo> nativeGetTripPlanListAndTrailByTime(long time1, long time2) {
        return new ArrayList<TripPageInfo>();
    }

    @Implementation
    protected static ArrayList<TripPageInfo> nativeGetTripPlanListAndTrailByKeyword(String keyword) {
        return new ArrayList<TripPageInfo>();
    }

    @Implementation
    protected static ArrayList<stTripDest> nativeGetWillGoList() {
        return new ArrayList<stTripDest>();
    }

    @Implementation
    protected static ArrayList<stTripDest> nativeGetHaveGoList() {
        return new ArrayList<stTripDest>();
    }

    @Implementation
    protected static ArrayList<TripDestCircleInfo> nativeCollectCityDestCircle(int cityId) {
        return new ArrayList<TripDestCircleInfo>();
    }

    @Implementation
    protected static ArrayList<TripDestCircleInfo> nativeCollectRoadDestCircle(int startIndex, int size) {
        return new ArrayList<TripDestCircleInfo>();
    }

    @Implementation
    protected static ArrayList<TrailInfo> nativeGetMoreTrailInfo() {
        return new ArrayList<TrailInfo>();
    }
}
