package com.ellaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.jobs.CloudJobsTest;
import com.ellaza.android.jobs.NaviPages;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.trail.TrailInfo;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.schedule.FootPrintMainPage;
import com.fenmerex.navi.page.schedule.MyScheduleAllPorPage;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.util.EasyPickerView;
import com.welvivik.transportation.AppDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * N41: a trip is planned on the route page for a later departure and listed in the settings'
 * schedule. N42: a track recorded while logged in is synced and shared by its code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TripPlanJobTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void leaveTheMap() throws InterruptedException {
        new MapPoiJobsTest().leaveTheMap();
    }

    @Test
    public void aTripIsPlannedForALaterDeparture() throws Exception {
        MainActivity map = MapPoiJobsTest.poiCard();
        MapPoiJobsTest.tap(map, R.id.btn_poi_detail_go_there);
        // safe routing is on: the page asks first, and the user confirms
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        AppDriver.idle(2000);
        assertTrue(MapPoiJobsTest.current() instanceof RouteMethodPage);
        int before = TripPlanManage.nativeGetTripPlanListAndTrail().size();

        // the departure time: tomorrow, on the day wheel (now, today, tomorrow, ...)
        MapPoiJobsTest.tap(map, R.id.btn_route_plan_time);
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((EasyPickerView) wheels.findViewById(R.id.loopView_day)).setScrollPosition(2);
        AppDriver.idle(1500);
        AppDriver.tap(wheels.findViewById(R.id.btn_wheel_ok));
        AppDriver.idle(500);
        String departure = ((TextView) MapPoiJobsTest.view(map, R.id.tv_route_plan_time)).getText().toString();
        assertTrue(departure, departure.matches("\\d{4}年\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));

        MapPoiJobsTest.tap(map, R.id.btn_route_method_journey);
        AppDriver.idle(2000);
        assertEquals(before + 1, TripPlanManage.nativeGetTripPlanListAndTrail().size());

        // the schedule of the settings page lists it
        PageManager.go(new SettingMainPage());
        AppDriver.idle(1200);
        MapPoiJobsTest.tap(map, R.id.lay_schedule_management);
        MapPoiJobsTest.tap(map, R.id.lay_my_schedule);
        MapPoiJobsTest.tap(map, R.id.txt_all);
        assertTrue(MapPoiJobsTest.current() instanceof MyScheduleAllPorPage);
        RecyclerView list = (RecyclerView) MapPoiJobsTest.view(map, R.id.myScheduleRecyclerView);
        assertEquals(before + 1, list.getAdapter().getItemCount());
        // it names its destination (the place picked on the map has only its address), there and on its page
        View row = NaviPages.row(R.id.myScheduleRecyclerView, R.id.txt_end, "在柳溪货运停车场附近");
        assertNotNull(row);
        row.performClick();
        AppDriver.idle(1500);
        assertTrue(MapPoiJobsTest.current() instanceof TripPlanDetailsInfoPage);
        assertEquals("在柳溪货运停车场附近", MapPoiJobsTest.text(map, R.id.txt_finish));
    }

    /**
     * N42: a track recorded while the host's driver is logged in goes up to the library server; its
     * share code, made on its page and typed on the search page, brings the shared track back (a
     * code nobody made brings none); the footprint page counts the place it ended at.
     */
    @Test
    public void aTrackRecordedWhileLoggedInIsSyncedAndShared() throws Exception {
        MainActivity map = MapPoiJobsTest.openNaviTab();
        CloudJobsTest.hostLogin();
        MapPoiJobsTest.gpsFix(11643000, 3990000);
        int key = LocationJobsTest.recordTrack(map);
        TrailInfo track = TripPlanManage.nativeGetCurTrailInfo(key);
        assertTrue(AppDriver.navi.fdnavi.user("sdk", CloudJobsTest.DRIVER).tracks.containsKey(key));

        // its page makes its share code
        NaviPages.row(R.id.myScheduleRecyclerView, R.id.txt_go_there, map.getString(R.string.fdnavi_fd_schedule_check_track)).performClick();
        AppDriver.idle(1500);
        assertTrue(MapPoiJobsTest.current() instanceof TrackDetailsInfoPage);
        String length = MapPoiJobsTest.text(map, R.id.txt_total_length);
        MapPoiJobsTest.tap(map, R.id.btn_generate_share_code);
        String code = MapPoiJobsTest.text(map, R.id.txt_share_code).replace("分享码：", "");
        assertTrue(code, code.matches("RT\\d{6}"));

        // the code typed on the search page brings the shared track
        LocationJobsTest.backToTheMap(map);
        MapPoiJobsTest.tap(map, R.id.txt_search);
        assertTrue(MapPoiJobsTest.current() instanceof SearchMainPage);
        EditText input = (EditText) MapPoiJobsTest.view(map, R.id.et_input);
        input.setText(code);
        AppDriver.idle(1500);
        // its question lies on the dialog's own panel, not over the search page's rows
        Dialog share = ShadowDialog.getLatestDialog();
        View tip = share.findViewById(R.id.txt_tip);
        AppDriver.layout(tip.getRootView());
        Bitmap drawn = Bitmap.createBitmap(tip.getRootView().getWidth(), tip.getRootView().getHeight(), Bitmap.Config.ARGB_8888);
        tip.getRootView().draw(new Canvas(drawn));
        int[] at = new int[2];
        tip.getLocationInWindow(at);
        assertEquals(255, Color.alpha(drawn.getPixel(at[0] + tip.getWidth() - 1, at[1])));
        AppDriver.tap(share.findViewById(R.id.dialog_btn2));
        AppDriver.idle(1500);
        assertTrue(MapPoiJobsTest.current() instanceof TrackDetailsInfoPage);
        assertEquals(track.getStartName().getName(), MapPoiJobsTest.near(map, R.id.txt_total_length, R.id.txt_start));
        assertEquals(length, MapPoiJobsTest.text(map, R.id.txt_total_length));
        assertTrue(MapPoiJobsTest.view(map, R.id.btn_save).isShown());
        map.onBackPressed();
        AppDriver.idle(1200);
        // a code nobody made
        input.setText("RT999999");
        AppDriver.idle(1500);
        assertEquals(map.getString(R.string.fdnavi_fd_experience_nodata), NaviPages.lastToast());

        // the footprint page counts the place it ended at and its city
        PageManager.go(new SettingMainPage());
        AppDriver.idle(1200);
        MapPoiJobsTest.tap(map, R.id.lay_schedule_management);
        MapPoiJobsTest.tap(map, R.id.lay_footprint);
        assertTrue(MapPoiJobsTest.current() instanceof FootPrintMainPage);
        assertEquals("已去过1个城市，1个地点。", MapPoiJobsTest.text(map, R.id.txt_go));
    }
}
