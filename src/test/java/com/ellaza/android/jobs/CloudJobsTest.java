package com.ellaza.android.jobs;

import static com.ellaza.android.jobs.NaviPages.tap;
import static com.ellaza.android.jobs.NaviPages.tapTo;
import static com.ellaza.android.jobs.NaviPages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.widget.ToggleButton;

import com.ellaza.android.MapPoiJobsTest;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.naviserver.FDNaviApi;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.interfaces.NaviLoginListener;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.page.setting.NavigationSettingPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.ellaza.android.preferences.FDUserPreference;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The host logs its driver into the library and out again (as the freight app would call
 * FDNavimanager); a navigation setting changed on one login goes up to the driver's account and
 * comes back down on the next login after the device's setting was changed back; home,
 * company and a favourite set from the favourites page go up to the account and come back down
 * on the next login on a cleared app; a host may log in by token.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudJobsTest {
    public static final String DRIVER = "driver-7";

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void hostLoginAndSettingsSync() throws Exception {
        MainActivity home = AppDriver.startToHome();
        NaviPages.awaitLibrary();
        assertFalse(FDNavimanager.getInstance().isLogin());
        hostLogin();
        FDNaviApi.User user = AppDriver.navi.fdnavi.user("sdk", DRIVER);
        assertNotNull(user);

        NaviPages.openSettings(home);
        assertEquals(DRIVER, ((TextView) view(R.id.tv_username)).getText().toString());
        // A setting changed while logged in goes up to the account
        tapTo(R.id.lay_navigation_settings, NavigationSettingPage.class);
        ToggleButton adas = view(R.id.TogBtn_ADAS);
        assertTrue(adas.isChecked());
        tap(R.id.TogBtn_ADAS);
        assertFalse(FDUserPreference.Navi_ADAS.get());
        tap(R.id.btn_back);
        NaviPages.await(SettingMainPage.class);
        assertTrue(AppDriver.waitFor(() -> user.naviSettings.containsKey(0)
                && !user.naviSettings.get(0).get("adas").getAsBoolean(), 5000));

        // The host logs the driver out; the device's setting is changed back meanwhile
        FDNavimanager.getInstance().logout();
        assertFalse(FDNavimanager.getInstance().isLogin());
        AppDriver.idle(1000);
        tapTo(R.id.lay_navigation_settings, NavigationSettingPage.class);
        tap(R.id.TogBtn_ADAS);
        assertTrue(FDUserPreference.Navi_ADAS.get());
        tap(R.id.btn_back);
        NaviPages.await(SettingMainPage.class);

        // the next login brings the account's setting back down
        hostLogin();
        assertTrue(AppDriver.waitFor(() -> !FDUserPreference.Navi_ADAS.get(), 5000));
        AppDriver.idle(1000);
        tapTo(R.id.lay_navigation_settings, NavigationSettingPage.class);
        assertFalse(((ToggleButton) view(R.id.TogBtn_ADAS)).isChecked());

        // Home, company and a favourite set from the favourites page go up to the account
        // (favourites are history 200; home is hash 1, company hash 2)
        tap(R.id.btn_back);
        NaviPages.await(SettingMainPage.class);
        AppDriver.idle(1000);
        tapTo(R.id.lay_favorite_point, FavoritePage.class);
        AppDriver.idle(1000);
        // the truck moves between them: each place takes its own fix's name
        int[][] places = {{11632000, 3987000}, {11643000, 3990000}, {11633000, 3988000}};
        String[] names = {"青枫市河源区柳溪路", "青枫市松岭区云杉大道", "青枫市河源区"};
        String[] addresses = new String[3];
        for (int row = 0; row < 3; row++) {
            MapPoiJobsTest.gpsFix(places[row][0], places[row][1]);
            AppDriver.tap(row < 2 ? row(row) : row(2).findViewById(R.id.btn_favorite_add));
            NaviPages.await(ChoosePointPage.class);
            tap(R.id.btn_my_location);
            NaviPages.await(FavoritePage.class);
            addresses[row] = address(row);
            // home and company show the name where a favourite shows its address
            assertEquals(names[row], row < 2 ? addresses[row]
                    : ((TextView) row(row).findViewById(R.id.tv_favorite_name)).getText().toString());
        }
        assertTrue(AppDriver.waitFor(() -> user.history.containsKey(200) && user.history.get(200).size() == 3
                && user.history.get(200).get(1).getAsJsonObject("data").has("name")
                && user.history.get(200).get(2).getAsJsonObject("data").has("name"), 5000));
        assertEquals(names[1], user.history.get(200).get(2).getAsJsonObject("data").get("name").getAsString());

        // After logging in again on a cleared app they come down from the account
        FDNavimanager.getInstance().logout();
        FavoriteProviderUtil.deleteAllDataByUserid(RuntimeEnvironment.getApplication(), user.userId);
        hostLogin();
        assertTrue(AppDriver.waitFor(() -> FavoriteProviderUtil.queryOtherTable(RuntimeEnvironment.getApplication(),
                user.userId, -1, false).size() == 3, 10_000));
        tap(R.id.btn_back);
        NaviPages.await(SettingMainPage.class);
        tapTo(R.id.lay_favorite_point, FavoritePage.class);
        for (int row = 0; row < 3; row++) {
            assertFalse(addresses[row].isEmpty());
            assertEquals(addresses[row], address(row));
        }
        // with a favourite kept, the page's "+" offers to add one more: its add row, My location
        MapPoiJobsTest.gpsFix(11635000, 3989000);
        tap(R.id.btn_favorite_manager);
        AppDriver.tap(AppDriver.choice(ShadowDialog.getLatestDialog(), home.getString(R.string.fdnavi_fd_favorite_add)));
        NaviPages.await(ChoosePointPage.class);
        tap(R.id.btn_my_location);
        NaviPages.await(FavoritePage.class);
        assertTrue(AppDriver.waitFor(() -> user.history.get(200).size() == 4, 5000));

        // A host may log its user in by a token instead (FDNaviController.loginByToken)
        FDNavimanager.getInstance().logout();
        loginSucceeds(listener -> FDNaviController.getInstance().loginByToken("token-of-driver-8", listener));
        assertNotNull(AppDriver.navi.fdnavi.user("sdk", "token-of-driver-8"));
    }

    /** Row {@code i} of the favourites list (0 home, 1 company, then the favourites). */
    private static android.view.View row(int i) {
        NaviPages.firstRow(R.id.rv_favorite);
        return ((android.view.ViewGroup) view(R.id.rv_favorite)).getChildAt(i);
    }

    private static String address(int i) {
        return ((TextView) row(i).findViewById(R.id.tv_favorite_address)).getText().toString();
    }

    /** FDNavimanager.login as the host calls it; its listener hears the outcome. */
    public static void hostLogin() throws InterruptedException {
        loginSucceeds(listener -> FDNavimanager.getInstance().login(DRIVER, listener));
        assertTrue(FDNavimanager.getInstance().isLogin());
    }

    /** A host's login call, given a listener that notes the outcome: the listener hears success. */
    private static void loginSucceeds(Consumer<NaviLoginListener> login) throws InterruptedException {
        List<String> outcome = new ArrayList<>();
        login.accept(new NaviLoginListener() {
            @Override
            public void loginSuccess() {
                outcome.add("success");
            }

            @Override
            public void loginFailed(String message) {
                outcome.add("failed " + message);
            }
        });
        assertTrue(AppDriver.waitFor(() -> !outcome.isEmpty(), 10_000));
        assertEquals("success", outcome.get(0));
    }

    @Test
    public void mapSettingComesDownOnLogin() throws Exception {
        AppDriver.startToHome();
        NaviPages.awaitLibrary();
        hostLogin();
        FDNaviApi.User user = AppDriver.navi.fdnavi.user("sdk", DRIVER);
        assertTrue(AppDriver.waitFor(() -> user.naviSettings.containsKey(0), 5000));
        // the account's copy shows the map's zoomed areas, the device's not: the next login takes the account's
        boolean local = FDUserPreference.MAP_ZOOM_SHOW_ENABLE.get();
        user.naviSettings.get(0).addProperty("zoomShowEnable", !local);
        FDNavimanager.getInstance().logout();
        AppDriver.idle(1000);
        hostLogin();
        assertTrue(AppDriver.waitFor(() -> FDUserPreference.MAP_ZOOM_SHOW_ENABLE.get() != local, 5000));
    }
}
