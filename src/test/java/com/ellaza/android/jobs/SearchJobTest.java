package com.ellaza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Searches on the library's map from the navi tab: a category search lists the POIs of that
 * category near the truck (N10).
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

    @Test
    public void aCategorySearchListsNearbyPoisOfIt() throws Exception {
        Activity map = openNaviTab(AppDriver.startToHome());
        AppDriver.idle(600);
        AppDriver.tap(GuidanceJobTest.view(map, R.id.btn_location_nearby));
        tapText(map, "Gas station");
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SearchResultListPage, 10_000));
        // the list numbers its rows: "1.松岭加油站", the nearest first
        assertTrue("the gas stations were not listed", AppDriver.waitFor(() -> findText(map.getWindow().getDecorView(), "1.松岭加油站") != null, 10_000));
        assertEquals(null, findText(map.getWindow().getDecorView(), "1.河源物流园"));
    }
}
