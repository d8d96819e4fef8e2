package com.ellaza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.search.SearchSelectCityPage;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.bean.FDVehicleInfo;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Searches on the library's map from the navi tab: the city chosen for a search comes back to the
 * search page (N09); a category search lists the POIs of that
 * category near the truck (N10); a destination searched from the route manager comes back to it as
 * the result of the search pages (N13); a destination inside a truck ban is flagged (N17).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    /** The shown view whose text is {@code text}, or null. */
    static TextView findText(View v, String text) {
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

    static Activity openNaviTab(MainActivity home) throws Exception {
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GuidanceJobTest.fix(116.39700, 39.90800);
        AppDriver.idle(300);
        AppDriver.tap(home.findViewById(com.welvivik.transportation.R.id.ll_navi));
        Activity map = GuidanceJobTest.openMap(home);
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof BrowseMapPage, 15_000));
        return map;
    }

    /** Taps the first shown view with this id. */
    static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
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

        // N09: the search page's city is chosen on the city page and comes back as its result
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.txt_search));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchMainPage, 10_000));
        SearchMainPage searchMain = (SearchMainPage) PageManager.getTarget();
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_city));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchSelectCityPage, 10_000));
        androidx.recyclerview.widget.RecyclerView cities = (androidx.recyclerview.widget.RecyclerView) GuidanceJobTest.view(map, R.id.list_cities);
        AppDriver.tap(row(cities, "蓝山省").findViewById(R.id.group_bk));
        AppDriver.tap(row(cities, "青枫市").findViewById(R.id.group_bk));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() == searchMain, 10_000));
        assertEquals("青枫市", searchMain.getPageData().getResultCity().getName());
        AppDriver.idle(600);
        PageManager.back();
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof BrowseMapPage, 10_000));

        // N10: the gas stations near the truck, the nearest first ("1.松岭加油站")
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_location_nearby));
        tapText(map, "Gas station");
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchResultListPage, 10_000));
        assertTrue("the gas stations were not listed", AppDriver.waitFor(() -> findText(screen, "1.松岭加油站") != null, 10_000));
        assertNull(findText(screen, "1.河源物流园"));
        AppDriver.idle(600);
        PageManager.back();
        AppDriver.idle(600);
        PageManager.back();
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof BrowseMapPage, 10_000));

        // N13: the destination box has the focus; the nearest service area searched from the route
        // manager and confirmed comes back to it as the result of the result list
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_route));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof RouteManagerPage, 10_000));
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_service));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchResultListPage
                && findText(screen, "1.青枫北服务区") != null && shown(screen, R.id.btn_determine) != null, 10_000));
        AppDriver.idle(600);
        AppDriver.tap(shown(screen, R.id.btn_determine));
        assertTrue("the route manager never came back", AppDriver.waitFor(() -> PageManager.getTarget() instanceof RouteManagerPage, 10_000));
        assertTrue("the chosen destination is not set", AppDriver.waitFor(() -> findText(screen, "青枫北服务区") != null, 10_000));

        // N17: the nearest gas station lies in the city's all-day ban for trucks of 10 t and more:
        // confirmed as the destination, the driver is told
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_gas));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchResultListPage
                && shown(screen, R.id.btn_determine) != null, 10_000));
        AppDriver.idle(600);
        AppDriver.tap(shown(screen, R.id.btn_determine));
        android.app.Dialog warning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no restriction warning", warning != null && warning.isShowing()
                && findText(warning.getWindow().getDecorView(), map.getString(R.string.fdnavi_fd_route_end_in_restriction)) != null);
    }
}
