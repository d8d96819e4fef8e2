/*
 * Answers inverse-geocode queries, but answers points that FDLogic matches with a fixed address
 * built locally instead of a lookup, and passes every other point to the inherited geocoder. The
 * result listener is a field shared with the base class. query(Point, listener) stores it before
 * querying, and clearInverseGeocodeListener drops it so that later results reach no one.
 */
package com.fenmerex.navi.util.decodelocation;

import android.graphics.Point;

import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.query.inverse.impl.InverseGeocodeData;
import com.ellaza.android.query.inverse.impl.InverseGeocodeImpl;

public class MyInverseGeocodeHelper extends InverseGeocodeImpl {

    @Override
    public void query(Point point) {

        // The TW check runs before the area check, so a point that matches both gets the first
        // answer. In either local branch the listener is called at once, on the caller's thread,
        // and no base query starts.
        if (FDLogic.getInstance().isMatchTW(point.x,point.y)) {
            InverseGeocodeData mTWAddress = new InverseGeocodeData();
            mTWAddress.setProvince("");
            mTWAddress.setCity("");
            mTWAddress.setArea("");
            mTWAddress.setName("台湾省");
            mTWAddress.setAddress("暂无详细信息");
            // The queried point serves as both the point and the navigation point, since no
            // coordinate lookup is done.
            mTWAddress.setNavPoint(point);
            mTWAddress.setRoadName("");
            mTWAddress.setPoint(point);
            if (inverseGeocodeListener != null) {
                inverseGeocodeListener.onInverseGeocode(new InverseGeocodeResult(point, mTWAddress));
            }
        }else if (FDLogic.getInstance().isMatchArea(point.x, point.y)) {
            // Built like the branch above, but with a different name.
            InverseGeocodeData mTWAddress = new InverseGeocodeData();
            mTWAddress.setProvince("");
            mTWAddress.setCity("");
            mTWAddress.setArea("");
            mTWAddress.setName("中国");
            mTWAddress.setAddress("暂无详细信息");
            mTWAddress.setNavPoint(point);
            mTWAddress.setRoadName("");
            mTWAddress.setPoint(point);
            if (inverseGeocodeListener != null) {
                inverseGeocodeListener.onInverseGeocode(new InverseGeocodeResult(point, mTWAddress));
            }
        } else {
            // Only points that neither FDLogic check matches reach the base geocoder.
            super.query(point);
        }
    }

    /**
     * Overwrites the shared listener before querying, so calling this again with another listener
     * replaces the first one.
     */
    public void query(Point point,OnInverseGeocodeListener listener) {
        inverseGeocodeListener = listener;
        this.query(point);
    }

    public void clearInverseGeocodeListener() {
        inverseGeocodeListener = null;
    }

    public void cancel() {
        super.cancelQuery();
    }

}
