/*
 * Runs on its own thread to build the trip overlays in a fixed order. It queries TripPlanManage,
 * replaces the data in the TripOverlayHelper singleton, and creates the circle overlays for the
 * three levels. It then adds those overlays to the map and finally posts the completion callback
 * to GlobalUtil's handler. The order matters: overlays are built from the helper's freshly copied
 * lists, and their stored indices are positions in those lists.
 */
package com.fenmerex.navi.util.tripoverlay;

import android.graphics.Color;
import android.graphics.Point;

import com.fenmerex.navi.util.tripoverlay.bean.SRoadCircleInfo;
import com.fenmerex.navi.util.tripoverlay.bean.TripCircleOverlay;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripDestCircleInfo;
import com.ellaza.android.tripplan.TripDestType;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.map.CircleOverlay;
import com.ellaza.mapdal.NativeEnv;

import java.util.ArrayList;

/**
 * 数据搜集线程
 */
public class TripSyncTask extends Thread {
    public interface OnCompleteListener{
        public void oncomplete();
    }
    
    /**
     * Invoked through the handler only after every step of run has finished.
     */
    private OnCompleteListener onCompleteListener;
    
    @Override
    public void run() {
        super.run();
        
        collectData();
        newOverlays();
        addOverlays();
        
        // Posting moves the callback off this worker thread onto the handler's thread, after the
        // overlays are already on the map.
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (onCompleteListener != null) {
                    onCompleteListener.oncomplete();
                }
            }
        });
    }
    
    public void setOnCompleteListener(OnCompleteListener listener) {
        onCompleteListener = listener;
    }
    
    /**
     * 收集数据
     */
    private void collectData() {
        // The native queries run without the lock; the lock is taken only when the helper's data
        // is replaced.
        TripOverlayHelper helper = TripOverlayHelper.getInstance();

        ArrayList<stTripDest> goList = TripPlanManage.nativeGetWillGoList();
        ArrayList<stTripDest> comeList = TripPlanManage.nativeGetHaveGoList();
        ArrayList<TripDestCircleInfo> cityList = TripPlanManage.nativeCollectCityDestCircle(500);
        ArrayList<SRoadCircleInfo> roadList = new ArrayList<SRoadCircleInfo>();

        if (cityList != null) {
            for (TripDestCircleInfo circleInfo : cityList){
                if (circleInfo == null) {
                    continue;
                }
                // Fetches roads once per city id; a later city with the same id reuses the first
                // entry. Checking is a linear scan of roadList, so the cost grows with the square
                // of the number of cities.
                boolean overlap = false;
                // 数据中是否重复收集
                for (int i = 0; i < roadList.size(); i++) {
                    SRoadCircleInfo info = roadList.get(i);
                    if (info.adminCode == circleInfo.getCityID()) {
                        overlap = true;
                        break;
                    }
                }
                
                if (!overlap) {
                    SRoadCircleInfo info = new SRoadCircleInfo();
                    info.adminCode = circleInfo.getCityID();
                    info.roadList = TripPlanManage.nativeCollectRoadDestCircle(
                            circleInfo.getCityID(), 500);

                    roadList.add(info);
                }
            }
        }
        
        NativeEnv.lockSync();
        try {
            // Clearing first removes the previous overlays and data, so repeated loads do not
            // stack up circles.
            helper.clearData();

            // Will-go destinations come before have-gone ones, and detail overlays index this
            // combined order.
            helper.goList.addAll(goList);
            helper.goList.addAll(comeList);
            if (cityList != null) {
                helper.cityDestCircleList.addAll(cityList);
            }
            helper.roadDestCircleList.addAll(roadList);
        } finally {
            NativeEnv.unlockSync();
        }
    }
    
    /**
     * 覆盖物
     */
    private void newOverlays() {
        // Overlays start with radius 0; refeshTrip later sets their real radius from the trip
        // count and zoom. The whole build runs under the native lock so the lists cannot change
        // during indexing.
        NativeEnv.lockSync();
        TripOverlayHelper helper = TripOverlayHelper.getInstance();
        if (helper.cityDestCircleList != null) {
            for (int i = 0; i < helper.cityDestCircleList.size(); i++) {
                TripDestCircleInfo ti = helper.cityDestCircleList.get(i);
                if (ti != null) {
                    Point cityPoint = new Point(
                            ti.getCircleCenter_lon(),ti.getCircleCenter_lat());
                    TripCircleOverlay overlay = new TripCircleOverlay(cityPoint, 0);
                    overlay.setTripLevl(0);
                    // Stores the position in cityDestCircleList, which handleClick uses to find
                    // the clicked city.
                    overlay.setIndex1(i);
                    overlay.setTripCount(ti.getDestNum());
                    setOverlayColor(overlay, ti.getType());

                    helper.tripCircleOverlayCity.add(overlay);
                }
            }
        }

        if (helper.roadDestCircleList != null) {
            for (int i = 0; i < helper.roadDestCircleList.size(); i++) {
                SRoadCircleInfo si = helper.roadDestCircleList.get(i);
                if (si == null || si.roadList == null) {
                    continue;
                }
                for (int j = 0; j < si.roadList.size(); j++) {
                    TripDestCircleInfo ti = si.roadList.get(j);
                    if (ti == null) {
                        continue;
                    }
                    Point roadPoint = new Point(
                            ti.getCircleCenter_lon(), ti.getCircleCenter_lat());
                    TripCircleOverlay overlay = new TripCircleOverlay(roadPoint, 0);
                    overlay.setTripLevl(1);
                    // index1 is the city entry and index2 the road within its roadList. Skipped
                    // null entries leave gaps, but the indices are still true list positions.
                    overlay.setIndex1(i);
                    overlay.setIndex2(j);
                    overlay.setTripCount(ti.getDestNum());
                    setOverlayColor(overlay, ti.getType());

                    helper.tripCircleOverlayRoad.add(overlay);
                }
            }
        }

        if (helper.goList != null) {
            for (int i = 0; i < helper.goList.size(); i++) {
                stTripDest trip = helper.goList.get(i);
                if (trip != null) {
                    Point tripPoint = new Point(trip.getLon(), trip.getLat());

                    TripCircleOverlay overlay = new TripCircleOverlay(
                            tripPoint, 0);
                    overlay.setTripLevl(2);
                    overlay.setIndex1(i);
                    // Each destination counts as one trip, so detail circles always get the
                    // smallest radius.
                    overlay.setTripCount(1);
                    setOverlayColor(overlay, trip.getType());

                    helper.tripCircleOverlayDetail.add(overlay);
                }
            }
        }
        
        NativeEnv.unlockSync();
    }
    
    /**
     * Adds all three levels at once; refeshTrip decides which level is hidden.
     */
    private void addOverlays() {
        NativeEnv.lockSync();
        TripOverlayHelper helper = TripOverlayHelper.getInstance();
        helper.addOverlay(helper.tripCircleOverlayCity);
        helper.addOverlay(helper.tripCircleOverlayRoad);
        helper.addOverlay(helper.tripCircleOverlayDetail);
        NativeEnv.unlockSync();
    }

    /**
     * Will-go destinations get blue and every other type gets green. The fill uses alpha B2 (178
     * of 255, about 70% opaque) over the same colour as the opaque border. The circle is also
     * marked clickable.
     */
    private void setOverlayColor(CircleOverlay overlay, int type) {
        int borderColor;
        int color;
        if (type == TripDestType.emWillGo) {
            borderColor = Color.parseColor("#FF1681F9");
            color = Color.parseColor("#B21681F9");
        } else {
            borderColor = Color.parseColor("#FF009956");
            color = Color.parseColor("#B2009956");
        }
        overlay.setColor(color);
        overlay.setBorderColor(borderColor);
        overlay.setBorderWidth(2);

        overlay.setClickable(true);
    }    
}
