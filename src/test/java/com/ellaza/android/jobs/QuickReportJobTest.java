package com.ellaza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ellaza.android.intermediate.map.MMapView;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.google.gson.JsonObject;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Quick reports made during guidance, on the route the host asks for from the truck, each
 * reach the server once. A class of its own: one test JVM keeps one map screen and one location
 * client, which GuidanceJobTest's drive needs for itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuickReportJobTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    /**
     * During guidance the map follows the truck and GuideMapViewer.updateToolView hides its tools
     * (TRACK_NAVI); a tap on the map frees it and they show. The tools' report entry then offers
     * the quick report of {@code type}.
     */
    private static void quickReport(int type) throws InterruptedException {
        MMapView mapView = MapManager.getInstance().getMapView();
        long down = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 600, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, 300, 600, 0));
        AppDriver.idle(1500);
        NaviPages.openReports();
        AppDriver.tap(NaviPages.shown(type));
        AppDriver.idle(500);
    }

    /** Report tapped in a popup: the report reaches the server, once; what it sent. */
    private static JsonObject reportOnce(String what, List<JsonObject> sent) throws InterruptedException {
        int before = sent.size();
        AppDriver.tap(NaviPages.shown(R.id.btn_report));
        assertTrue("the " + what + " never reached the server", AppDriver.waitFor(() -> sent.size() > before, 10_000));
        AppDriver.idle(2000);
        assertEquals(before + 1, sent.size());
        return sent.get(before);
    }

    /** A finger on {@code picker} drawn slowly {@code dy} px up (negative) or down, then lifted. */
    private static void drag(View picker, float dy) throws InterruptedException {
        AppDriver.reach(picker);
        float x = picker.getWidth() / 2f, y = picker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 2400, MotionEvent.ACTION_UP, x, y + dy, 0));
        AppDriver.idle(1000);
    }

    /**
     * An accident left to its countdown; a jam, an accident, a danger, a construction, a check
     * point, a toll station and a limit area whose details are given in their viewers, each on its
     * own panel under the map.
     */
    @Test
    public void quickReportsWhileGuidedReachTheServerOnce() throws Exception {
        MainActivity home = AppDriver.startToHome();
        GuidanceJobTest.gpsOn(home);
        Activity map = GuidanceJobTest.routePage(home);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_route_method_navi));
        assertTrue(PageManager.getTarget() instanceof GuideMapPage);
        List<JsonObject> sent = AppDriver.navi.fdnavi.guest.reports;

        quickReport(R.id.btn_accident);
        assertTrue("the accident never reached the server", AppDriver.waitFor(() -> !sent.isEmpty(), 15_000));
        AppDriver.idle(2000);
        assertEquals(1, sent.size());
        assertEquals(200, sent.get(0).get("type").getAsInt());

        quickReport(R.id.btn_jam);
        AppDriver.tap(NaviPages.shown(R.id.btn_detail));
        AppDriver.tap(NaviPages.shown(R.id.btn_jam_type));
        GuidanceJobTest.answer(R.id.btn_ok);
        JsonObject jam = reportOnce("jam", sent);
        assertEquals(202, jam.get("type").getAsInt());

        // an accident whose lane and kind (the last of them, a serious one) are chosen in its viewer
        quickReport(R.id.btn_accident);
        AppDriver.tap(NaviPages.shown(R.id.btn_detail));
        AppDriver.tap(NaviPages.shown(R.id.view_accident_lane).findViewById(R.id.btn_type1));
        AppDriver.tap(NaviPages.shown(R.id.view_accident_type).findViewById(R.id.btn_type4));
        JsonObject accident = reportOnce("serious accident", sent);
        assertEquals(200, accident.get("type").getAsInt());

        // a danger whose lane (the right one) and kind (an obstacle) are chosen in its viewer
        quickReport(R.id.btn_danger);
        AppDriver.tap(NaviPages.shown(R.id.btn_detail));
        AppDriver.onPanel(NaviPages.shown(R.id.view_danger_lane));
        AppDriver.tap(NaviPages.shown(R.id.view_danger_lane).findViewById(R.id.btn_type3));
        AppDriver.tap(NaviPages.shown(R.id.view_danger_type).findViewById(R.id.btn_type3));
        JsonObject danger = reportOnce("danger", sent);
        assertEquals(203, danger.get("type").getAsInt());
        assertEquals(2, danger.get("dangerType").getAsInt());

        // a construction that closes the road, chosen in its viewer
        quickReport(R.id.btn_construction);
        AppDriver.tap(NaviPages.shown(R.id.btn_detail));
        AppDriver.onPanel(NaviPages.shown(R.id.view_construction_influence));
        AppDriver.tap(NaviPages.shown(R.id.view_construction_influence).findViewById(R.id.btn_type2));
        JsonObject construction = reportOnce("construction", sent);
        assertEquals(201, construction.get("type").getAsInt());
        assertEquals(1, construction.get("influenceType").getAsInt());

        // a check point: its type (a usual one), department (other) and direction (both ways) chosen in its viewer
        quickReport(R.id.btn_check_point);
        AppDriver.tap(NaviPages.shown(R.id.btn_detail));
        AppDriver.onPanel(NaviPages.shown(R.id.view_type));
        AppDriver.tap(NaviPages.shown(R.id.view_type).findViewById(R.id.btn_type2));
        AppDriver.tap(NaviPages.shown(R.id.view_department).findViewById(R.id.btn_type4));
        AppDriver.tap(NaviPages.shown(R.id.view_direction).findViewById(R.id.btn_type2));
        JsonObject checkPoint = reportOnce("check point", sent);
        assertEquals(100, checkPoint.get("type").getAsInt());
        assertEquals(1, checkPoint.get("CheckType").getAsInt());
        assertEquals(3, checkPoint.get("CheckDepartment").getAsInt());
        assertEquals(1, checkPoint.get("CheckDirection").getAsInt());

        // a motorway toll station whose name is typed
        quickReport(R.id.btn_toll_station);
        AppDriver.tap(NaviPages.shown(R.id.btn_detail));
        AppDriver.onPanel(NaviPages.shown(R.id.et_toll_station_name));
        AppDriver.tap(NaviPages.shown(R.id.view_toll_station_type).findViewById(R.id.btn_type3));
        AppDriver.tap(NaviPages.shown(R.id.et_toll_station_name));
        AppDriver.type(NaviPages.shown(R.id.et_toll_station_name), "北沙滩收费站");
        JsonObject tollStation = reportOnce("toll station", sent);
        assertEquals(105, tollStation.get("type").getAsInt());
        assertEquals(2, tollStation.get("TollGateType").getAsInt());
        assertEquals("北沙滩收费站", tollStation.get("TollGateName").getAsString());

        // a limit area for the hours whose end a finger turns to on the time pickers
        quickReport(R.id.btn_limit_area);
        AppDriver.tap(NaviPages.shown(R.id.btn_detail));
        AppDriver.onPanel(NaviPages.shown(R.id.btn_time_choose));
        AppDriver.tap(NaviPages.shown(R.id.btn_time_choose));
        android.app.Dialog time = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppDriver.onPanel(time.findViewById(R.id.btn_ok));
        drag(time.findViewById(R.id.loopView_hour_1), -400);
        drag(time.findViewById(R.id.loopView_min_1), -250);
        AppDriver.tap(time.findViewById(R.id.btn_ok));
        String[] times = ((android.widget.TextView) NaviPages.shown(R.id.txt_choose_time)).getText().toString().split("[: -]+");
        JsonObject limitArea = reportOnce("limit area", sent);
        assertEquals(200, limitArea.get("width").getAsInt());
        assertEquals(0, limitArea.get("startTimeHour").getAsInt());
        assertTrue(limitArea.get("endTimeHour").getAsInt() > 0 && limitArea.get("endTimeMin").getAsInt() > 0);
        assertEquals(Integer.parseInt(times[2]), limitArea.get("endTimeHour").getAsInt());
        assertEquals(Integer.parseInt(times[3]), limitArea.get("endTimeMin").getAsInt());
    }
}
