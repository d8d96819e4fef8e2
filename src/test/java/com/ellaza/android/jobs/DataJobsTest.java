package com.ellaza.android.jobs;

import static com.ellaza.android.jobs.NaviPages.row;
import static com.ellaza.android.jobs.NaviPages.tap;
import static com.ellaza.android.jobs.NaviPages.tapTo;
import static com.ellaza.android.jobs.NaviPages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.db.MessageProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.WeatherCitySelectPage;
import com.fenmerex.navi.page.map.WeatherInfoPage;
import com.fenmerex.navi.page.setting.NaviVoiceOptimizePage;
import com.fenmerex.navi.page.setting.NavigationSettingPage;
import com.fenmerex.navi.page.setting.OfflineDataPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.fenmerex.navi.util.weather.WeatherInfo;
import com.fenmerex.navi.util.weather.WeatherWarnningInfo;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.fenmerex.navi.viewer.map.WeatherInfoViewer;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's data jobs against the server replacement: the voice list shows the voice
 * catalogue, and a voice downloaded from it and used becomes the stored voice; the offline
 * data list shows the data catalogue by province, and a city downloads with its progress and then
 * shows as downloaded, on the manage tab too, where a search finds it or offers what isn't
 * downloaded; the weather of the map's city on the map's badge and its page (the six days
 * after today), with the city's alarm, and a city picked on its city choice brings the page back
 * with that city's forecast. On a phone's screen: the voice page lays out only the voice rows that fit
 * (its lists don't scroll), and a download updates its row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DataJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void voicesOfflineDataAndWeather() throws Exception {
        MainActivity home = AppDriver.startToHome();
        NaviPages.openSettings(home);

        // The voices of the catalogue, by the names the list gives them
        tapTo(R.id.lay_navigation_settings, NavigationSettingPage.class);
        tapTo(R.id.btn_view_navi_voice, NaviVoiceOptimizePage.class);
        assertTrue(AppDriver.waitFor(() -> row(R.id.conventionVoiceRecycleView, R.id.txt_name, "童声") != null, 10_000));
        assertNotNull(row(R.id.conventionVoiceRecycleView, R.id.txt_name, "普通话男声"));
        assertNotNull(row(R.id.dialectVoiceRecycleView, R.id.txt_name, "东北话女声"));
        // a voice downloaded and used becomes the stored voice (普通话男声 is role 0, 东北话女声 role 4)
        for (Object[] voice : new Object[][] {{R.id.conventionVoiceRecycleView, "普通话男声", 0}, {R.id.dialectVoiceRecycleView, "东北话女声", 4}}) {
            int list = (Integer) voice[0];
            String name = (String) voice[1];
            View row = row(list, R.id.txt_name, name);
            AppDriver.reach(row.findViewById(R.id.btn_download));
            assertTrue(name + "'s download button isn't beside its name", beside(row.findViewById(R.id.txt_name), row.findViewById(R.id.btn_download)));
            AppDriver.tap(row.findViewById(R.id.btn_download));
            assertTrue(name + " never downloaded", AppDriver.waitFor(
                    () -> row(list, R.id.txt_name, name).findViewById(R.id.btn_use).getVisibility() == View.VISIBLE, 10_000));
            AppDriver.tap(row(list, R.id.txt_name, name).findViewById(R.id.btn_use));
            assertEquals(voice[2], FDUserPreference.Navi_VOICE_SETTING.get());
        }
        PageManager.back();
        NaviPages.await(NavigationSettingPage.class);
        PageManager.back();
        NaviPages.await(SettingMainPage.class);

        // The province opens to its city, whose download shows its progress and ends downloaded
        tapTo(R.id.lay_offline_data, OfflineDataPage.class);
        assertTrue(AppDriver.waitFor(() -> row(R.id.list_cities, R.id.txt_data, "蓝山省") != null, 10_000));
        AppDriver.tap(row(R.id.list_cities, R.id.txt_data, "蓝山省"));
        View city = row(R.id.list_cities, R.id.txt_data, "青枫市");
        assertNotNull(city);
        List<String> progress = new ArrayList<>();
        AppDriver.tap(city.findViewById(R.id.btn_download));
        String key = "cn/990000/990100";
        assertTrue(AppDriver.waitFor(() -> {
            View row = row(R.id.list_cities, R.id.txt_data, "青枫市");
            TextView percent = row == null ? null : row.findViewById(R.id.txt_percent);
            if (percent != null && percent.isShown() && !progress.contains(percent.getText().toString())) {
                progress.add(percent.getText().toString());
            }
            return DatastoreController2.getInstance().getLogicDatastoreItem(key).getDownloadType() == EnumDownloadType.TYPE_DOWNLOADED;
        }, 20_000));
        AppDriver.idle(500);
        assertEquals("已下载", ((TextView) row(R.id.list_cities, R.id.txt_data, "青枫市").findViewById(R.id.txt_downloaded)).getText().toString());
        assertTrue("no progress shown: " + progress, !progress.isEmpty());
        // the manage tab lists the downloaded city, and its search finds it there; the clear button empties the search
        tap(R.id.btn_data_manage);
        AppDriver.tap(row(R.id.list_cities_downloaded, R.id.txt_data, "蓝山省").findViewById(R.id.group_bk));
        AppDriver.reach(row(R.id.list_cities_downloaded, R.id.txt_data, "青枫市"));
        tap(R.id.txt_search);
        NaviPages.type(R.id.txt_search, "青枫");
        assertTrue(AppDriver.waitFor(() -> row(R.id.list_cities_search, R.id.txt_data, "青枫市") != null, 5000));
        AppDriver.reach(row(R.id.list_cities_search, R.id.txt_data, "青枫市"));
        tap(R.id.btn_clear);
        assertEquals("", ((TextView) view(R.id.txt_search)).getText().toString());
        assertFalse(view(R.id.list_cities_search).isShown());
        // a province searched there that isn't downloaded whole offers its download, which opens it on the update tab
        tap(R.id.txt_search);
        NaviPages.type(R.id.txt_search, "蓝山");
        assertTrue(AppDriver.waitFor(() -> view(R.id.lay_download_city).isShown(), 5000));
        tap(R.id.btn_download_city);
        assertTrue(view(R.id.list_cities).isShown());
        AppDriver.reach(row(R.id.list_cities, R.id.txt_data, "青枫市"));
        PageManager.back();
        NaviPages.await(SettingMainPage.class);
        PageManager.back();
        NaviPages.await(BrowseMapPage.class);

        // The badge shows the city's temperature; its page the forecast; the city's alarm
        assertTrue("the badge shows no temperature: " + ((TextView) view(R.id.txt_temperature)).getText(),
                AppDriver.waitFor(() -> "18°C".equals(((TextView) view(R.id.txt_temperature)).getText().toString()), 20_000));
        tapTo(R.id.ll_weather, WeatherInfoPage.class);
        AppDriver.waitFor(() -> "18°".equals(((TextView) view(R.id.txt_current_temperature)).getText().toString()), 10_000);
        assertEquals("18°", ((TextView) view(R.id.txt_current_temperature)).getText().toString());
        assertTrue(NaviPages.texts(), NaviPages.texts().contains("青枫市"));
        // the six days after today, each as the forecast has it (the last one too)
        RecyclerView forecast = view(R.id.rv_list_forest);
        AppDriver.layout(forecast.getRootView());
        assertEquals(6, forecast.getChildCount());
        assertEquals("20 / 11°", ((TextView) forecast.getChildAt(5).findViewById(R.id.txt_temperature_after)).getText().toString());
        // the nearby categories and the city choice lie on the page
        AppDriver.reach(view(R.id.btn_park));
        AppDriver.reach(view(R.id.btn_more));
        tapTo(R.id.btn_city_select, WeatherCitySelectPage.class);
        // the city choice: the province opens to its city, the rows a line high (the location row, the
        // province and its city show together) under the search box and back button; the city picked
        // brings the weather page back with that city's forecast
        AppDriver.tap(row(R.id.list_cities, R.id.txt_data, "蓝山省").findViewById(R.id.group_bk));
        RecyclerView cities = view(R.id.list_cities);
        AppDriver.layout(cities.getRootView());
        assertEquals(3, cities.getChildCount());
        View picked = cities.getLayoutManager().findViewByPosition(2);
        assertEquals("青枫市", ((TextView) picked.findViewById(R.id.txt_data)).getText().toString());
        AppDriver.reach(view(R.id.txt_search));
        AppDriver.reach(view(R.id.btn_back));
        Rect list = new Rect(), fixed = new Rect();
        cities.getGlobalVisibleRect(list);
        for (int id : new int[] {R.id.btn_back, R.id.txt_search}) {
            view(id).getGlobalVisibleRect(fixed);
            assertTrue("the list " + list + " pushes " + fixed + " down", fixed.bottom <= list.top);
        }
        AppDriver.idle(450);
        AppDriver.tap(picked.findViewById(R.id.group_bk));
        NaviPages.await(WeatherInfoPage.class);
        assertEquals("青枫市", ((WeatherInfoViewer) PageManager.getTarget().getViewer()).getCityName());
        assertEquals("18°", ((TextView) view(R.id.txt_current_temperature)).getText().toString());
        assertTrue(NaviPages.texts(), NaviPages.texts().contains("青枫市"));
        // the forecast's time in the form the page reads it for its day/night icon
        String time = WeatherHelper.getInstance().getWeatherInfoByPoint(LocationController.getInstance().getLastPos()).time;
        assertNotNull(new SimpleDateFormat("yyyyMMddHH:mm").parse(time.replace("T", "")));
        AppDriver.waitFor(() -> WeatherHelper.getInstance().getWeatherWarnningByPoint(LocationController.getInstance().getLastPos()) != null, 10_000);
        WeatherWarnningInfo alarm = WeatherHelper.getInstance().getWeatherWarnningByPoint(LocationController.getInstance().getLastPos());
        assertTrue(alarm != null && alarm.alarmContent.startsWith("Gale warning"));
        // its message is titled as a gale warning
        assertTrue(AppDriver.waitFor(() -> MessageProvideUtil.queryMessage().stream()
                .anyMatch(m -> "蓝山省大风黄色预警!".equals(m.getContent())), 5000));
        // and at a point of the city's other district
        assertEquals(alarm.alarmContent, WeatherHelper.getInstance().getWeatherWarnningByPoint(new Point(11645000, 3990000)).alarmContent);
    }

    /** An alarm whose text dates it to another day, the month one digit after a word, is not shown. */
    @Test
    public void staleAlarmIsFiltered() {
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1 == 3 ? 4 : 3;
        WeatherWarnningInfo alarm = new WeatherWarnningInfo();
        alarm.alarmContent = "青枫市气象台" + month + "月10日发布大风黄色预警";
        assertTrue("an alarm dated another day is still shown", WeatherWarnningInfo.fliterWarning(alarm));
    }

    /** A city reached two days from now at noon gets the day's weather, not the night's. */
    @Test
    public void weatherDaysAheadAtNoonIsDay() {
        GlobalUtil.setContext(RuntimeEnvironment.getApplication());
        WeatherHelper.SCity city = WeatherHelper.getInstance().new SCity();
        city.info = new WeatherInfo();
        city.info.sunRiseTime = "06:10";
        city.info.sunSetTime = "18:20";
        city.info.forecastH24Weather = new SForecastH24Weather[0];
        Calendar noon = Calendar.getInstance();
        noon.add(Calendar.DAY_OF_MONTH, 2);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        int seconds = (int) ((noon.getTimeInMillis() - System.currentTimeMillis()) / 1000);
        assertTrue("noon two days ahead counts as night", WeatherHelper.getSForecastH24Weather(seconds, city).bDay);
    }

    /** Two views of a laid-out row share a line on the screen (one's height overlaps the other's). */
    private static boolean beside(View a, View b) {
        android.graphics.Rect ra = new android.graphics.Rect(), rb = new android.graphics.Rect();
        return a.getGlobalVisibleRect(ra) && b.getGlobalVisibleRect(rb) && ra.top < rb.bottom && rb.top < ra.bottom;
    }
}
