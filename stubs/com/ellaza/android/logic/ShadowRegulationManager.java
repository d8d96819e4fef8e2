// Stand-in, as a Robolectric shadow, for the native side of RegulationManager: the maker's library
// "sdk" (libsdk.so), which can't be had and can't load on this host. Enabled in
// src/test/resources/robolectric.properties beside ShadowRegulationInquire, whose rules (the
// regulation service's, see there) it answers on: a city's rules are those whose adminCode is the
// city code, and rule i of a city is the i-th of them in the service's list. Only the natives the
// app calls are here (through RestrictionController, for the city rules page): the count, per
// index the vehicle type, description, id, whether it holds now (a RestrictionStatus, judged as
// ShadowRegulationInquire judges) and the bounds of the region shown on the map. Nothing draws
// that region here, so hiding it (setRegulationDisappear) keeps the natives' default: nothing.
package com.ellaza.android.logic;

import android.graphics.Rect;

import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(RegulationManager.class)
public class ShadowRegulationManager {

    private static List<JSONObject> cityRules(int cityCode) {
        JSONArray all = ShadowRegulationInquire.rules();
        List<JSONObject> mine = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.optJSONObject(i);
            if (r.optInt("adminCode") == cityCode) {
                mine.add(r);
            }
        }
        return mine;
    }

    private static JSONObject rule(int cityCode, int index) {
        List<JSONObject> mine = cityRules(cityCode);
        return index >= 0 && index < mine.size() ? mine.get(index) : null;
    }

    @Implementation
    protected int getRegulationCountAtCitycode(int cityCode) {
        return cityRules(cityCode).size();
    }

    @Implementation
    protected int isRegulationValid(int cityCode, int index, VehicleInfo vehicleInfo, DateTime planDate) {
        JSONObject r = rule(cityCode, index);
        if (r == null) {
            return RestrictionStatus.INVALID;
        }
        return ShadowRegulationInquire.applies(r, vehicleInfo, planDate) ? RestrictionStatus.YES : RestrictionStatus.NO;
    }

    @Implementation
    protected int getRegulationVechileTypeAtIndex(int cityCode, int index) {
        JSONObject r = rule(cityCode, index);
        return r == null ? 0 : r.optInt("vehicleType");
    }

    @Implementation
    protected String getRegulationDescriptionAtIndex(int cityCode, int index) {
        JSONObject r = rule(cityCode, index);
        return r == null ? null : r.optString("description");
    }

    /** The bounds of the rule's region, which the caller shows on the map. */
    @Implementation
    protected Rect setRegualationDisplayAtIndex(int cityCode, int index) {
        JSONObject r = rule(cityCode, index);
        return r == null ? null : new Rect(r.optInt("left"), r.optInt("top"), r.optInt("right"), r.optInt("bottom"));
    }

    @Implementation
    protected long getRegulationIdAtIndex(int cityCode, int index) {
        JSONObject r = rule(cityCode, index);
        return r == null ? 0 : r.optLong("id");
    }
}
