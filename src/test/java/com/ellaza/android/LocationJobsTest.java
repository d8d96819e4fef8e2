package com.ellaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.controller.RecordTrackController;
import com.ellaza.android.jobs.NaviPages;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.query.bean.Poi;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.trail.TrailInfo;
import com.fenmerex.navi.page.schedule.MyScheduleAllPorPage;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.page.report.ReportMainPage;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.model.ZHLocationInfo;
import com.welvivik.transportation.utils.Manager.ZHLocationManager;

import java.util.ArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs that rest on the truck's position as the library hands it on; a JVM of their own, so that
 * the device's location service is the one the library's location client started on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocationJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void leaveTheMap() throws InterruptedException {
        new MapPoiJobsTest().leaveTheMap();
    }

    /**
     * The truck's position as the library hands it on, one fix and the jobs that rest on it: the
     * freight app gets it from the location feed, a road report carries it, home set from
     * "my location" is stored with it, a track recorded by hand starts there and is kept with
     * the points driven and its names.
     */
    @Test
    public void thePositionIsHandedOn() throws Exception {
        MainActivity map = MapPoiJobsTest.openNaviTab();
        MapPoiJobsTest.gpsFix(11643000, 3990000);

        // the location feed
        ZHLocationInfo info = ZHLocationManager.getInstance().getLocationInfo();
        assertNotNull(info);
        assertEquals(11643000, info.getLon(), 2);
        assertEquals(3990000, info.getLat(), 2);
        assertNotNull(info.getName());

        // a road report
        int before = ReportManage.nativeGetTotalData().size();
        NaviPages.openReports();
        assertTrue(MapPoiJobsTest.current() instanceof ReportMainPage);
        MapPoiJobsTest.tap(map, R.id.btn_jam);
        AppDriver.idle(1500);
        MapPoiJobsTest.tap(map, R.id.btn_jam_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AppDriver.idle(500);
        MapPoiJobsTest.tap(map, R.id.btn_report);
        AppDriver.idle(1500);
        ArrayList<ReportInfoBase> reports = ReportManage.nativeGetTotalData();
        assertEquals(before + 1, reports.size());
        ReportInfoBase sent = reports.get(reports.size() - 1);
        assertEquals(11643000, sent.getLon(), 2);
        assertEquals(3990000, sent.getLat(), 2);

        // Home set from "my location" in the search page's shortcuts
        backToTheMap(map);
        MapPoiJobsTest.tap(map, R.id.txt_search);
        MapPoiJobsTest.tap(map, R.id.btn_home);
        assertTrue(MapPoiJobsTest.current() instanceof ChoosePointPage);
        MapPoiJobsTest.tap(map, R.id.btn_my_location);
        Poi home = FavoriteProviderUtil.queryOftenAddressByTrench(map, 1, false);
        assertNotNull(home);
        assertEquals(11643000, home.getLon(), 2);
        assertEquals(3990000, home.getLat(), 2);

        // A track recorded from the map's tools is kept with its points and names: the
        // schedule opens on it, and its page shows them
        backToTheMap(map);
        int key = recordTrack(map);
        TrailInfo track = TripPlanManage.nativeGetCurTrailInfo(key);
        assertNotNull(track);
        // 1/100000 degree of longitude is about 0.85 m here, of latitude 1.1 m: some 1.8 km from
        // point to point
        assertEquals(1800, track.getTotalLength(), 60);
        RecyclerView list = (RecyclerView) MapPoiJobsTest.view(map, R.id.myScheduleRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = NaviPages.firstRow(R.id.myScheduleRecyclerView);
        String start = ((TextView) row.findViewById(R.id.txt_start)).getText().toString();
        assertFalse(start.isEmpty());
        assertEquals("1.8km", ((TextView) row.findViewById(R.id.txt_item_total_length)).getText().toString());
        // recorded in some seconds (the engine's clock): under a minute, here and on its page
        assertEquals("0min", ((TextView) row.findViewById(R.id.txt_item_total_time)).getText().toString());
        AppDriver.tap(row);
        AppDriver.idle(1500);
        assertTrue(MapPoiJobsTest.current() instanceof TrackDetailsInfoPage);
        assertEquals(start, MapPoiJobsTest.near(map, R.id.txt_total_length, R.id.txt_start));
        assertFalse(MapPoiJobsTest.near(map, R.id.txt_total_length, R.id.txt_end).isEmpty());
        assertEquals("1.8", MapPoiJobsTest.text(map, R.id.txt_total_length));
        assertEquals("0 min", MapPoiJobsTest.near(map, R.id.txt_total_length, R.id.txt_total_time) + " "
                + MapPoiJobsTest.near(map, R.id.txt_total_length, R.id.txt_total_time_unit));
        // not synced (no user logged in): no share code for it
        assertFalse(MapPoiJobsTest.view(map, R.id.btn_generate_share_code).isShown());
        // its page lies beside the map's controls: the way there, its start and speeds under
        // none of them
        AppDriver.reach(NaviPages.view(R.id.lay_nav_go));
        AppDriver.reach(NaviPages.view(R.id.btn_map_location));
        AppDriver.reach(NaviPages.view(R.id.btn_zoomout));
        for (int control : new int[] {R.id.btn_zoomin, R.id.btn_zoomout, R.id.btn_map_location, R.id.view_scale}) {
            for (int shown : new int[] {R.id.lay_nav_go, R.id.txt_start, R.id.txt_aver_speed, R.id.txt_expnavi}) {
                apart(control, shown);
            }
        }
        apart(R.id.txt_aver_speed, R.id.txt_expnavi);
        apart(R.id.view_scale, R.id.btn_map_location);
    }

    /** The views {@code a} and {@code b} of the page on top show whole in their window, and neither lies over the other. */
    static void apart(int a, int b) {
        apart(NaviPages.view(a), NaviPages.view(b));
    }

    /** The views show whole in their window, and neither lies over the other. */
    public static void apart(View one, View other) {
        AppDriver.layout(one.getRootView());
        Rect r1 = new Rect(), r2 = new Rect();
        boolean whole = one.isShown() && other.isShown() && one.getGlobalVisibleRect(r1) && other.getGlobalVisibleRect(r2)
                && r1.width() == one.getWidth() && r1.height() == one.getHeight()
                && r2.width() == other.getWidth() && r2.height() == other.getHeight();
        assertTrue(one.getResources().getResourceEntryName(one.getId()) + " " + r1 + " / "
                + other.getResources().getResourceEntryName(other.getId()) + " " + r2, whole && !Rect.intersects(r1, r2));
    }

    /**
     * From the map, a track recorded from the map's tools: it starts at the truck's position, is
     * driven along 云杉大道 of world.json to 云杉汽修厂 and ended from the REC button; the schedule
     * opens on it. Its key.
     */
    static int recordTrack(MainActivity map) throws InterruptedException {
        MapPoiJobsTest.tap(map, R.id.btn_tool);
        NaviPages.frames(1000);
        MapPoiJobsTest.tap(map, R.id.btn_other_2);
        NaviPages.frames(1600);
        RecordTrackController recorder = RecordTrackController.InstanceHolder.recordTrackController;
        assertTrue(recorder.getOpen());
        assertTrue(recorder.getHandResultId() != -1);
        assertTrue(MapPoiJobsTest.view(map, R.id.btn_REC).isShown());
        int key = recorder.getHandResultId();
        MapPoiJobsTest.gpsFix(11643500, 3990125);
        MapPoiJobsTest.gpsFix(11644250, 3990310);
        MapPoiJobsTest.gpsFix(11645000, 3990500);
        MapPoiJobsTest.tap(map, R.id.btn_REC);
        assertEquals(-1, recorder.getHandResultId());
        AppDriver.idle(1500);
        assertTrue(MapPoiJobsTest.current() instanceof MyScheduleAllPorPage);
        return key;
    }

    /** Taps the shown view {@code id} as a finger does and waits out the library's double-tap guard. */
    static void backToTheMap(MainActivity map) throws InterruptedException {
        for (int i = 0; i < 5 && !(MapPoiJobsTest.current() instanceof BrowseMapPage); i++) {
            map.onBackPressed();
            AppDriver.idle(1200);
        }
        assertTrue(MapPoiJobsTest.current() instanceof BrowseMapPage);
    }
}
