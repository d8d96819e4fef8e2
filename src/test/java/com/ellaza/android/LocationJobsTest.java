package com.ellaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ellaza.android.mapbarmap.R;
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
     * freight app gets it from the location feed (N49), and a road report carries it (N22).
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
    }
}
