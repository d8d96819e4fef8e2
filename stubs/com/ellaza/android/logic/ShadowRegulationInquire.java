// Stand-in, as a Robolectric shadow, for the native side of RegulationInquire: the maker's library
// "sdk" (libsdk.so), which can't be had and can't load on this host. Enabled in
// src/test/resources/robolectric.properties beside ShadowFDLogic. As the native side does, it takes
// the cities' truck-ban rules from the regulation service (UrlType 15 of the service URL list,
// served by the library server's replacement) and judges against them: a point is restricted for a
// truck when it lies in a rule's region, the plan time falls in the rule's hours and the truck's
// total weight reaches the rule's limit. Rule i of the list is the index the callers pass back.
package com.ellaza.android.logic;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@Implements(RegulationInquire.class)
public class ShadowRegulationInquire {

    /** The rules, fetched once from the regulation service; empty when it can't be reached. */
    private static JSONArray rules;

    /** Also ShadowRegulationManager's rules, so both natives answer on the same list. */
    static synchronized JSONArray rules() {
        if (rules == null) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(UrlHelper.getInstance().getUrl(UrlType.TYPE_REGULATION)).openConnection();
                try (InputStream in = c.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    rules = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("regulations");
                }
            } catch (Exception e) {
                return new JSONArray();
            }
        }
        return rules;
    }

    private static JSONObject rule(int index) {
        JSONArray all = rules();
        return index >= 0 && index < all.length() ? all.optJSONObject(index) : null;
    }

    private static boolean inRegion(JSONObject r, Point p) {
        return p != null && p.x >= r.optInt("left") && p.x <= r.optInt("right")
                && p.y >= r.optInt("bottom") && p.y <= r.optInt("top");
    }

    /** Whether rule r holds for the truck at the plan time (now when none is given). */
    static boolean applies(JSONObject r, VehicleInfo vehicle, DateTime date) {
        int hour = (date == null ? new DateTime() : date).hours;
        return vehicle != null && vehicle.weight >= r.optInt("minWeight")
                && hour >= r.optInt("fromHour") && hour < r.optInt("toHour");
    }

    /** Index of the first rule whose region holds the point, or -1. */
    private static int regionAt(Point p) {
        JSONArray all = rules();
        for (int i = 0; i < all.length(); i++) {
            if (inRegion(all.optJSONObject(i), p)) {
                return i;
            }
        }
        return -1;
    }

    @Implementation
    protected boolean nativeIsCityRegulationExsist(Point geoPoint) {
        return regionAt(geoPoint) >= 0;
    }

    /** 1 when the truck may not enter the point at the plan time, else 0. */
    @Implementation
    protected int nativeIsPtEnterRegulation(Point geoPoint, VehicleInfo vehicleInfo, DateTime planDate) {
        JSONArray all = rules();
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.optJSONObject(i);
            if (inRegion(r, geoPoint) && applies(r, vehicleInfo, planDate)) {
                return 1;
            }
        }
        return 0;
    }

    /** Answers through RegulationInquire.onRegulationResult, as the native side calls back. */
    @Implementation
    protected void nativeIsPtInRegulation(Point geoPoint, VehicleInfo vehicleInfo, DateTime planDate) {
        int index = regionAt(geoPoint);
        JSONObject r = rule(index);
        int in = r != null && applies(r, vehicleInfo, planDate) ? RestrictionStatus.YES : RestrictionStatus.NO;
        RegulationInquire.onRegulationResult(r != null, in, index, r == null ? 0 : r.optInt("id"), vehicleInfo);
    }

    @Implementation
    protected int isRegulationValid(int index, VehicleInfo vehicleInfo, DateTime planDate) {
        JSONObject r = rule(index);
        return r != null && applies(r, vehicleInfo, planDate) ? 1 : 0;
    }

    @Implementation
    protected int getRegulationVechileTypeAtIndex(int index) {
        JSONObject r = rule(index);
        return r == null ? 0 : r.optInt("vehicleType");
    }

    @Implementation
    protected String getRegulationDescriptionAtIndex(int index) {
        JSONObject r = rule(index);
        return r == null ? null : r.optString("description");
    }

    @Implementation
    protected Rect setRegulationDisplayAtIndex(int index) {
        JSONObject r = rule(index);
        return r == null ? null : new Rect(r.optInt("left"), r.optInt("top"), r.optInt("right"), r.optInt("bottom"));
    }

    @Implementation
    protected long getRegulationIdAtIndex(int index) {
        JSONObject r = rule(index);
        return r == null ? 0 : r.optLong("id");
    }
}
