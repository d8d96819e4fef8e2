package com.ellaza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.LocationJobsTest;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RoutePlan;
import com.ellaza.navi.VehicleInfo;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.bean.FDDestinationInfo;
import com.fenmerex.fdnavimanager.bean.FDNaviCompositeOption;
import com.fenmerex.fdnavimanager.bean.FDVehicleInfo;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.map.SimulationMapPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Planning from the truck and driving a route to its end, as the host app asks for it through
 * FDNavimanager: the route starts at the truck's fix with the host's truck size, a simulated
 * drive started from the route's sections ends back on the route page, a guided drive fed with
 * fixes ends with the arrival flow and the route rating, and the route page is usable afterwards.
 * Native graphics give the page's parts the sizes their texts have on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuidanceJobTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    /** The location service the library listens on: it starts its location client once per process, on the first test's. */
    private static LocationManager device;

    static void fix(double lon, double lat) {
        if (device == null) {
            device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        }
        LocationManager lm = device;
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lon);
        l.setLatitude(lat);
        l.setSpeed(15f);
        l.setAltitude(40);
        l.setBearing(45);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
    }

    /** The device's GPS is on and gives the truck's fix. */
    static void gpsOn(Activity home) throws InterruptedException {
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(116.39700, 39.90800);
        AppDriver.idle(300);
    }

    static View view(Activity a, int id) {
        View v = a.getWindow().getDecorView().findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        return v;
    }

    /** The views {@code upper} and {@code lower} show whole, {@code upper} above {@code lower}. */
    static void above(Activity a, int upper, int lower) {
        Rect u = new Rect(), l = new Rect();
        View up = view(a, upper), low = view(a, lower);
        boolean whole = up.getGlobalVisibleRect(u) & low.getGlobalVisibleRect(l) && u.height() == up.getHeight() && l.height() == low.getHeight();
        assertTrue(a.getResources().getResourceEntryName(upper) + " " + u + " / " + a.getResources().getResourceEntryName(lower) + " " + l,
                whole && u.bottom <= l.top);
    }

    /** The guidance panel's next step: "{@code <distance>} 后 {@code action} {@code name}", the distance not 0. */
    static void nextStep(Activity map, String name, String action) {
        assertEquals(name, ((TextView) NaviPages.shown(R.id.txt_guide_normal_turn_road)).getText().toString());
        assertEquals("后 " + action, ((TextView) NaviPages.shown(R.id.txt_guide_normal_turn_description_2)).getText().toString());
        assertNotEquals("0", ((TextView) NaviPages.shown(R.id.txt_guide_normal_turn_distance)).getText().toString());
    }

    /** A tap on the middle of the map, as a finger frees it from following the truck. */
    static void tapMap() throws InterruptedException {
        com.ellaza.android.intermediate.map.MMapView mapView = com.ellaza.android.intermediate.map.MapManager.getInstance().getMapView();
        long down = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 300, 600, 0));
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 80, android.view.MotionEvent.ACTION_UP, 300, 600, 0));
        AppDriver.idle(1500);
    }

    /** Taps a button of the dialog on show. */
    static void answer(int id) throws InterruptedException {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no dialog shows", d != null && d.isShowing());
        AppDriver.tap(d.findViewById(id));
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static ActivityController<com.ellaza.android.MainActivity> mapScreen;

    /** The host asks for the route from the truck to (116.48, 39.95): the route page shows it planned. */
    static Activity routePage(MainActivity home) throws Exception {
        return routePage(home, new FDDestinationInfo("end", new Point(11648000, 3995000)));
    }

    /** The host asks for the route from the truck through the destinations (the last one its end): the route page shows it planned. */
    static Activity routePage(MainActivity home, FDDestinationInfo... destinations) throws Exception {
        FDNaviCompositeOption options = new FDNaviCompositeOption();
        ArrayList<FDDestinationInfo> dest = new ArrayList<FDDestinationInfo>(java.util.Arrays.asList(destinations));
        options.setDest(dest);
        FDNavimanager.getInstance().presentRoutePlanViewWithOptions(home, options);
        mapScreen = AppDriver.openMap(home, RouteMethodPage.class);
        Activity map = mapScreen.get();
        // the safe-route question: the common route
        answer(R.id.dialog_btn1);
        assertTrue("no route planned on " + PageManager.getTarget().getClass().getSimpleName(), AppDriver.waitFor(() -> PageManager.getTarget() instanceof RouteMethodPage
                && NaviRouteManager.getInstance().getRouteInfo() != null, 20_000));
        return map;
    }

    @Test
    public void routeFromTheTruckIsSimulatedAndGuidedToItsEnd() throws Exception {
        MainActivity home = AppDriver.startToHome();
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(116.39700, 39.90800);
        fix(116.39710, 39.90810);
        AppDriver.idle(500);

        FDVehicleInfo truck = new FDVehicleInfo();
        truck.setHeight(4.2f);
        truck.setWidth(2.5f);
        truck.setLength(12f);
        truck.setWeight(25);
        FDNavimanager.getInstance().setVehicleInfo(truck);
        Activity map = routePage(home, new FDDestinationInfo("Yard", new Point(11644000, 3993000)),
                new FDDestinationInfo("end", new Point(11648000, 3995000)));

        // From the truck, not the map's default centre, with the host's truck size
        RouteBase route = NaviRouteManager.getInstance().getRouteInfo().getRouteBase();
        RoutePlan plan = route.getPlan();
        Point start = plan.getDestination(0).pos;
        assertTrue("route starts at " + start, Math.abs(start.x - 11639710) < 2000 && Math.abs(start.y - 3990810) < 2000);
        VehicleInfo planned = (VehicleInfo) field(plan, "vehicleInfo");
        assertEquals(4.2f, planned.height, 0.01f);
        assertEquals(25, planned.weight);

        // The preference label lies beside the scale; it opens the preferences in a panel of
        // their own under the plan widget, whose cancel closes it
        AppDriver.layout(map.getWindow().getDecorView());
        LocationJobsTest.apart(NaviPages.view(R.id.view_scale), view(map, R.id.btn_route_preference));
        AppDriver.idle(600);
        AppDriver.tap(view(map, R.id.btn_route_preference));
        AppDriver.idle(600);
        above(map, R.id.ll_route_method_top, R.id.ll_route_preference);
        AppDriver.tap(view(map, R.id.btn_preference_set_avoid_ferry));
        AppDriver.tap(view(map, R.id.btn_preference_cancel));
        AppDriver.idle(600);

        // Guidance left by the driver before 1 km goes back to the route page, which is usable: explore starts
        AppDriver.tap(view(map, R.id.btn_route_method_navi));
        assertTrue(PageManager.getTarget() instanceof GuideMapPage);
        assertTrue(NaviStatus.REAL_NAVI.isActive());
        // the whole route at a glance and back to the truck; a tap on the map frees it, and its
        // voice button (off and on again) and refresh button show; back turns the bottom bar to
        // its exit button
        AppDriver.idle(600);
        AppDriver.tap(NaviPages.view(R.id.btn_map_overview));
        AppDriver.idle(600);
        AppDriver.tap(NaviPages.view(R.id.btn_map_overview_cancel));
        tapMap();
        AppDriver.tap(NaviPages.view(R.id.btn_map_voice));
        AppDriver.idle(600);
        AppDriver.tap(NaviPages.view(R.id.btn_map_voice));
        AppDriver.reach(NaviPages.view(R.id.btn_refresh));
        map.onBackPressed();
        AppDriver.idle(600);
        AppDriver.layout(map.getWindow().getDecorView());
        above(map, R.id.btn_car_speed, R.id.txt_guide_exit);
        AppDriver.tap(view(map, R.id.txt_guide_exit));
        assertTrue("exit never reached the route page: " + PageManager.getTarget() + " navigating=" + NaviStatus.NAVIGATING.isActive(), AppDriver.waitFor(() -> !NaviStatus.NAVIGATING.isActive()
                && PageManager.getTarget() instanceof RouteMethodPage, 10_000));
        assertNotNull(NaviRouteManager.getInstance().getRouteInfo());
        AppDriver.tap(view(map, R.id.btn_route_method_explore));
        assertTrue(NaviStatus.NAVIGATING.isActive());
        AppDriver.tap(view(map, R.id.btn_back));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof RouteMethodPage, 10_000));

        // The plan widget on top, the route under it, the refresh button between them and the
        // bar at the bottom, none over another; a tap on the route opens its sections, which end with
        // the simulate button; the simulated drive at the speed kept in the settings (ten times
        // 60 km/h) runs to the end and comes back to the route page
        above(map, R.id.ll_route_method_top, R.id.btn_refresh);
        above(map, R.id.btn_refresh, R.id.ll_route_method_all);
        above(map, R.id.ll_route_method_all, R.id.ll_route_method_bottom);
        PreferencesConfig.SIM_NAVI_SPEED.set(10f);
        AppDriver.idle(600);
        AppDriver.tap(view(map, R.id.ll_route_method_1));
        RecyclerView sections = (RecyclerView) view(map, R.id.rv_route_details);
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        AppDriver.idle(600);
        above(map, R.id.ll_route_method_all, R.id.btn_route_method_simulate);
        above(map, R.id.btn_route_method_simulate, R.id.ll_route_method_bottom);
        AppDriver.tap(view(map, R.id.btn_route_method_simulate));
        assertTrue(PageManager.getTarget() instanceof SimulationMapPage);
        assertTrue(NaviStatus.SIMULATING.isActive());
        // the simulated drive shows the whole route too, its button beside the zoom
        AppDriver.idle(600);
        AppDriver.layout(map.getWindow().getDecorView());
        LocationJobsTest.apart(NaviPages.view(R.id.btn_map_overview), NaviPages.view(R.id.btn_zoomin));
        AppDriver.tap(NaviPages.view(R.id.btn_map_overview));
        AppDriver.idle(600);
        AppDriver.tap(NaviPages.view(R.id.btn_map_overview_cancel));
        assertTrue("simulation never ended", AppDriver.waitFor(() -> !NaviStatus.SIMULATING.isActive()
                && PageManager.getTarget() instanceof RouteMethodPage, 120_000));

        // Guidance fed with fixes along the route ends itself at the destination, and the
        // library hands the driver back to the host's waybill tab; on each leg the next-step panel
        // names the leg's end with the distance to it: the via point, then the arrival at the end
        AppDriver.tap(view(map, R.id.btn_route_method_navi));
        assertTrue(PageManager.getTarget() instanceof GuideMapPage);
        route = NaviRouteManager.getInstance().getRouteInfo().getRouteBase();
        assertEquals(2, route.getSegmentNumber());
        for (int seg = 0; seg < route.getSegmentNumber(); seg++) {
            for (Point p : route.getSegmentFinePoints(seg)) {
                fix(p.x / 100000.0, p.y / 100000.0);
                AppDriver.idle(1100);
                if (p.equals(route.getSegmentFinePoints(seg)[0])) {
                    nextStep(map, seg == 0 ? "Yard" : "end", seg == 0 ? "进入" : "到达");
                }
            }
        }
        assertTrue("guidance never ended", AppDriver.waitFor(() -> !NaviStatus.NAVIGATING.isActive(), 20_000));
        assertTrue(NaviStatusController.getInstance().isAutoExitNavi());
        assertTrue(map.isFinishing());
    }

    /** The library's map screen allows one instance at a time: it is left after each job. */
    @After
    public void leaveTheMap() {
        if (mapScreen != null) {
            PageManager.clearBackStack();
            mapScreen.get().finish();
            mapScreen.pause().stop().destroy();
            mapScreen = null;
        }
    }

    /** From the app's start, the fix on, a route planned and its guidance started: the map screen. */
    private Activity guiding() throws Exception {
        MainActivity home = AppDriver.startToHome();
        gpsOn(home);
        Activity map = routePage(home);
        AppDriver.tap(view(map, R.id.btn_route_method_navi));
        assertTrue(PageManager.getTarget() instanceof GuideMapPage);
        AppDriver.idle(600);
        return map;
    }

    /**
     * During guidance the bottom bar's right button opens the settings on a panel of their
     * own; its "more" opens on its own panel over it and Back closes it; a view-mode choice is kept
     * when Complete closes the settings, and a finger beside the reopened settings closes them.
     */
    @Test
    public void guidanceSettingsCloseWithTheirChoiceKept() throws Exception {
        Activity map = guiding();
        View popups = view(map, R.id.fdcore_main_activity_popup_layer);
        AppDriver.tap(NaviPages.shown(R.id.btn_right));
        View north = NaviPages.shown(popups, R.id.btn_setting_2d_north), complete = NaviPages.shown(popups, R.id.rel_navi_setting_complete);
        AppDriver.onPanel(north);
        AppDriver.onPanel(complete);
        AppDriver.draw(north, "guidance-settings");
        AppDriver.tap(NaviPages.shown(popups, R.id.rel_navi_setting_more));
        View back = NaviPages.shown(popups, R.id.btn_back), day = NaviPages.shown(popups, R.id.btn_day_mode);
        LocationJobsTest.apart(back, day);
        LocationJobsTest.apart(day, NaviPages.shown(popups, R.id.btn_night_mode));
        AppDriver.onPanel(back);
        AppDriver.onPanel(day);
        AppDriver.draw(back, "guidance-settings-more");
        AppDriver.tap(back);
        AppDriver.tap(north);
        AppDriver.tap(complete);
        assertTrue("the settings still show", NaviPages.shown(popups, R.id.rel_navi_setting_complete) == null);
        assertEquals(com.ellaza.android.manager.LockMapMode.LOCK, NaviStatusController.getInstance().getNaviLockMapMode());
        AppDriver.tap(NaviPages.shown(R.id.btn_right));
        AppDriver.drag(map.getWindow().getDecorView(), 360, 100, 0, 0);
        assertTrue("a finger beside the settings left them open", NaviPages.shown(popups, R.id.rel_navi_setting_complete) == null);
        map.onBackPressed();
        AppDriver.idle(600);
        AppDriver.tap(view(map, R.id.txt_guide_exit));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof RouteMethodPage, 10_000));
    }

    /**
     * In guidance a tap on the map, Tool and safe call open the safety numbers on a panel of
     * their own at the bottom; a number dials it, and a finger beside the panel closes it.
     */
    @Test
    public void guidanceSafetyNumbersOnTheirPanelDial() throws Exception {
        Activity map = guiding();
        tapMap();
        AppDriver.tap(NaviPages.shown(R.id.btn_tool));
        NaviPages.frames(1000);
        AppDriver.tap(NaviPages.shown(R.id.btn_other_1));
        NaviPages.frames(1000);
        View popups = view(map, R.id.fdcore_main_activity_popup_layer);
        View accident = NaviPages.shown(popups, R.id.list_phone1), cancel = NaviPages.shown(popups, R.id.btn_cancel);
        AppDriver.onPanel(accident);
        AppDriver.onPanel(cancel);
        AppDriver.onPanel(NaviPages.shown(popups, R.id.txt_loa));
        AppDriver.draw(accident, "guidance-safety-numbers");
        Rect panel = new Rect();
        ((View) cancel.getParent()).getGlobalVisibleRect(panel);
        assertTrue("safety numbers at " + panel, panel.top > 0 && panel.bottom == map.getWindow().getDecorView().getHeight());
        AppDriver.reach(cancel);
        // the library dials from its context, the application it was started with (the first test's)
        Context library = ((android.content.ContextWrapper) com.ellaza.android.mapbarmap.util.GlobalUtil.getContext()).getBaseContext();
        Object phone = shadowOf(((android.app.ActivityThread) ReflectionHelpers.getField(library, "mMainThread")).getInstrumentation());
        ReflectionHelpers.callInstanceMethod(phone, "clearNextStartedActivities");
        AppDriver.tap(accident);
        Intent dial = ReflectionHelpers.callInstanceMethod(phone, "getNextStartedActivity");
        assertEquals("tel:122", dial.getData().toString());
        AppDriver.drag(map.getWindow().getDecorView(), 360, panel.top / 2, 0, 0);
        assertTrue("a finger beside the safety numbers left them open", NaviPages.shown(popups, R.id.btn_cancel) == null);
    }

    /** Once the library has started, the walking guidance's voice switches off and on through its navigation controller. */
    @Test
    public void walkingVoiceSwitchesOffAndOn() throws Exception {
        AppDriver.startToHome();
        assertTrue("the navigation engine never started", AppDriver.waitFor(() -> NaviManager.getInstance().getNaviSession() != null, 60_000));
        NaviController voice = NaviController.getInstance();
        voice.disableNaviWalkVoice();
        assertEquals(false, voice.isNaviWalkVoiceEnabled());
        voice.enableNaviWalkVoice();
        assertEquals(true, voice.isNaviWalkVoiceEnabled());
    }
}
