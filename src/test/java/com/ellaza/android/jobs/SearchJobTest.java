package com.ellaza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellaza.android.MapPoiJobsTest;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.MapPoiContentPage;
import com.fenmerex.navi.page.map.WeatherInfoPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.ellaza.android.manager.NaviRouteManager;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchPoiDetailPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.search.SearchSelectCityPage;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.bean.FDVehicleInfo;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Searches on the library's map from the navi tab: the city chosen for a search comes back to the
 * search page; a category search lists the POIs of that
 * category near the truck; a destination inside a truck ban is flagged; a start and a via point
 * typed and searched and a destination found by category from the route manager come back to their
 * boxes as the results of the search pages and the route is planned through them, and a saved
 * favourite comes back as the destination.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchJobTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    /** The shown view whose text is {@code text}, or null. */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the list row (the clickable parent) that shows {@code text}. */
    static void tapText(Activity a, String text) throws InterruptedException {
        assertTrue("nothing shows " + text, AppDriver.waitFor(() -> findText(a.getWindow().getDecorView(), text) != null, 10_000));
        View v = findText(a.getWindow().getDecorView(), text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        AppDriver.idle(600);
        AppDriver.tap(v);
    }

    /** Taps the view {@code id} as a user would (past the double-tap guard) and waits for {@code page} on top. */
    static void tapTo(Activity map, int id, Class<? extends BasePage> page) throws InterruptedException {
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, id));
        assertTrue(AppDriver.waitFor(() -> page.isInstance(PageManager.getTarget()), 10_000));
    }

    static Activity openNaviTab(MainActivity home) throws Exception {
        GuidanceJobTest.gpsOn(home);
        AppDriver.tap(home.findViewById(com.welvivik.transportation.R.id.ll_navi));
        mapScreen = AppDriver.openMap(home, BrowseMapPage.class);
        return mapScreen.get();
    }

    /** The city row showing {@code text} (its rows may each fill the list here: scrolled to each). */
    static View row(androidx.recyclerview.widget.RecyclerView list, String text) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.idle(200);
            androidx.recyclerview.widget.RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && findText(h.itemView, text) != null && h.itemView.findViewById(R.id.group_bk) != null) {
                return h.itemView;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The clickable part of the favourites' row showing {@code text}. */
    static View favouriteRow(androidx.recyclerview.widget.RecyclerView list, String text) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.idle(200);
            androidx.recyclerview.widget.RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && findText(h.itemView, text) != null) {
                View v = findText(h.itemView, text);
                while (!v.isClickable() && v != h.itemView) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void searchesOnTheMapAndForTheRoute() throws Exception {
        MainActivity home = AppDriver.startToHome();
        // the host's truck: 25 t
        FDVehicleInfo truck = new FDVehicleInfo();
        truck.setHeight(4f);
        truck.setWeight(25);
        FDNavimanager.getInstance().setVehicleInfo(truck);
        Activity map = openNaviTab(home);
        View screen = map.getWindow().getDecorView();

        // The search page's city is chosen on the city page and comes back as its result (the
        // city button shows offline: online searches take no chosen city)
        android.net.ConnectivityManager network = map.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(null);
        tapTo(map, R.id.txt_search, SearchMainPage.class);
        SearchMainPage searchMain = (SearchMainPage) PageManager.getTarget();
        tapTo(map, R.id.btn_city, SearchSelectCityPage.class);
        // a name no city has shows the empty note, the cities found before not over it; cleared, all cities again
        AppDriver.type(NaviPages.view(R.id.txt_search), "青枫");
        assertTrue(NaviPages.view(R.id.list_cities_result).isShown());
        AppDriver.type(NaviPages.view(R.id.txt_search), "没有这个城市");
        assertTrue(NaviPages.view(R.id.group_noresult).isShown());
        assertFalse("the cities found before lie over the empty note", NaviPages.view(R.id.list_cities_result).isShown());
        AppDriver.type(NaviPages.view(R.id.txt_search), "");
        androidx.recyclerview.widget.RecyclerView cities = (androidx.recyclerview.widget.RecyclerView) GuidanceJobTest.view(map, R.id.list_cities);
        AppDriver.tap(row(cities, "蓝山省").findViewById(R.id.group_bk));
        // the page lies on its own panel over the map; its back button and search box lie above
        // the list, which the opened province doesn't push down
        AppDriver.onPanel(cities);
        AppDriver.reach(NaviPages.view(R.id.btn_back));
        AppDriver.reach(NaviPages.view(R.id.txt_search));
        android.graphics.Rect list = new android.graphics.Rect(), fixed = new android.graphics.Rect();
        cities.getGlobalVisibleRect(list);
        for (int id : new int[] {R.id.btn_back, R.id.txt_search}) {
            NaviPages.view(id).getGlobalVisibleRect(fixed);
            assertTrue("the list " + list + " pushes " + fixed + " down", fixed.bottom <= list.top);
        }
        AppDriver.tap(row(cities, "青枫市").findViewById(R.id.group_bk));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() == searchMain, 10_000));
        assertEquals("青枫市", searchMain.getPageData().getResultCity().getName());
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(online);
        // its shortcut entries lie on the page: "More" opens the categories, whose back returns
        AppDriver.reach(NaviPages.view(R.id.btn_company));
        NaviPages.tapTo(R.id.btn_more, SearchCategoryPage.class);
        NaviPages.tapTo(R.id.btn_back, SearchMainPage.class);
        AppDriver.idle(600);
        PageManager.back();
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof BrowseMapPage, 10_000));

        // The gas stations near the truck, the nearest first ("1.松岭加油站")
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_location_nearby));
        AppDriver.reach(NaviPages.view(R.id.btn_title));
        tapText(map, "Gas station");
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchResultListPage, 10_000));
        assertTrue("the gas stations were not listed", AppDriver.waitFor(() -> findText(screen, "1.松岭加油站") != null, 10_000));
        assertNull(findText(screen, "1.河源物流园"));
        // The nearest one's details; the map's locate button, and its nearby button opens the
        // categories around it
        AppDriver.idle(600);
        AppDriver.tap(NaviPages.row(R.id.search_result_list, R.id.item_name, "1.松岭加油站"));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchPoiDetailPage, 10_000));
        AppDriver.idle(600);
        AppDriver.layout(screen);
        com.ellaza.android.LocationJobsTest.apart(NaviPages.view(R.id.view_scale), NaviPages.view(R.id.btn_poi_detail_left));
        AppDriver.tap(NaviPages.view(R.id.btn_map_location));
        NaviPages.tapTo(R.id.btn_poi_detail_left, SearchCategoryPage.class);
        // the categories around it: the title names its place (its city, district and road looked
        // up), a category lists the places nearest to it
        assertTrue("no title", AppDriver.waitFor(() -> ((TextView) NaviPages.view(R.id.btn_title)).getText().toString().equals("搜索 青枫市松岭区云杉大道 周边"), 10_000));
        tapText(map, "Parking");
        assertTrue("the parkings were not listed", AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchResultListPage
                && findText(screen, "1.柳溪货运停车场") != null, 10_000));
        NaviPages.tapTo(R.id.btn_back, SearchCategoryPage.class);
        NaviPages.tapTo(R.id.btn_back, SearchPoiDetailPage.class);
        // (the new result list took the place of the first: the library keeps one page of a kind)
        AppDriver.idle(600);
        PageManager.back();
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof BrowseMapPage, 10_000));

        // On the route manager the destination box has the focus; the nearest gas station lies
        // in the city's all-day ban for trucks of 10 t and more: confirmed as the destination, the
        // driver is told
        tapTo(map, R.id.btn_route, RouteManagerPage.class);
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_gas));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchResultListPage
                && NaviPages.shown(screen, R.id.btn_determine) != null, 10_000));
        AppDriver.idle(600);
        AppDriver.tap(NaviPages.shown(screen, R.id.btn_determine));
        android.app.Dialog warning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no restriction warning", warning != null && warning.isShowing()
                && findText(warning.getWindow().getDecorView(), map.getString(R.string.fdnavi_fd_route_end_in_restriction)) != null);
        warning.dismiss();
        AppDriver.idle(600);
        PageManager.back();
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof RouteManagerPage, 10_000));

        // "宾馆" typed into the start box and searched finds one place, whose page centres the
        // map on it and keeps its name; confirmed, it is the start
        AppDriver.idle(600);
        android.widget.EditText start = GuidanceJobTest.view(map, R.id.edt_route_point1).findViewById(R.id.edt_name);
        AppDriver.tap(start);
        AppDriver.type(start, "宾馆");
        start.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof MapPoiSelectedPage, 10_000));
        AppDriver.idle(1500);
        assertEquals("竹林宾馆", ((TextView) NaviPages.shown(screen, R.id.tv_poi_name)).getText().toString());
        AppDriver.draw(screen, "route-start-place");
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_poi_ok));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof RouteManagerPage && "竹林宾馆".equals(start.getText().toString()), 10_000));
        // A via box is added and takes the focus; "柳溪" typed into it and searched lists two
        // places, the nearest confirmed fills the via box; then the nearest service area found by the
        // category button and confirmed fills the destination box, and the route is planned
        // from the hotel through the via point to it
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_add_dest));
        android.widget.EditText via = GuidanceJobTest.view(map, R.id.edt_route_point2).findViewById(R.id.edt_name);
        assertTrue("the via box has not the focus", via.isShown() && via.isFocused());
        via.setText("柳溪");
        AppDriver.idle(600);
        via.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchResultListPage
                && findText(screen, "1.柳溪货运停车场") != null && NaviPages.shown(screen, R.id.btn_determine) != null, 10_000));
        AppDriver.idle(600);
        AppDriver.tap(NaviPages.shown(screen, R.id.btn_determine));
        assertTrue("the route manager never came back", AppDriver.waitFor(() -> PageManager.getTarget() instanceof RouteManagerPage, 10_000));
        assertTrue("the chosen via point is not set", AppDriver.waitFor(() -> "柳溪货运停车场".equals(via.getText().toString()), 10_000));
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_service));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchResultListPage
                && findText(screen, "1.青枫北服务区") != null && NaviPages.shown(screen, R.id.btn_determine) != null, 10_000));
        AppDriver.idle(600);
        AppDriver.tap(NaviPages.shown(screen, R.id.btn_determine));
        assertTrue("no route planned", AppDriver.waitFor(() -> PageManager.getTarget() instanceof RouteMethodPage, 10_000));
        GuidanceJobTest.answer(R.id.dialog_btn1);
        assertTrue("no route through the via point", AppDriver.waitFor(() -> NaviRouteManager.getInstance().getRouteInfo() != null
                && NaviRouteManager.getInstance().getRouteInfo().getRouteBase().getSegmentNumber() == 2, 10_000));
        com.ellaza.android.manager.bean.RoutePoisInfo points = NaviRouteManager.getInstance().getRoutePoisInfo();
        assertEquals("青枫北服务区", points.getEndPoi().getName());
        assertEquals(1, points.getViaPois().size());
        assertEquals("柳溪货运停车场", points.getViaPois().get(0).getName());
        assertEquals(points.getViaPois().get(0).getNaviPoint(), NaviRouteManager.getInstance().getRouteInfo().getRouteBase().getSegmentFirstPoint(1));
        // the route's sections, opened by a tap on it, set off from the hotel by its name
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.ll_route_method_1));
        assertTrue("the sections set off from elsewhere", AppDriver.waitFor(() -> findText(screen, "从竹林宾馆出发") != null, 10_000));
        AppDriver.draw(screen, "route-sections");
        // the route page names the via point beside its add button, not under it
        AppDriver.reach(NaviPages.view(R.id.btn_add_dest));
        // back leaves the route for the map; the route manager is opened anew
        AppDriver.idle(600);
        map.onBackPressed();
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof BrowseMapPage, 10_000));
        AppDriver.idle(600);
        AppDriver.tap(NaviPages.shown(screen, R.id.btn_route));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof RouteManagerPage, 10_000));

        // A favourite the driver saved is taken as the destination: favourites, the place,
        // its confirm button; each page hands it back to the one below, and the route is planned
        Poi saved = new Poi();
        saved.setName("竹林宾馆");
        saved.setPoint(new Point(11648000, 3987500));
        FavoriteProviderUtil.addFavoriteNoToast(map, saved);
        tapTo(map, R.id.btn_top_favorite, FavoritePage.class);
        androidx.recyclerview.widget.RecyclerView favourites = (androidx.recyclerview.widget.RecyclerView) GuidanceJobTest.view(map, R.id.rv_favorite);
        View savedRow = favouriteRow(favourites, "竹林宾馆");
        AppDriver.idle(1000);
        AppDriver.tap(savedRow);
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof MapPoiSelectedPage, 10_000));
        AppDriver.idle(1500);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_poi_ok));
        // with start and destination set, the route manager plans the route to it
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof RouteMethodPage, 10_000));
        // the safe-route question: the common route
        GuidanceJobTest.answer(R.id.dialog_btn1);
        assertTrue("no route to the favourite", AppDriver.waitFor(() -> NaviRouteManager.getInstance().getRouteInfo() != null
                && NaviRouteManager.getInstance().getRoutePoisInfo().getEndPoi() != null
                && NaviRouteManager.getInstance().getRoutePoisInfo().getEndPoi().getPoint().equals(11648000, 3987500), 10_000));
    }

    private static ActivityController<com.ellaza.android.MainActivity> mapScreen;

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

    @Test
    public void nearbySearchAfterGoingToASuggestion() throws Exception {
        MainActivity home = AppDriver.startToHome();
        Activity map = openNaviTab(home);
        View screen = map.getWindow().getDecorView();
        // the search around the truck, opened by the categories' title
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_location_nearby));
        assertTrue(AppDriver.waitFor(() -> ((TextView) NaviPages.view(R.id.btn_title)).getText().toString().endsWith(" 周边"), 10_000));
        NaviPages.tapTo(R.id.btn_title, SearchMainPage.class);
        // "go here" on a suggested place plans the route to it; back, a search still lists the
        // places around the truck
        AppDriver.type(NaviPages.view(R.id.et_input), "柳溪");
        assertTrue(AppDriver.waitFor(() -> NaviPages.row(R.id.list_suggest, R.id.item_name, "柳溪货运停车场") != null, 10_000));
        AppDriver.idle(600);
        AppDriver.tap(NaviPages.row(R.id.list_suggest, R.id.item_name, "柳溪货运停车场").findViewById(R.id.btn_go_there));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof RouteMethodPage, 10_000));
        AppDriver.idle(600);
        PageManager.back();
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchMainPage, 10_000));
        NaviPages.tapTo(R.id.btn_search, SearchResultListPage.class);
        assertTrue("the places around were not listed", AppDriver.waitFor(() -> findText(screen, "1.柳溪货运停车场") != null, 10_000));
    }

    /**
     * A favourite's page, opened from the search page's favourites and left back to the map: a long
     * press on a place of the map still shows its card.
     */
    @Test
    public void aLongPressShowsAPlaceAfterAFavouritesPage() throws Exception {
        MainActivity home = AppDriver.startToHome();
        Activity map = openNaviTab(home);
        Poi saved = new Poi();
        saved.setName("竹林宾馆");
        saved.setPoint(new Point(11648000, 3987500));
        FavoriteProviderUtil.addFavoriteNoToast(map, saved);
        tapTo(map, R.id.txt_search, SearchMainPage.class);
        NaviPages.tapTo(R.id.btn_collection, FavoritePage.class);
        View savedRow = favouriteRow(NaviPages.view(R.id.rv_favorite), "竹林宾馆");
        AppDriver.idle(1000);
        AppDriver.tap(savedRow);
        NaviPages.await(MapPoiContentPage.class);
        for (int i = 0; i < 3; i++) {
            AppDriver.idle(600);
            map.onBackPressed();
        }
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof BrowseMapPage, 10_000));
        // the logistics park near the truck
        tapTo(map, R.id.btn_map_location, BrowseMapPage.class);
        MapPoiJobsTest.longPress(new Point(11637500, 3989000));
        assertTrue("no card on a long press", AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState());
    }

    /**
     * A result list (the gas stations near the truck) left back to the map no longer hears the
     * map's taps: its map-click listener is gone from the map's.
     */
    @Test
    public void aResultListLeftForTheMapHearsNoMoreTaps() throws Exception {
        MainActivity home = AppDriver.startToHome();
        Activity map = openNaviTab(home);
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_location_nearby));
        tapText(map, "Gas station");
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchResultListPage, 10_000));
        Object listener = ReflectionHelpers.getField(PageManager.getTarget().getViewer(), "mapClickListener");
        for (int i = 0; i < 2; i++) {
            AppDriver.idle(600);
            map.onBackPressed();
        }
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof BrowseMapPage, 10_000));
        List<WeakReference<?>> heard = ReflectionHelpers.getField(
                ReflectionHelpers.getField(MapManager.getInstance(), "mapClickListeners"), "listeners");
        assertFalse("the left result list still hears the map's taps", heard.stream().anyMatch(r -> r.get() == listener));
    }

    /**
     * The truck's card (a tap on its mark), the weather badge and the weather page's title open the
     * search around the truck's place, which holds no city: the gas station button, tapped again
     * once that place is looked up, lists the gas stations around it.
     */
    @Test
    public void categoriesAroundTheTrucksPlaceFromTheWeatherPage() throws Exception {
        MainActivity home = AppDriver.startToHome();
        Activity map = openNaviTab(home);
        View screen = map.getWindow().getDecorView();
        AppDriver.idle(1500);
        PointF mark = MapManager.getInstance().getMapRenderer()
                .world2screen(LocationController.getInstance().getLastPos());
        View mapView = MapManager.getInstance().getMapView();
        long down = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, mark.x, mark.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, mark.x, mark.y, 0));
        assertTrue("no card for the truck", AppDriver.waitFor(() -> AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState(), 10_000));
        tapTo(map, R.id.ll_weather, WeatherInfoPage.class);
        NaviPages.tapTo(R.id.btn_title, SearchMainPage.class);
        NaviPages.tap(R.id.btn_gas);
        AppDriver.idle(2000);
        NaviPages.tap(R.id.btn_gas);
        assertTrue("the gas stations around the truck were not listed", AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchResultListPage
                && findText(screen, "1.松岭加油站") != null, 10_000));
    }
}
