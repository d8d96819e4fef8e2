package com.ellaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.RoamingMapStyleController;
import com.ellaza.android.preferences.FDUserPreference;
import com.fenmerex.navi.page.other.SafetyCallPage;
import com.ellaza.android.intermediate.map.MMapView;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.query.bean.Poi;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchPoiDetailPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.jobs.NaviPages;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.bean.FDGenericEventInfo;
import com.welvivik.transportation.AppDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * Library jobs from the freight app's navi tab, as a new user would: the POI card from a long press
 * on the map, the map style, layers and safety numbers from the map's tools, a
 * point picked by dragging the map, a keyword search with several results; the host's
 * reverse geocoding of points.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapPoiJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    private static ActivityController<MainActivity> mapScreen;

    /** The library's map screen allows one instance at a time: the user leaves it after each job. */
    @After
    public void leaveTheMap() throws InterruptedException {
        if (mapScreen != null) {
            for (int i = 0; i < 10 && !mapScreen.get().isFinishing(); i++) {
                mapScreen.get().onBackPressed();
                AppDriver.idle(1200);
            }
            if (!mapScreen.get().isFinishing()) {
                PageManager.clearBackStack();
                mapScreen.get().finish();
            }
            mapScreen.pause().stop().destroy();
            mapScreen = null;
        }
    }

    /** From the home tabs, taps the navi tab and returns the library's map screen once its map page shows. */
    static MainActivity openNaviTab() throws Exception {
        com.welvivik.transportation.activity.MainActivity home = AppDriver.startToHome();
        AppDriver.tap(home.findViewById(com.welvivik.transportation.R.id.ll_navi));
        mapScreen = AppDriver.openMap(home, BrowseMapPage.class);
        return mapScreen.get();
    }

    /** From the home tabs, the freight app opens the library's settings (FDNavimanager's host call). */
    public static MainActivity openSettings() throws Exception {
        mapScreen = NaviPages.openSettings(AppDriver.startToHome());
        return mapScreen.get();
    }

    static BasePage current() {
        return BackStackManager.getInstance().getCurrent();
    }

    private static LocationManager device;

    /**
     * The truck's GPS reports the world point (1/100000 degrees, as the map shows it), stamped with
     * the device's clock: the location service passes a fix on only when the library's update
     * interval has passed since the last one (by the fixes' clock).
     */
    public static void gpsFix(int x, int y) throws InterruptedException {
        Location wgs = new Location(LocationManager.GPS_PROVIDER);
        wgs.setLongitude(x / 100000.0);
        wgs.setLatitude(y / 100000.0);
        Location shifted = GISUtils.getLocation02(wgs);
        wgs.setLongitude(2 * x / 100000.0 - shifted.getLongitude());
        wgs.setLatitude(2 * y / 100000.0 - shifted.getLatitude());
        wgs.setSpeed(10);
        wgs.setAccuracy(5);
        wgs.setTime(System.currentTimeMillis());
        wgs.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The device's location service the library started its location client on: the library
        // starts it once per process, so later tests of this JVM keep the first test's service.
        if (device == null) {
            device = (LocationManager) GlobalUtil.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        LocationManager lm = device;
        shadowOf(lm).simulateLocation(wgs);
        AppDriver.idle(1500);
    }

    /** Presses on the map at the world point for a second, as a finger would. */
    public static void longPress(Point world) throws InterruptedException {
        MMapView mapView = MapManager.getInstance().getMapView();
        PointF at = MapManager.getInstance().getMapRenderer().world2screen(world);
        long down = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        AppDriver.idle(1000);
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0));
        AppDriver.idle(1500);
    }

    /** Drags the map with a finger from the world point {@code from} to the screen's centre. */
    static void dragToCentre(Point from) throws InterruptedException {
        MMapView mapView = MapManager.getInstance().getMapView();
        PointF a = MapManager.getInstance().getMapRenderer().world2screen(from);
        PointF b = MapManager.getInstance().getMapRenderer().world2screen(MapManager.getInstance().getMapRenderer().getWorldCenter());
        long down = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, a.x, a.y, 0));
        for (int i = 1; i <= 10; i++) {
            AppDriver.idle(20);
            mapView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    a.x + (b.x - a.x) * i / 10, a.y + (b.y - a.y) * i / 10, 0));
        }
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, b.x, b.y, 0));
        AppDriver.idle(2000);
    }

    static View view(MainActivity map, int id) {
        return map.getWindow().getDecorView().findViewById(id);
    }

    static String text(MainActivity map, int id) {
        return ((TextView) view(map, id)).getText().toString();
    }

    /** The text of view {@code id} in the same viewer as the view {@code anchor} (ids repeat across viewers). */
    public static String near(MainActivity map, int anchor, int id) {
        View v = view(map, anchor);
        while (v.getParent() instanceof View && v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the shown view {@code id} as a finger does and waits out the library's double-tap guard. */
    static void tap(MainActivity map, int id) throws InterruptedException {
        AppDriver.tap(AppDriver.shown(map, id));
        AppDriver.idle(1200);
    }

    /** Slides the POI card up with a finger, to its second level (address, phone, go there, report). */
    static void slideCardUp() throws InterruptedException {
        View line = NaviPages.shown(R.id.txt_poi_distance);
        int[] at = new int[2];
        line.getLocationInWindow(at);
        View root = line.getRootView();
        float x = at[0] + line.getWidth() / 2f, y = at[1] + line.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            AppDriver.idle(16);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 50 * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 500, 0));
        NaviPages.frames(800);
    }

    /**
     * From the navi tab, with the truck at its fix and the map on it, a long press on the parking lot
     * near it: its POI card shows.
     */
    static MainActivity poiCard() throws Exception {
        MainActivity map = openNaviTab();
        gpsFix(11632000, 3987000);
        tap(map, R.id.btn_map_location);
        longPress(new Point(11634500, 3987200));
        return map;
    }

    /** A long press on a POI of the map shows its card; favourite, nearby and go-there work from it. */
    @Test
    public void poiCardFromALongPress() throws Exception {
        MainActivity map = poiCard();
        AnnotationPanelController panel = AnnotationPanelController.InstanceHolder.annotationPanelController;
        assertTrue(panel.getAnnotationPanelState());
        assertTrue(view(map, R.id.btn_poi_detail_right).isShown());
        assertEquals("在柳溪货运停车场附近", near(map, R.id.btn_poi_detail_right, R.id.txt_poi_detail_address));
        // beside the card the map's own controls still take a finger
        for (int id : new int[] {R.id.btn_tool, R.id.map_compass_layout, R.id.btn_zoomin, R.id.btn_map_location}) {
            AppDriver.reach(NaviPages.shown(id));
        }

        tap(map, R.id.btn_poi_detail_right);
        Poi shown = panel.getAnnotationPanelDate();
        assertTrue(FavoriteProviderUtil.isFavorite(map, shown));

        tap(map, R.id.btn_poi_detail_left);
        assertTrue(current() instanceof SearchCategoryPage);
        map.onBackPressed();
        AppDriver.idle(1500);
        assertTrue(current() instanceof BrowseMapPage);
        slideCardUp();
        tap(map, R.id.btn_poi_detail_go_there);
        AppDriver.idle(2000);
        assertTrue(current() instanceof RouteMethodPage);
        assertEquals(shown.getPoint(), ((RouteMethodPage) current()).getPageData().getEndPoi().getPoint());
    }

    /**
     * The map's tools drawer: the 3D map style and the truck-ban layer switched there hold;
     * the safety numbers open from it.
     */
    @Test
    public void theMapToolsSetTheMapAndOpenTheSafetyNumbers() throws Exception {
        MainActivity map = openNaviTab();
        tap(map, R.id.btn_tool);
        NaviPages.frames(1000);
        tap(map, R.id.btn_map_3d);
        assertEquals(RoamingMapStyleController.RoamingMapStyle.THREE_DIMENSIONAL, RoamingMapStyleController.getInstance().getCurrentRoamingMapStyle());
        boolean layer = FDUserPreference.Navi_TRUCK_LIMIT.get();
        tap(map, R.id.btn_display_truck_limit);
        assertEquals(!layer, FDUserPreference.Navi_TRUCK_LIMIT.get());
        tap(map, R.id.btn_other_1);
        NaviPages.frames(1000);
        assertTrue(current() instanceof SafetyCallPage);
    }

    /** A keyword with several results lists them; one opens, and back returns to the list. */
    @Test
    public void searchListsSeveralResultsAndBackReturnsToTheList() throws Exception {
        MainActivity map = openNaviTab();
        gpsFix(11632000, 3987000);
        tap(map, R.id.txt_search);
        ((android.widget.EditText) view(map, R.id.et_input)).setText("加油站");
        tap(map, R.id.btn_search);
        AppDriver.idle(2000);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view(map, R.id.search_result_list);
        assertTrue(current() instanceof SearchResultListPage);
        assertTrue(list.getAdapter().getItemCount() > 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.idle(1500);
        assertTrue(current() instanceof SearchPoiDetailPage);
        map.onBackPressed();
        AppDriver.idle(1500);
        assertTrue(current() instanceof SearchResultListPage);
        assertTrue(view(map, R.id.search_result_list).isShown());
    }

    /**
     * The host asks for the address of points: one of the city is named by its district and the
     * POI near it; one in the next district by that district and its direction and distance from
     * the nearest POI, across the border; one about 1000 km outside every region gets no region.
     */
    @Test
    public void theHostGetsThePlaceAtAPoint() throws Exception {
        openNaviTab();
        java.util.Map<Point, FDGenericEventInfo> answers = new java.util.HashMap<>();
        for (Point p : new Point[] {new Point(11637500, 3989000), new Point(11640600, 3989500), new Point(10500000, 3989000)}) {
            FDNavimanager.getInstance().inverseGeocode(p.x, p.y, e -> answers.put(p, e));
        }
        assertTrue(AppDriver.waitFor(() -> answers.size() == 3, 10_000));
        FDGenericEventInfo inCity = answers.get(new Point(11637500, 3989000));
        assertEquals("青枫市", inCity.city);
        assertEquals("河源区", inCity.area);
        assertEquals("在河源物流园附近", inCity.address);
        FDGenericEventInfo east = answers.get(new Point(11640600, 3989500));
        assertEquals("松岭区", east.area);
        assertEquals("青枫市松岭区", east.name);
        assertEquals("在石桥饭店东2.1公里", east.address);
        FDGenericEventInfo far = answers.get(new Point(10500000, 3989000));
        assertEquals("", far.province);
        assertEquals("", far.city);
        assertEquals("暂无数据", far.name);
    }

    /** A point picked by dragging the map shows its own address and lands in the focused route slot. */
    @Test
    public void aPointPickedByDraggingTheMapLandsInTheRouteSlot() throws Exception {
        MainActivity map = openNaviTab();
        gpsFix(11632000, 3987000);
        tap(map, R.id.btn_route);
        assertTrue(current() instanceof RouteManagerPage);
        tap(map, R.id.btn_map_choose);
        assertTrue(current() instanceof MapPoiSelectedPage);
        AppDriver.idle(1500);
        assertEquals("在河源加油站附近", text(map, R.id.tv_poi_address));
        dragToCentre(new Point(11637500, 3989000));
        assertEquals("在河源物流园附近", text(map, R.id.tv_poi_address));
        tap(map, R.id.btn_poi_ok);
        ArrayList<Poi> slots = HmiCommondata.getG_instance().getRoutePlanWidget().getDestArr();
        Poi end = slots.get(slots.size() - 1);
        assertEquals(new Point(11637500, 3989000), end.getPoint());
        assertEquals("在河源物流园附近", end.getAddress());
    }
}
