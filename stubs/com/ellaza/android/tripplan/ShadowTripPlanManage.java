// Stand-in, as a Robolectric shadow, for the native side of TripPlanManage in the maker's
// library "sdk" (libsdk.so), which can't be had and can't load on this host. Enabled in
// src/test/resources/robolectric.properties, which also makes Robolectric instrument the class.
// The native side keeps the user's trip plans, destinations and trails. The trip plans the user
// makes on the route page are kept here in memory: added (with the end name the route page gives,
// handed back as the end point's name), changed (the end named as the add path names it: its
// address, else its name), listed (all, by departure time, by name), read and deleted, each change
// answered through TripPlanManage.NetResultCallback on the main looper.
// So are the trails the truck records (by hand or along a route): a recording keeps its start name
// and time, takes the truck's positions from the engine's location feed
// (GpsTracker, GPS fixes moved onto the map's coordinates as the library's location manager moves
// them) while it runs, and when ended and saved becomes a trail with its points, start and end
// names, times and length, listed with the trip plans (while it runs, as a recording), readable by
// its key and deleted. Plans and trails share one key count, so a key names either. The speed
// limits along the way aren't known here, so no point counts as speeding. With a user logged in
// (nativeSetUserId: user id, credential, the library server's address, the offset to its clock)
// and trail upload on (nativeSetAutoUpLoadTrail), a saved trail is uploaded as a file to the
// library server (user/track/uploadTrack, signed as the library signs its calls) and keeps the
// file's address it answers (fileUrl); a share code is resolved through that server
// (user/share/getShareTrack) to the shared trail's file, read into the shared trail. The footprint
// counts are those of the places gone to (the saved trails' ends) and to go to (the ends of the
// plans not yet due) and of the cities their points lie in (CityManager). The destination lists and the shared-trail list come
// from the native side's own sync with the maker's server, which isn't here, so they are empty.
// The other native methods answer Robolectric's default (nothing, 0, false, null).
package com.ellaza.android.tripplan;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.mapdal.GpsTracker;
import com.ellaza.trail.TrailInfo;
import com.ellaza.trail.TrailName;
import com.fenmerex.navi.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Implements(TripPlanManage.class)
public class ShadowTripPlanManage {

    private static final List<TripPlanInfo> plans = new ArrayList<TripPlanInfo>();
    private static final Map<Integer, Integer> lengths = new HashMap<Integer, Integer>();
    private static final List<TrailInfo> trails = new ArrayList<TrailInfo>();
    private static TrailInfo lastEnded;
    private static int lastId;
    /** The trail a share code was resolved to last. */
    private static TrailInfo shared;
    /** The logged-in user (-1: none), its credential, the library server and the offset to its clock (s). */
    private static int userId = -1;
    private static String credential, server;
    private static int clockOffset;
    private static boolean upLoadTrail;

    /** Adds each GPS fix to the trails being recorded. */
    private static final GpsTracker.GPSEventHandler feed = new GpsTracker.GPSEventHandler() {
        @Override
        public void onGPSEvent(int event, Object data) {
            if (event != 2) {
                return;
            }
            Location l = (Location) data;
            if ("gps".equalsIgnoreCase(l.getProvider())) {
                l = GISUtils.getLocation02(l);
            }
            Point p = new Point();
            GISUtils.locationToPoint(l, p);
            record(p, l.hasSpeed() ? Math.round(l.getSpeed() * 3.6f) : 0);
        }
    };

