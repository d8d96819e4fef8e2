/*
 * After a destination is chosen, searches for parking near it and puts up to five nearby results
 * on the parking overlay. Drawing waits until the search result and the route have both arrived
 * while navigation is active. The two flags act as a join: the search listener sets hasGotResult,
 * hasRouted() sets hasRouted, and whichever comes second lets setAllParking draw and then reset
 * both. The endPoi field marks the current search, and a result whose query POI is not that same
 * object is ignored. exitParkingSearch resets every field and clears the overlay.
 */
package com.ellaza.android.manager;

import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;

import java.util.ArrayList;

/**
 * 搜索目的地附近的停车场
 *
 */
public class RouteToParkingHelper {
    /**
     * Set when a matching search result has been filtered; reset after drawing or on exit.
     */
    private boolean hasGotResult = false;
    /**
     * Set when routing is done; reset together with hasGotResult.
     */
    private boolean hasRouted = false;
    /**
     * Destination of the latest search. It is compared by reference with each listener's queryPoi,
     * so only the newest search's result is used.
     */
    private Poi endPoi;
    /**
     * Filtered parking results in response order, never more than five after filtering.
     */
    private ArrayList<Poi> parkingPois = new ArrayList<Poi>();
    private MapPoiOverlaySetManager parkingInstance = MapPoiOverlaySetManager.getMapParkingInstance();
    /**
     * Largest distance from the destination, in the units GISUtils.calculateDistance returns, for
     * a result to be kept.
     */
    private static final int SearchRadius = 500; //搜索半径

    private RouteToParkingHelper() {};

    public static final class InstanceHolder {
        public static final RouteToParkingHelper routeToParkingHelper = new RouteToParkingHelper();
    }

    /**
     * If the search result is already in, this call draws the parking at once.
     */
    protected void hasRouted() {
        hasRouted = true;
        setAllParking();
    }

