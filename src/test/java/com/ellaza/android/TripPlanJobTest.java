package com.ellaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.jobs.NaviPages;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.tripplan.TripPlanManage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.schedule.MyScheduleAllPorPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.util.EasyPickerView;
import com.welvivik.transportation.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** N41: a trip is planned on the route page for a later departure and listed in the settings' schedule. */
@RunWith(RobolectricTestRunner.class)
public class TripPlanJobTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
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
}