    @Implementation
    protected static synchronized void nativeAddTripPlan(long arriveTime, int length, TripPlanPointInfo startPoint,
            TripPlanPointInfo endPoint, TripPlanPointInfo[] pasPoints, String endName) {
        TripPlanInfo plan = new TripPlanInfo();
        set(plan, "id", ++lastId);
        set(endPoint, "name", endName);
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
            set(endPoint, "name", TextUtils.isEmpty(endPoint.getAddress()) ? endPoint.getName() : endPoint.getAddress());
            fill(plan, arriveTime, startPoint, endPoint, pasPoints);
            lengths.put(planId, length);
        }
        answer(TripPlanDelegateBackInfo.enModify);
    }

    @Implementation
    protected static synchronized void nativeDelTripPlanOrTrail(STripPlanAndTrailDel[] ids) {
        for (STripPlanAndTrailDel id : ids) {
            plans.remove(nativeGetPlanTripDetail(id.getKey()));
            trails.remove(nativeGetCurTrailInfo(id.getKey()));
        }
        answer(TripPlanDelegateBackInfo.enDelete);
    }

    @Implementation
    protected static synchronized void delAllTripPlanAndTrail() {
        plans.clear();
        trails.clear();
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
        for (TrailInfo trail : trails) {
            String start = trail.getStartName().getName();
            TrailName[] ends = trail.getEndName();
            String end = ends.length > 0 ? ends[ends.length - 1].getName() : null;
            long date = trail.getStartTime().getTimestamp();
            if (date < from || date > to
                    || keyword != null && !(contains(start, keyword) || contains(end, keyword))) {
                continue;
            }
            TripPageInfo page = new TripPageInfo();
            set(page, "key", trail.getTrail_id());
            set(page, "type", trail.getType());
            set(page, "date", date);
            set(page, "endTime", trail.getEndTime().getTimestamp());
            set(page, "useTime", trail.getTotalTime());
            set(page, "length", trail.getTotalLength());
            set(page, "averSpeed", trail.getAverSpeed());
            set(page, "startPointName", start);
            set(page, "endPointName", end);
            pages.add(page);
        }
        return pages;
    }

    /**
     * Starts a recording at the start point, now; returns its key. The callers hand their recover
     * flag as autoUpLoad (false by hand): whether the trail is uploaded follows nativeSetAutoUpLoadTrail.
     */
    @Implementation
    protected static synchronized int nativeStartRecord(int vehicleId, TrailName startName, TrailName[] wayPoints,
            int iSize, boolean autoUpLoad, int loop, long startUtcTime) {
        TrailInfo trail = new TrailInfo(++lastId, TripPlanType.emRecording, startName);
        trail.addPoint(startName.getLonlat(), System.currentTimeMillis() / 1000, 0, 0);
        trails.add(trail);
        GpsTracker.getInstance().registerGpsTrackerListener(feed, null);
        return lastId;
    }

    private static synchronized void record(Point p, int speedKmh) {
        for (TrailInfo trail : trails) {
            if (trail.getType() == TripPlanType.emRecording) {
                trail.addPoint(p, System.currentTimeMillis() / 1000, speedKmh, 0);
            }
        }
    }

    /**
     * Ends the recording at the end point (the via points before it), now: kept as a trail when
     * the callers' save flag (named cancel here) is set, dropped otherwise. False for no recording.
     */
    @Implementation
    protected static synchronized boolean nativeEndRecord(int stop, TrailName[] arrPoints, int size, boolean cancel,
            long endUtcTime) {
        TrailInfo trail = nativeGetCurTrailInfo(stop);
        if (trail == null || trail.getType() != TripPlanType.emRecording) {
            return false;
        }
        if (!cancel) {
            trails.remove(trail);
            return true;
        }
        trail.addPoint(arrPoints[size - 1].getLonlat(), System.currentTimeMillis() / 1000, 0, 0);
        trail.end(Arrays.copyOf(arrPoints, size));
        set(trail, "type", TripPlanType.emTrajectory);
        lastEnded = trail;
        if (userId != -1 && upLoadTrail) {
            upload(trail);
        }
        return true;
    }

    /** UserCommondata hands on the user's id, credential, the library server and the offset to its clock. */
    @Implementation
    protected static synchronized void nativeSetUserId(int user_id, String user_name, String real_name, String nick_name,
            int loginMode) {
        userId = user_id;
        credential = user_name;
        server = real_name;
        clockOffset = loginMode;
    }

    /** Whether saved trails are uploaded (the track sync setting; for recordings by hand and along routes). */
    @Implementation
    protected static synchronized void nativeSetAutoUpLoadTrail(boolean upLoad) {
        upLoadTrail = upLoad;
    }

    /** Uploads the trail's file (the trail as JSON) and keeps the address the server answers; none when it fails. */
    private static void upload(TrailInfo trail) {
        RequestBody file = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(trail));
        try {
            JsonObject reply = call("/user/track/uploadTrack", "&hashId=" + trail.getTrail_id(), new MultipartBody.Builder()
                    .setType(MultipartBody.FORM).addFormDataPart("file", trail.getTrail_id() + ".json", file).build());
            if (reply.get("code").getAsInt() == 0) {
                trail.setFileUrl(reply.get("fileUrl").getAsString());
            }
        } catch (IOException e) {
            // not synced
        }
    }

    /**
     * Resolves the share code through the library server to the shared trail, read from its file;
     * the outcome goes to the listeners as the trail sync's "shared trail data" answer.
     */
    @Implementation
    protected static synchronized void nativeGetTrailFromCode(String code) {
        int result = enNetResultCode.enNetCode_DataNotExits;
        try {
            JsonObject reply = call("/user/share/getShareTrack", "&shareCode=" + code, null);
            if (reply.get("code").getAsInt() == 0) {
                String url = reply.get("fileUrl").getAsString();
                try (Response file = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    shared = new Gson().fromJson(file.body().string(), TrailInfo.class);
                }
                shared.setFileUrl(url);
                shared.setShareCode(code);
                result = enNetResultCode.enNetCode_DataSuccess;
            }
        } catch (IOException e) {
            result = enNetResultCode.enNetCode_DataError;
        }
        TripPlanManage.NetResultCallback(enNetModule.enNetModule_Trail, result, new TripPlanDelegateBackInfo(0,
                TripPlanDelegateBackInfo.enQuery, TripPlanDelegateBackInfo.emTripError_Correct,
                TripPlanDelegateBackInfo.GET_SHARE_DATA));
    }

    @Implementation
    protected static synchronized TrailInfo nativeGetShareTrailInfo() {
        return shared;
    }

    /** A call of the library server signed with the user's credential; its JSON answer. */
    private static JsonObject call(String path, String query, RequestBody body) throws IOException {
        String t = "" + (System.currentTimeMillis() / 1000 + clockOffset);
        String sign = HttpUtils.getMD5Str(path.toLowerCase() + "?userId=" + userId + "&timestamp=" + t + "&token=" + credential);
        Request.Builder request = new Request.Builder()
                .url(server + "/v1" + path + "?userId=" + userId + "&timestamp=" + t + "&sign=" + sign + query);
        if (body != null) {
            request.post(body);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** The places gone to (the saved trails' ends) or to go to (the ends of the plans not yet due), with their cities. */
    private static Map<Point, Object> dests(int type) {
        Map<Point, Object> places = new HashMap<Point, Object>();
        if (type == TripDestType.emHaveGo) {
            for (TrailInfo trail : trails) {
                TrailName[] ends = trail.getEndName();
                if (trail.getType() == TripPlanType.emTrajectory && ends.length > 0) {
                    places.put(ends[ends.length - 1].getLonlat(), city(ends[ends.length - 1].getLonlat()));
                }
            }
        } else {
            for (TripPlanInfo plan : plans) {
                if (plan.getPlanDate() >= System.currentTimeMillis() / 1000) {
                    TripPlanPointInfo end = plan.getEndPoint();
                    Point point = new Point(end.getLon(), end.getLat());
                    places.put(point, city(point));
                }
            }
        }
        return places;
    }

    /** The admin code of the city the point lies in; 0 for none. */
    private static int city(Point point) {
        try {
            return CityManager.getInstance().getCityObjByPoint(point).getAdminCode();
        } catch (CityManager.CityNoExistException e) {
            return 0;
        }
    }

    @Implementation
    protected static synchronized int nativeDestCitys(int destType) {
        HashSet<Object> cities = new HashSet<Object>(dests(destType).values());
        cities.remove(0); // no city known
        return cities.size();
    }

    @Implementation
    protected static synchronized int nativeGetHaveGoListSize() {
        return dests(TripDestType.emHaveGo).size();
    }

    @Implementation
    protected static synchronized int nativeGetWillGoListSize() {
        return dests(TripDestType.emWillGo).size();
    }

    /** The trail (or recording) of the key. */
    @Implementation
    protected static synchronized TrailInfo nativeGetCurTrailInfo(int index) {
        for (TrailInfo trail : trails) {
            if (trail.getTrail_id() == index) {
                return trail;
            }
        }
        return null;
    }

    /** The trail ended last, while it is kept. */
    @Implementation
    protected static synchronized TrailInfo nativeGetCurrentTrailInfo() {
        return trails.contains(lastEnded) ? lastEnded : null;
    }

    @Implementation
    protected static synchronized boolean nativeDeleteTrailInfo(int index) {
        return trails.remove(nativeGetCurTrailInfo(index));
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

    /**
     * The native side answers each change through the Java bridge, as its server sync would, on
     * the main looper (the listeners toast and change pages; the callers change on worker threads).
     */
    private static void answer(int operation) {
        new Handler(Looper.getMainLooper()).post(() -> TripPlanManage.NetResultCallback(enNetModule.enNetModule_TripPlan, 0,
                new TripPlanDelegateBackInfo(TripPlanDelegateBackInfo.enTripPlan, operation, TripPlanDelegateBackInfo.emTripError_Correct, 0)));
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

    /** The shared trails nativeGetShareList fetches from the maker's server. */
    @Implementation
    protected static ArrayList<TrailInfo> nativeGetMoreTrailInfo() {
        return new ArrayList<TrailInfo>();
    }
}
