package com.ellaza.android;

import static com.ellaza.android.LocationJobsTest.apart;
import static com.ellaza.android.MapPoiJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.jobs.CloudJobsTest;
import com.ellaza.android.jobs.NaviPages;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.navi.RoutePlan;
import com.ellaza.trail.TrailInfo;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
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

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * A trip is planned on the route page for a later departure and listed in the settings'
 * schedule; a plan is changed and deleted from its page. A track recorded while logged in is
 * synced and shared by its code.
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

    /**
     * Trips to the parking lot picked on the map are planned on the route page for later
     * departures (a save at a time that has a plan asks to replace it; only the confirm does), listed
     * in the schedule with their destination and shown on their page, one deleted from there; the
     * footprint page counts the place to go to and its city; the other is deleted in the schedule.
     */
    @Test
    public void aTripIsPlannedForALaterDeparture() throws Exception {
        MainActivity map = routeToTheParkingLot();
        int before = TripPlanManage.nativeGetTripPlanListAndTrail().size();

        // the departure time: tomorrow, on the day wheel (now, today, tomorrow, ...)
        String tomorrow = departure(map, 2);
        tap(map, R.id.btn_route_method_journey);
        AppDriver.idle(2000);
        assertEquals(before + 1, TripPlanManage.nativeGetTripPlanListAndTrail().size());

        // saved again at that time, the page asks to replace that plan; cancelled, a save at a
        // free time adds a plan beside it
        tap(map, R.id.btn_route_method_journey);
        Dialog replace = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) replace.findViewById(R.id.dialog_title)).getText().toString().startsWith("当前选择的时间已有行程"));
        AppDriver.tap(replace.findViewById(R.id.dialog_btn1));
        AppDriver.idle(1200);
        String later = departure(map, 3);
        tap(map, R.id.btn_route_method_journey);
        AppDriver.idle(2000);
        assertEquals(before + 2, TripPlanManage.nativeGetTripPlanListAndTrail().size());
        // confirmed, it replaces the plan of that time
        tap(map, R.id.btn_route_method_journey);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        AppDriver.idle(2000);
        assertEquals(before + 2, TripPlanManage.nativeGetTripPlanListAndTrail().size());

        // the schedule of the settings page lists both, each naming its destination (the place
        // picked on the map has only its address), there and on its page
        openSchedule(map);
        RecyclerView list = (RecyclerView) NaviPages.view(R.id.myScheduleRecyclerView);
        assertEquals(before + 2, list.getAdapter().getItemCount());
        assertEquals("在柳溪货运停车场附近", text(NaviPages.row(R.id.myScheduleRecyclerView, R.id.item_date, tomorrow), R.id.txt_end));
        View row = NaviPages.row(R.id.myScheduleRecyclerView, R.id.item_date, later);
        assertEquals("在柳溪货运停车场附近", text(row, R.id.txt_end));
        AppDriver.tap(row);
        AppDriver.idle(1500);
        assertTrue(MapPoiJobsTest.current() instanceof TripPlanDetailsInfoPage);
        assertEquals("在柳溪货运停车场附近", text(NaviPages.view(R.id.txt_finish)));
        // it lies beside the map's controls: the way there and its start under none of them
        AppDriver.reach(NaviPages.view(R.id.lay_nav_go));
        AppDriver.reach(NaviPages.view(R.id.btn_map_location));
        AppDriver.reach(NaviPages.view(R.id.btn_zoomout));
        for (int control : new int[] {R.id.btn_zoomin, R.id.btn_zoomout, R.id.btn_map_location}) {
            for (int shown : new int[] {R.id.lay_nav_go, R.id.txt_start, R.id.lay_bottom_info}) {
                apart(control, shown);
            }
        }

        // deleted from its page, it leaves the schedule, which shows again
        deleteFromItsPage(map);
        assertTrue(MapPoiJobsTest.current() instanceof MyScheduleAllPorPage);
        assertEquals(before + 1, TripPlanManage.nativeGetTripPlanListAndTrail().size());
        assertNull(NaviPages.row(R.id.myScheduleRecyclerView, R.id.item_date, later));

        // the footprint page counts the place to go to and its city
        PageManager.go(new SettingMainPage());
        AppDriver.idle(1200);
        tap(map, R.id.lay_schedule_management);
        tap(map, R.id.lay_footprint);
        assertTrue(MapPoiJobsTest.current() instanceof FootPrintMainPage);
        assertEquals("将要去1个城市，1个地点。", text(NaviPages.view(R.id.txt_will_go)));
        // the counts lie beside the map's controls
        AppDriver.reach(NaviPages.view(R.id.btn_map_location));
        AppDriver.reach(NaviPages.view(R.id.btn_zoomout));
        for (int control : new int[] {R.id.btn_zoomin, R.id.btn_zoomout, R.id.btn_map_location}) {
            for (int shown : new int[] {R.id.txt_will_go, R.id.txt_go, R.id.lay_bottom_info}) {
                apart(control, shown);
            }
        }

        // the other plan, ticked in the schedule's manager, is deleted there: its bottom bar, shown
        // only then, has one Delete, the word on its button
        openSchedule(map);
        assertFalse(NaviPages.view(R.id.btn_delete).isShown());
        tap(map, R.id.btn_schedule_manager);
        AppDriver.tap(NaviPages.row(R.id.myScheduleRecyclerView, R.id.item_date, tomorrow).findViewById(R.id.cBox));
        assertTrue(AppDriver.within(NaviPages.view(R.id.txt_delete), NaviPages.view(R.id.btn_delete)));
        tap(map, R.id.btn_delete);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        AppDriver.idle(2000);
        assertEquals(map.getString(R.string.fdnavi_fd_report_delete_tip), NaviPages.lastToast());
        assertEquals(before, TripPlanManage.nativeGetTripPlanListAndTrail().size());
        assertNull(NaviPages.row(R.id.myScheduleRecyclerView, R.id.item_date, tomorrow));
    }

    /**
     * A plan is changed and deleted from its page: its destination changed to a place picked
     * on the map is saved and named, and deleting it leaves its page for the schedule.
     */
    @Test
    public void aPlanIsChangedAndDeletedFromItsPage() throws Exception {
        MainActivity map = routeToTheParkingLot();
        String departure = departure(map, 4);
        tap(map, R.id.btn_route_method_journey);
        AppDriver.idle(2000);
        int plans = TripPlanManage.nativeGetTripPlanListAndTrail().size();
        openSchedule(map);
        AppDriver.tap(NaviPages.row(R.id.myScheduleRecyclerView, R.id.item_date, departure));
        AppDriver.idle(1500);
        assertTrue(MapPoiJobsTest.current() instanceof TripPlanDetailsInfoPage);

        // its edit page takes a destination picked by dragging the map; saved, the plan's page shows it
        tap(map, R.id.btn_tripPlan_edit);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit));
        AppDriver.idle(1500);
        assertTrue(MapPoiJobsTest.current() instanceof RouteManagerPage);
        tap(map, R.id.btn_map_choose);
        assertTrue(MapPoiJobsTest.current() instanceof MapPoiSelectedPage);
        AppDriver.idle(1500);
        MapPoiJobsTest.dragToCentre(new Point(11637500, 3989000));
        tap(map, R.id.btn_poi_ok);
        AppDriver.idle(2000);
        assertTrue(MapPoiJobsTest.current() instanceof RouteMethodPage);
        // saved at its own time: the page asks to replace the plan of that time, itself
        tap(map, R.id.btn_route_method_journey);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        AppDriver.idle(2000);
        assertEquals(plans, TripPlanManage.nativeGetTripPlanListAndTrail().size());
        assertTrue(MapPoiJobsTest.current() instanceof TripPlanDetailsInfoPage);
        assertEquals("在河源物流园附近", text(NaviPages.view(R.id.txt_finish)));

        // deleted from there, it leaves that page
        deleteFromItsPage(map);
        assertFalse(MapPoiJobsTest.current() instanceof TripPlanDetailsInfoPage);
        assertEquals(plans - 1, TripPlanManage.nativeGetTripPlanListAndTrail().size());
    }

    /**
     * Today, picked on the day wheel, offers only times still to come: the hour and minute
     * the wheels then show are taken as the departure.
     */
    @Test
    public void todaysFirstTimeIsTaken() throws Exception {
        MainActivity map = routeToTheParkingLot();
        TimeZone zone = TimeZone.getDefault();
        // the local clock reads 10:20 now, past the hour's :00 and with today's slots still to come
        long offset = (10 * 60 + 20) * 60000L - System.currentTimeMillis() % 86400000L;
        TimeZone.setDefault(new SimpleTimeZone((int) ((offset + 12 * 3600000L) % 86400000L - 12 * 3600000L), "10:20"));
        try {
            tap(map, R.id.btn_route_plan_time);
            Dialog wheels = ShadowDialog.getLatestDialog();
            ((EasyPickerView) wheels.findViewById(R.id.loopView_day)).setScrollPosition(1);
            AppDriver.idle(1500);
            EasyPickerView hours = wheels.findViewById(R.id.loopView_hour);
            String first = hours.getCurString() + ":" + ((EasyPickerView) wheels.findViewById(R.id.loopView_minute)).getCurString();
            AppDriver.tap(wheels.findViewById(R.id.btn_wheel_ok));
            AppDriver.idle(500);
            String departure = text(AppDriver.shown(map, R.id.tv_route_plan_time));
            assertTrue(departure + ", not " + first, departure.endsWith(" " + first));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** On a plan's page, its menu's delete, confirmed: the deletion's toast shows. */
    private static void deleteFromItsPage(MainActivity map) throws Exception {
        tap(map, R.id.btn_tripPlan_edit);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        AppDriver.idle(500);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        AppDriver.idle(2000);
        assertEquals(map.getString(R.string.fdnavi_fd_report_delete_tip), NaviPages.lastToast());
    }

    /** From the navi tab, the POI card of the parking lot near the truck, slid up: go there, safe routing confirmed; the route page shows. */
    private static MainActivity routeToTheParkingLot() throws Exception {
        MainActivity map = MapPoiJobsTest.poiCard();
        MapPoiJobsTest.slideCardUp();
        tap(map, R.id.btn_poi_detail_go_there);
        // safe routing is on: the page asks first, and the user confirms
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        AppDriver.idle(2000);
        assertTrue(MapPoiJobsTest.current() instanceof RouteMethodPage);
        return map;
    }

    /**
     * The schedule's search box: a word no trip holds shows its empty note; the box cleared,
     * the whole schedule is back without that note.
     */
    @Test
    public void theScheduleShowsAllAgainWhenItsSearchIsCleared() throws Exception {
        MainActivity map = MapPoiJobsTest.openNaviTab();
        MapPoiJobsTest.gpsFix(11643000, 3990000);
        LocationJobsTest.recordTrack(map);
        AppDriver.type(NaviPages.view(R.id.et_input_search), "没有这个地方");
        assertTrue(NaviPages.view(R.id.lay_search_no_result).isShown());
        AppDriver.tap(NaviPages.view(R.id.btn_clear));
        assertTrue(NaviPages.view(R.id.myScheduleRecyclerView).isShown());
        assertFalse("the empty search's note stays over the schedule", NaviPages.view(R.id.lay_search_no_result).isShown());
    }

    /** On the route page, the departure of the day wheel's {@code day} (now, today, tomorrow, ...) at 00:00: the time it shows. */
    private static String departure(MainActivity map, int day) throws Exception {
        tap(map, R.id.btn_route_plan_time);
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((EasyPickerView) wheels.findViewById(R.id.loopView_day)).setScrollPosition(day);
        AppDriver.idle(1500);
        AppDriver.tap(wheels.findViewById(R.id.btn_wheel_ok));
        AppDriver.idle(500);
        String departure = text(AppDriver.shown(map, R.id.tv_route_plan_time));
        assertTrue(departure, departure.matches("\\d{4}年\\d\\d月\\d\\d日 00:00"));
        return departure;
    }

    /** The settings' schedule, all of it. */
    private static void openSchedule(MainActivity map) throws Exception {
        PageManager.go(new SettingMainPage());
        AppDriver.idle(1200);
        tap(map, R.id.lay_schedule_management);
        tap(map, R.id.lay_my_schedule);
        tap(map, R.id.txt_all);
        assertTrue(MapPoiJobsTest.current() instanceof MyScheduleAllPorPage);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    /**
     * A track recorded while the host's driver is logged in goes up to the library server; its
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

        // its page makes its share code; the schedule's row opens it by its button that says so
        View row = NaviPages.row(R.id.myScheduleRecyclerView, R.id.txt_go_there, map.getString(R.string.fdnavi_fd_schedule_check_track));
        assertTrue(AppDriver.within(row.findViewById(R.id.txt_go_there), row.findViewById(R.id.btn_go_there)));
        AppDriver.tap(row.findViewById(R.id.btn_go_there));
        AppDriver.idle(1500);
        assertTrue(MapPoiJobsTest.current() instanceof TrackDetailsInfoPage);
        String length = MapPoiJobsTest.text(map, R.id.txt_total_length);
        tap(map, R.id.btn_generate_share_code);
        String code = MapPoiJobsTest.text(map, R.id.txt_share_code).replace("分享码：", "");
        assertTrue(code, code.matches("RT\\d{6}"));

        // the code typed on the search page brings the shared track
        LocationJobsTest.backToTheMap(map);
        tap(map, R.id.txt_search);
        assertTrue(MapPoiJobsTest.current() instanceof SearchMainPage);
        EditText input = (EditText) MapPoiJobsTest.view(map, R.id.et_input);
        input.setText(code);
        AppDriver.idle(1500);
        // its question lies on the dialog's own panel, not over the search page's rows
        Dialog share = ShadowDialog.getLatestDialog();
        View tip = share.findViewById(R.id.txt_tip);
        assertEquals(255, Color.alpha(AppDriver.pixel(tip, tip.getWidth() - 1, 0)));
        AppDriver.tap(share.findViewById(R.id.dialog_btn2));
        AppDriver.idle(1500);
        assertTrue(MapPoiJobsTest.current() instanceof TrackDetailsInfoPage);
        assertEquals(track.getStartName().getName(), MapPoiJobsTest.near(map, R.id.txt_total_length, R.id.txt_start));
        assertEquals(length, MapPoiJobsTest.text(map, R.id.txt_total_length));
        assertTrue(MapPoiJobsTest.view(map, R.id.btn_save).isShown());
        // its save button lies clear of the track's figures
        AppDriver.reach(NaviPages.view(R.id.btn_save));
        apart(R.id.txt_high_speed, R.id.btn_save);
        map.onBackPressed();
        AppDriver.idle(1200);
        // a code nobody made
        input.setText("RT999999");
        AppDriver.idle(1500);
        assertEquals(map.getString(R.string.fdnavi_fd_experience_nodata), NaviPages.lastToast());

        // the footprint page counts the place it ended at and its city
        PageManager.go(new SettingMainPage());
        AppDriver.idle(1200);
        tap(map, R.id.lay_schedule_management);
        tap(map, R.id.lay_footprint);
        assertTrue(MapPoiJobsTest.current() instanceof FootPrintMainPage);
        assertEquals("已去过1个城市，1个地点。", MapPoiJobsTest.text(map, R.id.txt_go));
    }

    /**
     * The route page opened again later, showing "now", plans for the time it is then, not for the
     * departure of the route planned before it.
     */
    @Test
    public void aLaterRouteDepartsNow() throws Exception {
        MainActivity map = routeToTheParkingLot();
        map.onBackPressed();
        AppDriver.idle(1500);
        TimeZone zone = TimeZone.getDefault();
        // three hours later on the local clock
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + 3 * 3600000, "later"));
        try {
            String before = new SimpleDateFormat("HH:mm").format(new Date());
            MapPoiJobsTest.longPress(new Point(11634500, 3987200));
            MapPoiJobsTest.slideCardUp();
            tap(map, R.id.btn_poi_detail_go_there);
            AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
            AppDriver.idle(2000);
            assertTrue(MapPoiJobsTest.current() instanceof RouteMethodPage);
            assertEquals(map.getString(R.string.fdnavi_fd_route_method_time_now), text(AppDriver.shown(map, R.id.tv_route_plan_time)));
            Field time = RoutePlan.class.getDeclaredField("departureTime");
            time.setAccessible(true);
            int[] planned = (int[]) time.get(NaviRouteManager.getInstance().getRouteInfo().getRouteBase().getPlan());
            String departs = String.format("%02d:%02d", planned[3], planned[4]);
            String after = new SimpleDateFormat("HH:mm").format(new Date());
            assertTrue("planned to depart at " + departs + ", not now (" + after + ")", departs.equals(before) || departs.equals(after));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
