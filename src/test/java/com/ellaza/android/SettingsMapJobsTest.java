/*
 * Opens the library's settings from the freight app's home tabs and drives two jobs there, reusing
 * MapPoiJobsTest's static helpers for taps, GPS fixes and map gestures. openSettings stores the
 * opened map screen in MapPoiJobsTest's static field, and the teardown here closes that same
 * screen after each test. The test servers start once per class, before either test.
 */
package com.ellaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ellaza.android.MapPoiJobsTest.current;
import static com.ellaza.android.MapPoiJobsTest.dragToCentre;
import static com.ellaza.android.MapPoiJobsTest.gpsFix;
import static com.ellaza.android.MapPoiJobsTest.longPress;
import static com.ellaza.android.MapPoiJobsTest.openSettings;
import static com.ellaza.android.MapPoiJobsTest.tap;
import static com.ellaza.android.MapPoiJobsTest.text;
import static com.ellaza.android.MapPoiJobsTest.view;

import android.graphics.Point;

import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.schedule.FootPrintMainPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPage;
import com.welvivik.transportation.AppDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Library jobs from its settings as the freight app opens them (FDNavimanager's host call): the
 * footprint page and a user camera's point picked by dragging the map.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsMapJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void leaveTheMap() throws InterruptedException {
        // A fresh MapPoiJobsTest works here because the screen it closes sits in a static field
        // that openSettings filled; without this, the next test would open settings while this
        // screen is still alive.
        new MapPoiJobsTest().leaveTheMap();
    }

    /** The footprint page opens from the settings' schedule; after it the map takes a long press again. */
    @Test
    public void theFootprintPageOpens() throws Exception {
        MainActivity map = openSettings();
        tap(map, R.id.lay_schedule_management);
        tap(map, R.id.lay_footprint);
        assertTrue(current() instanceof FootPrintMainPage);
        assertTrue(view(map, R.id.btn_map_location).isShown());

        // Goes straight to the browse map page by the page manager instead of backing out page by
        // page.
        PageManager.go(new BrowseMapPage());
        AppDriver.idle(1500);
        // The same parking-lot point that MapPoiJobsTest.poiCard long-presses, so a card is known
        // to show there.
        longPress(new Point(11634500, 3987200));
        assertTrue(AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState());
    }

    /** A user camera's point picked by dragging the map shows that point's address. */
    @Test
    public void aCameraPointPickedByDraggingTheMapShowsItsAddress() throws Exception {
        MainActivity map = openSettings();
        // The same fix as the route-slot job in MapPoiJobsTest, whose picker starts on the same
        // address.
        gpsFix(11632000, 3987000);
        tap(map, R.id.lay_electronic_eye);
        tap(map, R.id.btn_add_ele_eye);
        tap(map, R.id.lay_map_choose);
        assertTrue(current() instanceof SettingElectronicEyePoiSelectedPage);
        // Lets the picker look up its first address before it is read.
        AppDriver.idle(1500);
        assertEquals("在河源加油站附近", text(map, R.id.txt_map_poi_address));
        // After the drag this point sits under the centre, and the address follows it.
        dragToCentre(new Point(11637500, 3989000));
        assertEquals("在河源物流园附近", text(map, R.id.txt_map_poi_address));
    }
}
