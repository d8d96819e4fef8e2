// Stand-in, as a Robolectric shadow, for the native side of TripPlanManage in the maker's
// library "sdk" (libsdk.so), which can't be had and can't load on this host. Enabled in
// src/test/resources/robolectric.properties, which also makes Robolectric instrument the class.
// The native side keeps the user's trip plans, destinations and trails. The trip plans the user
// makes on the route page are kept here in memory: added, changed, listed (all, by departure time,
// by name), read and deleted, each change answered through TripPlanManage.NetResultCallback as the
// native side does. Destinations and trails come from its sync with the maker's server, which
// isn't here, so their lists are empty. The other native methods answer Robolectric's default
// (nothing, 0, false, null).
package com.ellaza.android.tripplan;

import com.ellaza.trail.TrailInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(TripPlanManage.class)
public class ShadowTripPlanManage {

    private static final List<TripPlanInfo> plans = new ArrayList<TripPlanInfo>();
    private static final Map<Integer, Integer> lengths = new HashMap<Integer, Integer>();
    private static int lastId;

    @Implementation
    protected static synchronized void nativeAddTripPlan(long arriveTime, int length, TripPlanPointInfo startPoint,
            TripPlanPointInfo endPoint, TripPlanPointInfo[] pasPoints, String endName) {
        TripPlanInfo plan = new TripPlanInfo();
        set(plan, "id", ++lastId);
        fill(plan, arriveTime, startPoint, endPoint, pasPoints);
        lengths.put(lastId, length);
        plans.add(plan);
        answer(TripPlanDelegateBackInfo.enAdd);
    }

    @Implementation
    protected static synchronized void nativeModTripPlan(int planId, long arriveTime, int length,
            TripPlanPointInfo startPoint, TripPlanPointInfo endPoint, TripPlanPointInfo[] pasPoints) {
        TripPlanInfo plan = nativeGetPlanTripDetail(planId);
        if (plan != null) {
            fill(plan, arriveTime, startPoint, endPoint, pasPoints);
            lengths.put(planId, length);
        }
        answer(TripPlanDelegateBackInfo.enModify);
    }

    @Implementation
    protected static synchronized void nativeDelTripPlanOrTrail(STripPlanAndTrailDel[] ids) {
        for (STripPlanAndTrailDel id : ids) {
            plans.remove(nativeGetPlanTripDetail(id.getKey()));
        }
        answer(TripPlanDelegateBackInfo.enDelete);
    }

    @Implementation
    protected static synchronized void delAllTripPlanAndTrail() {
        plans.clear();
    }

    @Implementation
    protected static synchronized TripPlanInfo nativeGetPlanTripDetail(int id) {
        for (TripPlanInfo plan : plans) {
            if (plan.getId() == id) {
                return plan;
            }
        }
        return null;
    }

    @Implementation
    protected static synchronized ArrayList<TripPageInfo> nativeGetTripPlanListAndTrail() {
        return pages(Long.MIN_VALUE, Long.MAX_VALUE, null);
    }

    /** The plans departing between the two times (seconds, both included). */
    @Implementation
    protected static synchronized ArrayList<TripPageInfo> nativeGetTripPlanListAndTrailByTime(long time1, long time2) {
        return pages(time1, time2, null);
    }

    @Implementation
    protected static synchronized ArrayList<TripPageInfo> nativeGetTripPlanListAndTrailByKeyword(String keyword) {
        return pages(Long.MIN_VALUE, Long.MAX_VALUE, keyword);
    }

    private static ArrayList<TripPageInfo> pages(long from, long to, String keyword) {
        ArrayList<TripPageInfo> pages = new ArrayList<TripPageInfo>();
        long now = System.currentTimeMillis() / 1000;
        for (TripPlanInfo plan : plans) {
            String start = plan.getStartPoint().getName();
            String end = plan.getEndPoint().getName();
            if (plan.getPlanDate() < from || plan.getPlanDate() > to
                    || keyword != null && !(contains(start, keyword) || contains(end, keyword))) {
                continue;
            }
            TripPageInfo page = new TripPageInfo();
            set(page, "key", plan.getId());
            set(page, "type", plan.getPlanDate() < now ? TripPlanType.emOverdue : TripPlanType.emValid);
            set(page, "date", plan.getPlanDate());
            set(page, "length", lengths.get(plan.getId()));
            set(page, "startPointName", start);
            set(page, "endPointName", end);
            pages.add(page);
        }
        return pages;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    private static void fill(TripPlanInfo plan, long arriveTime, TripPlanPointInfo startPoint,
            TripPlanPointInfo endPoint, TripPlanPointInfo[] pasPoints) {
        set(plan, "planDate", arriveTime);
        set(plan, "bOverdue", arriveTime < System.currentTimeMillis() / 1000);
        set(plan, "startPoint", startPoint);
        set(plan, "endPoint", endPoint);
        plan.getPassPoint().clear();
        if (pasPoints != null) {
            plan.getPassPoint().addAll(Arrays.asList(pasPoints));
        }
    }

    /** The native side answers each change through the Java bridge, as its server sync would. */
    private static void answer(int operation) {
        TripPlanManage.NetResultCallback(enNetModule.enNetModule_TripPlan, 0, new TripPlanDelegateBackInfo(
                TripPlanDelegateBackInfo.enTripPlan, operation, TripPlanDelegateBackInfo.emTripError_Correct, 0));
    }

    /** The beans have no setters: the native side writes their fields. */
    private static void set(Object bean, String field, Object value) {
        try {
            Field f = bean.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(bean, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
