/*
 * Runs trip-plan, trail and saved-destination operations off the calling thread, each public
 * method starting a new thread that makes one TripPlanManage call. Callers return at once and get
 * no result or completion signal. Because every call gets its own thread, two calls issued back to
 * back, such as delDest followed by synchronizeTripDest, may run in either order. The
 * parameterless addDest checks the auto-record preference, reverse geocodes the last known
 * position, and hands the resulting POI to the six-argument addDest, which again runs on its own
 * thread.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import android.graphics.Point;

import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.tripplan.STripPlanAndTrailDel;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.TripPlanPointInfo;

/**
 * Only static members; the reverse-geocode helper is shared by every call to the parameterless
 * addDest.
 */
public class TripPlanAndTrailOperationWidget {

    //反地理编码解析poi
    private static MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();
    /**
     * 删除行程规划或轨迹
     */
    public static void delTripPlanOrTrail(final STripPlanAndTrailDel[] delIdx) {
        // The array reference is captured rather than copied, so the caller must not change delIdx
        // until the worker thread has used it.
        new Thread(new Runnable(){
            @Override
            public void run() {
                TripPlanManage.nativeDelTripPlanOrTrail(delIdx);
            }
        }).start();
    }

    /**
     * 删除收藏点
     */
    public static void delDest(final int idx) {
        new Thread(new Runnable(){
            @Override
            public void run() {
                TripPlanManage.nativeDelDest(idx);
            }
        }).start();
    }

    /**
     * 删除多个收藏点
     */
    public static void delDests(final int[] idx) {
        // As with delDest, the idx array is passed by reference into the thread and should not be
        // changed after the call.
        new Thread(new Runnable(){
            @Override
            public void run() {
                TripPlanManage.nativeDelDests(idx);
            }
        }).start();
    }

    /**
     * 添加行程规划
     */
    public static void addTripPlan(final long plandate, final int role,
                                   final TripPlanPointInfo startpoint, final TripPlanPointInfo endpoint,
                                   final TripPlanPointInfo[] passpoint, final String strPlanName) {
        // passpoint and the start and end point objects are captured by reference, so they must
        // stay unchanged until the thread runs.
        new Thread(new Runnable(){
            @Override
            public void run() {
                TripPlanManage.nativeAddTripPlan(plandate, role, startpoint, endpoint, passpoint, strPlanName);
            }
        }).start();
    }

    /**
     * 修改行程规划
     */
    public static void modTripPlan(final int indexID, final long plandate, final int role,
                                   final TripPlanPointInfo startpoint, final TripPlanPointInfo endpoint,
                                   final TripPlanPointInfo[] passpoint) {
        // indexID picks the plan to replace; the new values are applied in the background with no
        // confirmation back to the caller.
        new Thread(new Runnable(){
            @Override
            public void run() {
                TripPlanManage.nativeModTripPlan(indexID, plandate, role, startpoint, endpoint, passpoint);
            }
        }).start();
    }

    /**
     * 添加收藏点
     */
    public static void addDest(final int x, final int y, final int cityID, final String strName, final String strAddr, final String strRoadName) {

        // x and y come in the same integer form as Poi's getLon and getLat, as the auto-record
        // path below passes them straight through.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TripPlanManage.nativeAddDest(x, y, cityID, strName, strAddr, strRoadName);
            }
        }).start();

    }

    /**
     * 删除所有的行程规划和轨迹
     */
    public static void delAllTripPlanAndTrail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TripPlanManage.delAllTripPlanAndTrail();
            }
        }).start();
    }

    /**
     * 同步收藏点
     */
    public static void synchronizeTripDest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TripPlanManage.nativeSynchronizeTripDest();
            }
        }).start();
    }


    /**
     * 同步行程和轨迹
     */
    public static void synchronizeTripPlan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TripPlanManage.nativeSynchronizeTripPlan();
            }
        }).start();
    }

    /**
     * 关闭导航自动添加收藏点
     */
    public static void addDest() {

        // The preference is read on each call; when it is off, nothing is queried or saved.
        if(FDUserPreference.AUTO_RECORD_END_LOCATION.get()){

            // The last position known to the location controller is used as the point to save.
            Point anchor = LocationController.getInstance().getLastPos();
            myInverseGeocodeHelper.query(anchor,new OnInverseGeocodeListener() {
                @Override
                public void onInverseGeocode(InverseGeocodeResult result) {
                    // A null result or a result without a geocode object saves nothing.
                    if(result != null && result.getInverseGeocodeObject() != null){
                        Poi poi = result.toPOI();
                        int x = poi.getLon();
                        int y = poi.getLat();
                        int cityID = poi.getCityID();
                        String strName = poi.getName();
                        String strAddr = poi.getAddress();
                        // When the POI has no road name, the address stands in, so a POI with
                        // address A and no road is saved with road A.
                        String road = poi.getRoad() == null ? strAddr : poi.getRoad();
                        // Calls the six-argument overload, so the save itself happens on yet
                        // another new thread.
                        addDest(x, y, cityID, strName, strAddr, road);
                    }
                }
            });
        }
    }

}
