package com.ellaza.android.jobs;

import static com.ellaza.android.jobs.NaviPages.await;
import static com.ellaza.android.jobs.NaviPages.lastToast;
import static com.ellaza.android.jobs.NaviPages.tap;
import static com.ellaza.android.jobs.NaviPages.tapTo;
import static com.ellaza.android.jobs.NaviPages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.report.ReportManage;
import com.fenmerex.navi.page.report.ReportAccidentPage;
import com.fenmerex.navi.page.report.ReportDangerPage;
import com.fenmerex.navi.page.report.ReportJamDetailPage;
import com.fenmerex.navi.page.report.ReportJamPage;
import com.fenmerex.navi.page.report.ReportListPage;
import com.fenmerex.navi.page.report.ReportMainPage;
import com.google.gson.JsonObject;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The library's reports against the server replacement: from the map's tools a jam is reported
 * (a report without its kind shows the page's message first) and reaches the server; the
 * report page counts it and the list shows it; it is revoked from its detail page, on the
 * server too. An accident and a danger are reported with the lane and kind picked on their pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void reportListAndRevoke() throws Exception {
        MainActivity home = AppDriver.startToHome();
        NaviPages.openMap(home);
        NaviPages.openReports();
        await(ReportMainPage.class);

        // A jam report; without its kind the page says so
        tapTo(R.id.btn_jam, ReportJamPage.class);
        tap(R.id.btn_report);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fdnavi_fd_report_toast_msg_jam), lastToast());
        tap(R.id.btn_jam_type);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        tap(R.id.btn_report);
        await(ReportMainPage.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.navi.fdnavi.guest.reports.size() == 1, 5000));
        assertEquals(202, AppDriver.navi.fdnavi.guest.reports.get(0).get("type").getAsInt());

        // Counted, listed, revoked
        assertEquals("您已上报1次", ((TextView) view(R.id.txt_report_num)).getText().toString());
        tapTo(R.id.btn_go_report_list, ReportListPage.class);
        assertEquals("(1次)", ((TextView) view(R.id.txt_num)).getText().toString());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) view(R.id.rv_list)).getAdapter().getItemCount());
        AppDriver.tap(NaviPages.firstRow(R.id.rv_list));
        await(ReportJamDetailPage.class);
        tap(R.id.btn_delete);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        assertTrue(AppDriver.waitFor(() -> ReportManage.nativeGetTotalData().isEmpty(), 5000));
        assertTrue("the server still keeps the revoked report", AppDriver.waitFor(() -> AppDriver.navi.fdnavi.guest.reports.isEmpty(), 5000));
        await(ReportMainPage.class);

        // An accident and a danger, their lane and kind picked on the page; the camera shows its picture
        tapTo(R.id.btn_accident, ReportAccidentPage.class);
        assertNotNull("the camera button shows no picture", ((ImageView) view(R.id.btn_camera)).getDrawable());
        AppDriver.tap(view(R.id.view_accident_lane).findViewById(R.id.btn_type3));
        AppDriver.tap(view(R.id.view_accident_type).findViewById(R.id.btn_type4));
        tap(R.id.btn_report);
        await(ReportMainPage.class);
        tapTo(R.id.btn_danger, ReportDangerPage.class);
        assertNotNull("the camera button shows no picture", ((ImageView) view(R.id.btn_camera)).getDrawable());
        AppDriver.tap(view(R.id.view_danger_lane).findViewById(R.id.btn_type1));
        AppDriver.tap(view(R.id.view_danger_type).findViewById(R.id.btn_type3));
        tap(R.id.btn_report);
        await(ReportMainPage.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.navi.fdnavi.guest.reports.size() == 2, 5000));
        JsonObject accident = AppDriver.navi.fdnavi.guest.reports.get(0);
        JsonObject danger = AppDriver.navi.fdnavi.guest.reports.get(1);
        assertEquals(Arrays.asList(200, 2, 3), Arrays.asList(accident.get("type").getAsInt(), accident.get("lane").getAsInt(), accident.get("accidentType").getAsInt()));
        assertEquals(Arrays.asList(203, 0, 2), Arrays.asList(danger.get("type").getAsInt(), danger.get("lane").getAsInt(), danger.get("dangerType").getAsInt()));
    }
}
