package com.ellaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ellaza.android.controller.RecordTrackController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.query.bean.Poi;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportManage;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs that rest on the truck's position as the library hands it on; a JVM of their own, so that
 * the device's location service is the one the library's location client started on.
 */
@RunWith(RobolectricTestRunner.class)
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
     * freight app gets it from the location feed (N49), a road report carries it (N22), home set from
     * "my location" is stored with it (N20), a track recorded by hand starts there (N18).
     */
    @Test
    public void thePositionIsHandedOn() throws Exception {
        MainActivity map = MapPoiJobsTest.openNaviTab();
        MapPoiJobsTest.gpsFix(11643000, 3990000);

        // N49
        ZHLocationInfo info = ZHLocationManager.getInstance().getLocationInfo();
        assertNotNull(info);
        assertEquals(11643000, info.getLon(), 2);
        assertEquals(3990000, info.getLat(), 2);
        assertNotNull(info.getName());

        // N22
        int before = ReportManage.nativeGetTotalData().size();
        MapPoiJobsTest.tap(map, R.id.btn_tool);
        MapPoiJobsTest.tap(map, R.id.btn_other_3);
        MapPoiJobsTest.drawFrames(map, R.id.dl_tools);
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

        // N20: home set from "my location" in the search page's shortcuts
        backToTheMap(map);
        MapPoiJobsTest.tap(map, R.id.txt_search);
        MapPoiJobsTest.tap(map, R.id.btn_home);
        assertTrue(MapPoiJobsTest.current() instanceof ChoosePointPage);
        MapPoiJobsTest.tap(map, R.id.btn_my_location);
        Poi home = FavoriteProviderUtil.queryOftenAddressByTrench(map, 1, false);
        assertNotNull(home);
        assertEquals(11643000, home.getLon(), 2);
        assertEquals(3990000, home.getLat(), 2);

        // N18: a track recorded from the map's tools starts at the truck's position
        backToTheMap(map);
        MapPoiJobsTest.tap(map, R.id.btn_tool);
        MapPoiJobsTest.tap(map, R.id.btn_other_2);
        MapPoiJobsTest.drawFrames(map, R.id.dl_tools);
        RecordTrackController recorder = RecordTrackController.InstanceHolder.recordTrackController;
        assertTrue(recorder.getOpen());
        assertTrue(recorder.getHandResultId() != -1);
        assertTrue(MapPoiJobsTest.view(map, R.id.btn_REC).isShown());
        MapPoiJobsTest.tap(map, R.id.btn_REC);
        assertEquals(-1, recorder.getHandResultId());
    }

    private static void backToTheMap(MainActivity map) throws InterruptedException {
        for (int i = 0; i < 5 && !(MapPoiJobsTest.current() instanceof BrowseMapPage); i++) {
            map.onBackPressed();
            AppDriver.idle(1200);
        }
        assertTrue(MapPoiJobsTest.current() instanceof BrowseMapPage);
    }
}
