/*
 * Drives a ReportAccidentDetailPage through PageManager inside a Robolectric MainActivity and
 * reads back the text its viewer puts on screen. Each test builds a report, hands it to open, and
 * checks TextViews found by id in the returned content view. setUp and tearDown both empty the
 * back stack, and tearDown destroys the activity, so no page or activity outlives a test.
 */
package com.fenmerex.navi.page.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.report.ReportInfoAccident;
import com.fenmerex.navi.viewer.report.ReportAccidentDetailViewer;
import com.fenmerex.sdk.LibraryStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A report detail page shows the report it is given: its type rows, address and detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportAccidentDetailPageTest {

    /**
     * Built fresh in setUp and kept only so tearDown can destroy the same activity.
     */
    private ActivityController<MainActivity> map;

    @Before
    public void setUp() throws InterruptedException {
        // The library is started and the back stack emptied before the activity is built, so the
        // activity comes up with no page left by an earlier test.
        LibraryStart.start();
        PageManager.clearBackStack();
        map = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        PageManager.clearBackStack();
        map.destroy();
    }

    private View open(ReportInfoAccident report) {
        ReportAccidentDetailPage page = new ReportAccidentDetailPage();
        // The report goes into the page data before PageManager.go, so it is already in place when
        // the page is shown.
        page.getPageData().setReportBean(report);
        PageManager.go(page);
        // Runs the main looper's pending work so the page change finishes before its viewer is
        // read; the viewer is only checked after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getViewer() instanceof ReportAccidentDetailViewer);
        return page.getViewer().getContentView();
    }

    private static String text(View content, int id) {
        // A missing id gives a NullPointerException and a non-text view a ClassCastException;
        // either one fails the test.
        return ((TextView) content.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGivenAccidentReport() {
        // The lane and accident-type constants decide the two type rows, and "two cars" becomes
        // the detail text; the other arguments are not checked.
        ReportInfoAccident report = new ReportInfoAccident(11639000, 3990000, 0, 0, 200, 0, null, null,
                "two cars", ReportInfoAccident.LANE_MIDDLE, ReportInfoAccident.A_scrape);
        report.setPosition("Chang'an Avenue");

        View content = open(report);

        assertEquals("中间车道", text(content, R.id.txt_accident_lane));
        assertEquals("剐蹭", text(content, R.id.txt_accident_type));
        assertEquals("Chang'an Avenue", text(content, R.id.txt_address));
        assertEquals("two cars", text(content, R.id.txt_detailInfo));
    }

    @Test
    public void anEmptyAddressIsHiddenAndAnEmptyDetailShowsTheTip() {
        // A report from the no-argument constructor, with position and detail then set to empty
        // strings.
        ReportInfoAccident report = new ReportInfoAccident();
        report.setPosition("");
        report.setDetail("");

        View content = open(report);

        // An empty address must hide its row (GONE), not merely show no text. The expected tip is
        // read from the same resources, so the check follows the running locale.
        assertEquals(View.GONE, content.findViewById(R.id.txt_address).getVisibility());
        assertEquals(content.getResources().getString(R.string.fdnavi_fd_search_tip), text(content, R.id.txt_detailInfo));
    }
}