    private void setAllParking() {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            String log = String.valueOf(this);
            boolean navi = NaviStatus.NAVI_RELATED.isActive();
            boolean got = hasGotResult;
            boolean route = hasRouted;
            int size = parkingPois.size();
            Log.d(LogTag.QUERY, " -->> , this = " + log + ",  NaviStatus.NAVI_RELATED.isActive() = " + navi + ",  hasGotResult = " + got + ",  hasRouted = " + route
                    + ",  parkingPois.size() = " + size);
        }
        // If any condition is false, the flags stay set and a later call can complete the draw.
        // Both flags are reset even when no parking was found, so the next draw needs a fresh
        // result and a fresh route.
        if (NaviStatus.NAVI_RELATED.isActive() && hasGotResult && hasRouted) {
            if (parkingPois.size() > 0) {
                parkingInstance.setAll(parkingPois);
            }
            hasGotResult = false;
            hasRouted = false;
        }
    }

    public void cleanAllParking() {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            String log = String.valueOf(this);
            Log.d(LogTag.QUERY, " -->> , this = " + log + ", cleanAllParking()");
        }
        // Only the overlay is cleared; the flags and the list keep their values.
        parkingInstance.clearAll();
    }

    public void exitParkingSearch() {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            String log = String.valueOf(this);
            Log.d(LogTag.QUERY, " -->> , this = " + log + ", exitParkingSearch, clean all data ");
        }
        hasGotResult = false;
        hasRouted = false;
        parkingPois.clear();
        endPoi = null;
        cleanAllParking();
    }

    protected void searchParking(Poi endPoi) {
        // Walking navigation gets no parking search.
        if (NaviStatus.NAVI_WALK.isActive()) {
            return;
        }
        if (endPoi == null) {
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                String log = String.valueOf(this);
                Log.d(LogTag.QUERY, " -->> , this = " + log + ", endPoi is null, cancel");
            }
            return;
        }
        this.endPoi = endPoi;
        // The old overlay and list are cleared before the new search, so parking from a previous
        // destination is not shown while this one runs.
        cleanAllParking();
        if (parkingPois.size() > 0) {
            parkingPois.clear();
        }
        // Builds a keyword search for parking around the destination point, within the
        // destination's city.
        SearchInfoBean bean = new SearchInfoBean();
        bean.setKeyWords("停车场");
        bean.setVisitorSrc("10010");
        bean.setCity(endPoi.getCity());
        bean.setUserNearby(true);
        bean.setSearchPoint(endPoi.getPoint());
        bean.setUseLocation(true);
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            String log = String.valueOf(this);
            String s = String.valueOf(bean);
            Log.d(LogTag.QUERY, " -->> , this = " + log + ", bean = " + s);
        }
        ParkingSearchListener listener = new ParkingSearchListener();
        // The listener remembers which destination it searched for, so a late result can be
        // recognised as stale.
        listener.setQueryPoi(endPoi);
        SearchController.InstanceHolder.searchController.doSearch(bean, listener);
    }

    private void getNearestParking(ArrayList<Poi> pois) {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            String log = String.valueOf(this);
            int size = pois == null ? 0 : pois.size();
            Log.d(LogTag.QUERY, " -->> , this = " + log + ", pois.size() = " + size);
        }
        // A null or empty result clears the list.
        if (pois == null || pois.size() <= 0) {
            parkingPois.clear();
            return;
        }
        double distance;
        // Results are kept in response order, not sorted by distance. For example, results at
        // distances 120, 700 and 300 keep the first and third, and the loop stops once five are
        // kept.
        for (Poi poi : pois) {
            // At this point endPoi is the same object as the listener's queryPoi, because the
            // caller has already checked this.
            distance = GISUtils.calculateDistance(poi.getPoint(), endPoi.getPoint());
            if (distance <= SearchRadius) {
                parkingPois.add(poi);
            }
            if (parkingPois.size() >= 5) {
                break;
            }
        }
    }

    private class ParkingSearchListener implements QueryListener {
        private Poi queryPoi;

        public Poi getQueryPoi() {
            return queryPoi;
        }

        public void setQueryPoi(Poi queryPoi) {
            this.queryPoi = queryPoi;
        }

        @Override
        public void onResult(QueryResponse response) {
            if (response == null) {
                if (Log.isLoggable(LogTag.QUERY, 2)) {
                    String log = String.valueOf(this);
                    Log.d(LogTag.QUERY, " -->> , this = " + log + ", Result: query return null ");
                }
                return;
            }
            if (response instanceof NormalQueryResponse) {
                NormalQueryResponse normalQueryResponse = (NormalQueryResponse) response;
                // Only status code 0 is treated as success; any other code just logs.
                if (normalQueryResponse.getStatusCode() == 0) {
                    if (Log.isLoggable(LogTag.QUERY, 2)) {
                        String log = String.valueOf(this);
                        Log.d(LogTag.QUERY, " -->> , this = " + log + ", Result: query return succeed ");
                    }
                    // This is a reference comparison. If searchParking ran again or
                    // exitParkingSearch cleared endPoi, this result is dropped and both flags stay
                    // as they are.
                    if (endPoi == getQueryPoi()) {
                        getNearestParking(normalQueryResponse.getPois());
                        // The flag is set before setAllParking so that the draw can happen now if
                        // routing has already finished.
                        hasGotResult = true;
                        setAllParking();
                    } else {
                        if (endPoi != null) {
                            if (Log.isLoggable(LogTag.QUERY, 2)) {
                                String log = String.valueOf(this);
                                String queryPointStr = String.valueOf(getQueryPoi().getPoint());
                                String oriEndPoiStr = String.valueOf(endPoi.getPoint());
                                Log.d(LogTag.QUERY, " -->> , this = " + log + ", Result: endPoi has changed "
                                        + ".queryEndPoi= " + queryPointStr + ", oriEndPoi = " + oriEndPoiStr);
                            }
                        } else {
                            if (Log.isLoggable(LogTag.QUERY, 2)) {
                                String log = String.valueOf(this);
                                Log.d(LogTag.QUERY, " -->> , this = " + log + ", Result: endPoi is null! ");
                            }
                        }

                    }
                } else {

                    if (Log.isLoggable(LogTag.QUERY, 2)) {
                        String log = String.valueOf(this);
                        Log.d(LogTag.QUERY, " -->> , this = " + log + ", Result: query return failed ");
                    }
                }
            } else {

                if (Log.isLoggable(LogTag.QUERY, 2)) {
                    String log = String.valueOf(this);
                    Log.d(LogTag.QUERY, " -->> , this = " + log + ", Result: query error ");
                }
            }
        }

    }

}
