package com.ellaza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellaza.android.controller.RegulationRestrictionController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.page.setting.CityRestrictionContentPage;
import com.fenmerex.navi.page.setting.CityRestrionPage;
import com.fenmerex.navi.page.setting.NavigationSettingPage;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The city rules page: the truck-ban rules of the library server's regulation service are
 * refreshed at start, the page opened from the navigation settings lists the provinces and
 * cities that have rules, and a city's page lists its rules, filtered by the truck type chosen in
 * its selector.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CityRulesJobTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void theCityRulesPageListsTheCitiesWithRules() throws Exception {
        MainActivity home = AppDriver.startToHome();
        Activity map = NaviPages.openSettings(home).get();
        assertTrue("the rules never came", AppDriver.waitFor(() -> RegulationRestrictionController.getInstance().getProvinceList() != null, 15_000));
        assertEquals(1, RegulationRestrictionController.getInstance().getProvinceList().size());

        SearchJobTest.tapTo(map, R.id.lay_navigation_settings, NavigationSettingPage.class);
        SearchJobTest.tapTo(map, R.id.btn_view_restrictions, CityRestrionPage.class);
        // the located row and the province with rules, then, opened, its city: each row as high as
        // its words, all three on the screen at once
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) GuidanceJobTest.view(map, R.id.list_cities);
        assertEquals(2, list.getAdapter().getItemCount());
        AppDriver.tap(NaviPages.row(R.id.list_cities, R.id.txt_data, "蓝山省").findViewById(R.id.group_bk));
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue("the city with rules is not listed on " + PageManager.getTarget().getClass().getSimpleName(),
                AppDriver.waitFor(() -> NaviPages.row(R.id.list_cities, R.id.txt_data, "青枫市") != null, 5_000));
        View city = NaviPages.row(R.id.list_cities, R.id.txt_data, "青枫市");
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            Rect shown = new Rect();
            View row = list.getChildAt(i);
            assertTrue("row " + i + " shows whole with the others", row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
        }

        // the city's page lists its two truck-ban rules with their time, vehicles, area and rule
        AppDriver.tap(city.findViewById(R.id.group_bk));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof CityRestrictionContentPage, 10_000));
        androidx.recyclerview.widget.RecyclerView rules = (androidx.recyclerview.widget.RecyclerView) GuidanceJobTest.view(map, R.id.my_recycler_view);
        assertTrue("the city's rules were not listed", AppDriver.waitFor(() -> rules.getAdapter().getItemCount() == 2, 10_000));
        for (String text : new String[] {"全天", "总重10吨及以上货车", "松岭中心区", "全天禁行"}) {
            assertTrue(text, AppDriver.waitFor(() -> SearchJobTest.findText(rules, text) != null, 5_000));
        }
        rules.scrollToPosition(1);
        AppDriver.idle(300);
        assertNotNull(SearchJobTest.findText(rules, "河源老城"));

        // the truck-type selector: non-local trucks, which both rules ban as well
        View types = GuidanceJobTest.view(map, R.id.group_truck_sel);
        View chosen = ((ViewGroup) types.findViewById(R.id.btn_truck)).getChildAt(0);
        AppDriver.tap(chosen);
        AppDriver.tap((View) SearchJobTest.findText(types, "外地货车").getParent());
        assertEquals("外地货车", ((TextView) chosen.findViewById(R.id.txt_truck_type)).getText().toString());
        assertTrue(AppDriver.waitFor(() -> rules.getAdapter().getItemCount() == 2, 10_000));
    }
}
