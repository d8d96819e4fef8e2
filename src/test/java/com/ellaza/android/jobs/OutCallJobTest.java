package com.ellaza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;

import com.ellaza.android.MapPoiJobsTest;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * External navigation requests, sent as another app sends them: a geo: VIEW intent resolves
 * to the library's map screen, which opens on its map page with the place's card under the name the
 * other app gave, as do a geo: request of the q= form and a mapbar: show request handed to the
 * running screen; a request carrying the destination extras that OutNaviController reads, handed to
 * the running screen, opens the route page to it; a nav: request guides to the named place.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OutCallJobTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void anotherAppsRequestsOpenThePlaceAndTheRoute() throws Exception {
        MainActivity home = AppDriver.startToHome();
        GuidanceJobTest.gpsOn(home);

        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:39.95,116.48,Depot"));
        ResolveInfo target = home.getPackageManager().resolveActivity(geo, 0);
        assertNotNull("no activity takes a geo: request", target);
        assertEquals("com.ellaza.android.MainActivity", target.activityInfo.name);
        geo.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        ActivityController<? extends Activity> map = Robolectric.buildActivity(
                Class.forName(target.activityInfo.name).asSubclass(Activity.class), geo).setup();
        assertEquals("Depot", showsCard(11648000, 3995000));
        Intent named = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=39.8731,116.3418(柳溪冷链仓)"));
        named.setClassName(home.getPackageName(), "com.ellaza.android.MainActivity");
        map.newIntent(named);
        assertEquals("柳溪冷链仓", showsCard(11634180, 3987310));
        // a place whose name has a z, with no z= (zoom) parameter: shown, not guided to
        Intent plaza = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:39.92,116.42,Plaza"));
        plaza.setClassName(home.getPackageName(), "com.ellaza.android.MainActivity");
        map.newIntent(plaza);
        assertEquals("Plaza", showsCard(11642000, 3992000));

        // an activity link that carries no activityKey is ignored, and the screen goes on
        Intent activity = new Intent(Intent.ACTION_VIEW, Uri.parse("mapbar://android.3in1/activity"));
        activity.setClassName(home.getPackageName(), "com.ellaza.android.MainActivity");
        map.newIntent(activity);
        AppDriver.idle(500);

        // the show request of the mapbar scheme, to the running screen
        Intent show = new Intent(Intent.ACTION_VIEW, Uri.parse("mapbar://android.3in1?body=" + Uri.encode(
                "{\"data\":{\"poi_list\":[{\"lat\":39.93,\"lon\":116.45,\"name\":\"Yard\",\"address\":\"Gate 2\"}]}}")));
        show.setClassName(home.getPackageName(), "com.ellaza.android.MainActivity");
        map.newIntent(show);
        assertEquals("Yard", showsCard(11645000, 3993000));

        Intent request = new Intent();
        request.setClassName(home.getPackageName(), "com.ellaza.android.MainActivity");
        request.putExtra("destinationName", "Warehouse");
        request.putExtra("destinationPostion", "116.45,39.93");
        map.newIntent(request);
        assertTrue("no route page", AppDriver.waitFor(() -> PageManager.getTarget() instanceof RouteMethodPage, 10_000));
        // the safe-route question: the common route
        GuidanceJobTest.answer(com.ellaza.android.mapbarmap.R.id.dialog_btn1);
        assertTrue("the route page never opened", AppDriver.waitFor(() -> PageManager.getTarget() instanceof RouteMethodPage
                && NaviRouteManager.getInstance().getRoutePoisInfo().getEndPoi() != null
                && "Warehouse".equals(NaviRouteManager.getInstance().getRoutePoisInfo().getEndPoi().getName()), 15_000));

        // a nav: request (name, lon, lat) guides to the place, named as the other app named it
        map.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("nav:云杉仓库,116.452,39.905"))
                .setClassName(home.getPackageName(), "com.ellaza.android.MainActivity"));
        assertTrue("no guidance to the place", AppDriver.waitFor(() -> PageManager.getTarget() instanceof GuideMapPage
                && NaviStatus.REAL_NAVI.isActive(), 20_000));
        assertEquals("云杉仓库", NaviRouteManager.getInstance().getRoutePoisInfo().getEndPoi().getName());
        Point start = NaviRouteManager.getInstance().getRouteInfo().getRouteBase().getSegmentFinePoints(0)[0];
        GuidanceJobTest.fix(start.x / 100000.0, start.y / 100000.0);
        AppDriver.idle(1100);
        GuidanceJobTest.nextStep(map.get(), "云杉仓库", "到达");
    }

    /** The map page is on top with the card of the place at (lon, lat); its name, shown on the card. */
    private static String showsCard(int lon, int lat) throws InterruptedException {
        AnnotationPanelController panel = AnnotationPanelController.InstanceHolder.annotationPanelController;
        assertTrue("no map page with the place's card", AppDriver.waitFor(() -> PageManager.getTarget() instanceof BrowseMapPage
                && panel.getAnnotationPanelState() && panel.getAnnotationPanelDate().getLon() == lon
                && panel.getAnnotationPanelDate().getLat() == lat, 15_000));
        AppDriver.idle(1000);
        NaviPages.shown(R.id.btn_poi_detail_right);
        String name = MapPoiJobsTest.near(com.ellaza.android.MainActivity.getInstance(), R.id.btn_poi_detail_right, R.id.txt_poi_detail_name);
        assertEquals(panel.getAnnotationPanelDate().getName(), name);
        return name;
    }
}
