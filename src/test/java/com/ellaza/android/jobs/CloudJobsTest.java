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

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The host logs its driver into the library and out again (N40, as the freight app would call
 * FDNavimanager); a navigation setting changed on one login goes up to the driver's account and
 * comes back down on the next login after the device's setting was changed back (N21); the home
 * point set from the favourites goes up to the account (N20); a host may log in by token (N40).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {
    static final String DRIVER = "driver-7";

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
        // N21: a setting changed while logged in goes up to the account
        tapTo(R.id.lay_navigation_settings, NavigationSettingPage.class);
        ToggleButton adas = view(R.id.TogBtn_ADAS);
        assertTrue(adas.isChecked());
        tap(R.id.TogBtn_ADAS);
        assertFalse(FDUserPreference.Navi_ADAS.get());
        tap(R.id.btn_back);
        NaviPages.await(SettingMainPage.class);
        assertTrue(AppDriver.waitFor(() -> user.naviSettings.containsKey(0)
                && !user.naviSettings.get(0).get("adas").getAsBoolean(), 5000));

        // N40: the host logs the driver out; the device's setting is changed back meanwhile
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

        // N20: the home point set from the favourites goes up to the account (favourite hash 1)
        tap(R.id.btn_back);
        NaviPages.await(SettingMainPage.class);
        AppDriver.idle(1000);
        tapTo(R.id.lay_favorite_point, FavoritePage.class);
        AppDriver.idle(1000);
        AppDriver.tap(NaviPages.firstRow(R.id.rv_favorite));
        NaviPages.await(ChoosePointPage.class);
        tap(R.id.btn_my_location);
        NaviPages.await(FavoritePage.class);
        assertTrue(AppDriver.waitFor(() -> user.history.containsKey(200) && user.history.get(200).containsKey(1), 5000));

        // N40: a host may log its user in by a token instead (FDNaviController.loginByToken)
        FDNavimanager.getInstance().logout();
        List<String> outcome = new ArrayList<>();
        FDNaviController.getInstance().loginByToken("token-of-driver-8", new NaviLoginListener() {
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
        assertNotNull(AppDriver.navi.fdnavi.user("sdk", "token-of-driver-8"));
    }

    /** N40: FDNavimanager.login as the host calls it; its listener hears the outcome. */
    private static void hostLogin() throws InterruptedException {
        List<String> outcome = new ArrayList<>();
        FDNavimanager.getInstance().login(DRIVER, new NaviLoginListener() {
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
        assertTrue(FDNavimanager.getInstance().isLogin());
    }
}
