/*
 * Opens the favorite-point page over a MainActivity and presses its map controls. setUp starts the
 * library, empties the page back stack, builds the activity and goes to a PAGE_TYPE_HOME page
 * carrying one point. Each test clicks buttons in the page's content view, then idles the main
 * looper so posted work runs before the camera or lock mode is read. tearDown empties the back
 * stack and destroys the activity, so no page carries into the next test.
 */
package com.fenmerex.navi.page.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.view.View;

import com.ellaza.android.MainActivity;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.query.bean.Poi;
import com.fenmerex.sdk.LibraryStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The favorite point page shows the map's zoom, scale and locate controls: zooming steps one level
 * and stops at the maximum, and locate recentres the map on the car.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPoiSelectedFavoritePageTest {

    /**
     * The page's own content view, where its buttons are looked up.
     */
    private View content;

    private ActivityController<MainActivity> map;

    @Before
    public void setUp() throws InterruptedException {
        LibraryStart.start();
        PageManager.clearBackStack();
        map = Robolectric.buildActivity(MainActivity.class).setup();
        Poi poi = new Poi();
        poi.setName("depot");
        poi.setPoint(new Point(11639000, 3990000));
        MapPoiSelectedFavoritePage page = new MapPoiSelectedFavoritePage();
        page.getPageData().setPoi(poi);
        page.getPageData().setType(MapPoiSelectedFavoritePage.PAGE_TYPE_HOME);
        PageManager.go(page);
        // Lets the page transition finish before the content view is taken.
        idle();
        content = page.getViewer().getContentView();
    }

    @After
    public void tearDown() {
        PageManager.clearBackStack();
        map.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void zoomStepsOneLevelAndStopsAtTheMaximum() {
        MapCameraManager camera = MapCameraManager.getInstance();
        // Starts between levels: from 12.4 zoom-in lands on 13, not 13.4, and zoom-out from there
        // lands on 12, so each step ends on a whole level.
        camera.setZoomLevel(12.4f);
        idle();

        content.findViewById(R.id.btn_zoomin).performClick();
        idle();
        assertEquals(13f, camera.getZoomLevel(), 0.001f);

        content.findViewById(R.id.btn_zoomout).performClick();
        idle();
        assertEquals(12f, camera.getZoomLevel(), 0.001f);

        // Set on the camera directly rather than by clicking, so the check shows the buttons
        // follow the camera's level.
        camera.setZoomLevel(camera.getMaxZoomLevel());
        idle();
        assertFalse(content.findViewById(R.id.btn_zoomin).isEnabled());
        assertTrue(content.findViewById(R.id.btn_zoomout).isEnabled());
        assertEquals(View.VISIBLE, content.findViewById(R.id.view_scale).getVisibility());
    }

    @Test
    public void locateFollowsTheCarAgain() {
        // Unlocked first so the click has a mode to change; afterwards the map follows the car
        // again in LOCK mode.
        LockMapManager.getInstance().setMode(LockMapMode.UNLOCK_2D);

        content.findViewById(R.id.btn_map_location).performClick();
        idle();

        assertEquals(LockMapMode.LOCK, LockMapManager.getInstance().getMode());
    }
}
