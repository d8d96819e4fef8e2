package com.ellaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ellaza.android.jobs.NaviPages;
import com.ellaza.android.mapbarmap.R;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.welvivik.transportation.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** N25: the POI card offers the data-error report, and a report is sent from it. */
@RunWith(RobolectricTestRunner.class)
public class PoiReportJobTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void aDataErrorIsReportedFromThePoiCard() throws Exception {
        MainActivity map = MapPoiJobsTest.poiCard();
        View report = MapPoiJobsTest.view(map, R.id.btn_report);
        assertTrue(report.isShown());
        AppDriver.tap(report);
        AppDriver.idle(1200);
        assertTrue(MapPoiJobsTest.current() instanceof ReportErrorPage);

        MapPoiJobsTest.tap(map, R.id.btn_error_type_2);
        ((EditText) MapPoiJobsTest.view(map, R.id.et_input_description)).setText("地址写错了，应在柳溪路32号");
        MapPoiJobsTest.tap(map, R.id.btn_report);
        AppDriver.idle(2000);
        assertTrue(MapPoiJobsTest.current() instanceof BrowseMapPage);
        assertEquals(map.getString(R.string.fdnavi_fd_report_success), NaviPages.lastToast());
    }
}
