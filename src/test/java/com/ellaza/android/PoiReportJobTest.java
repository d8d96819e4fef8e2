package com.ellaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ellaza.android.jobs.NaviPages;
import com.ellaza.android.mapbarmap.R;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.report.ReportErrorDetailPage;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.ellaza.android.report.ReportManage;
import com.welvivik.transportation.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The POI card offers the data-error report, and a report is sent from it; My reports opens
 * it as a data error and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PoiReportJobTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void aDataErrorIsReportedFromThePoiCard() throws Exception {
        MainActivity map = MapPoiJobsTest.poiCard();
        MapPoiJobsTest.slideCardUp();
        View report = MapPoiJobsTest.view(map, R.id.btn_report);
        assertTrue(report.isShown());
        AppDriver.tap(report);
        AppDriver.idle(1200);
        assertTrue(MapPoiJobsTest.current() instanceof ReportErrorPage);

        tap(R.id.btn_error_type_2);
        ((EditText) MapPoiJobsTest.view(map, R.id.et_input_description)).setText("地址写错了，应在柳溪路32号");
        tap(R.id.btn_report);
        AppDriver.idle(2000);
        assertTrue(MapPoiJobsTest.current() instanceof BrowseMapPage);
        assertEquals(map.getString(R.string.fdnavi_fd_report_success), NaviPages.lastToast());

        // kept as a data error (101), as the server got it: My reports opens it as one and deletes it
        assertTrue(AppDriver.waitFor(() -> AppDriver.navi.fdnavi.guest.reports.size() == 1, 5000));
        assertEquals(101, AppDriver.navi.fdnavi.guest.reports.get(0).get("type").getAsInt());
        NaviPages.openReports();
        tap(R.id.btn_go_report_list);
        AppDriver.tap(NaviPages.firstRow(R.id.rv_list));
        AppDriver.idle(1200);
        assertTrue(MapPoiJobsTest.current() instanceof ReportErrorDetailPage);
        tap(R.id.btn_delete);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        assertTrue(AppDriver.waitFor(() -> ReportManage.nativeGetTotalData().isEmpty(), 5000));
    }

    /** Taps a view of the page on top as a finger does, then lets the page answer. */
    private static void tap(int id) throws InterruptedException {
        AppDriver.tap(NaviPages.view(id));
        AppDriver.idle(1200);
    }
}
