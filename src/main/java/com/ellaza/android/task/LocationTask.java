/*
 * Initializes the location controller. If a last POI with a point is known, it reverse-geocodes
 * that point. The result replaces the last POI and refreshes the my-position marker.
 */
package com.ellaza.android.task;

import com.ellaza.android.controller.LocationController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.overlay.MyPositionHelper;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;

public class LocationTask extends BaseTask {
    @Override
    public void excute() {
        LocationController.InstanceHolder.locationController.init(GlobalUtil.getContext());
       // Both the last POI and its point must be non-null, otherwise no query is made.
       if(MapBarLocationManager.getInstance().getLastPoi()!=null&&MapBarLocationManager.getInstance().getLastPoi().getPoint()!=null){
           LocationController.InstanceHolder.locationController.getMyReverseCodeObj().query(MapBarLocationManager.getInstance().getLastPoi().getPoint(), new OnInverseGeocodeListener() {
               @Override
               public void onInverseGeocode(final InverseGeocodeResult result) {
                   MapBarLocationManager.getInstance().setLastPoi(result.toPOI());
                   MyPositionHelper.getInstance().updateMyPostion();
               }
           });
       }
        // complate() runs right after query() returns, without waiting for the geocode callback.
        complate();
    }
}
