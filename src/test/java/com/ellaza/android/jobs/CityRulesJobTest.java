package com.ellaza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
 * The city rules page (N17): the truck-ban rules of the library server's regulation service are
 * refreshed at start, the page opened from the navigation settings lists the provinces and
 * cities that have rules, and a city's page lists its rules.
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
        // the province with rules, then, opened, its city (the rows are not sized to their content
        // here: each fills the list, so the list is scrolled to each)
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) GuidanceJobTest.view(map, R.id.list_cities);
        assertEquals(2, list.getAdapter().getItemCount());
        list.scrollToPosition(1);
        AppDriver.idle(300);
        assertNotNull(SearchJobTest.findText(list, "蓝山省"));
        AppDriver.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.group_bk));
        assertEquals(3, list.getAdapter().getItemCount());
        list.scrollToPosition(2);
        AppDriver.idle(300);
        assertTrue("the city with rules is not listed on " + PageManager.getTarget().getClass().getSimpleName(),
                AppDriver.waitFor(() -> SearchJobTest.findText(list, "青枫市") != null, 5_000));

        // the city's page lists its two truck-ban rules with their time, vehicles, area and rule
        AppDriver.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.group_bk));
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof CityRestrictionContentPage, 10_000));
        androidx.recyclerview.widget.RecyclerView rules = (androidx.recyclerview.widget.RecyclerView) GuidanceJobTest.view(map, R.id.my_recycler_view);
        assertTrue("the city's rules were not listed", AppDriver.waitFor(() -> rules.getAdapter().getItemCount() == 2, 10_000));
        for (String text : new String[] {"全天", "总重10吨及以上货车", "松岭中心区", "全天禁行"}) {
            assertTrue(text, AppDriver.waitFor(() -> SearchJobTest.findText(rules, text) != null, 5_000));
        }
        rules.scrollToPosition(1);
        AppDriver.idle(300);
        assertNotNull(SearchJobTest.findText(rules, "河源老城"));
    }
}
