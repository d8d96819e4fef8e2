package com.welvivik.transportation.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.welvivik.platformserver.UserApi;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.R;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The driver's account through the app's own screens against the platform's replacement: a new
 * driver registers with the SMS code it issued and logs in, and My center shows them (T06, T05,
 * T24); the password is changed when logged in, a wrong one is refused with the replacement's
 * message, the new one logs in (T07); logged out, the password is retrieved by SMS code and logs
 * in (T07); the account is cancelled (T24).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void accountFromRegistrationToCancellation() throws Exception {
        MainActivity home = AppDriver.startToHome();
        // T06, T05, T24: registration with the printed code, login, My center shows the driver
        AppDriver.registerAndLogin(home, PHONE, "secret1");
        assertEquals(PHONE, ((TextView) AppDriver.find(home, R.id.text_person_name)).getText().toString());

        // T07: change the password in My center, log out, a wrong password is refused, log in with the new one
        AppDriver.tap(AppDriver.shown(home, R.id.list_item_password));
        AppDriver.type(AppDriver.shown(home, R.id.edt_input_old_pwd), "secret1");
        AppDriver.type(AppDriver.shown(home, R.id.edt_input_new_pwd), "secret2");
        AppDriver.type(AppDriver.shown(home, R.id.edt_reset_pwd), "secret2");
        AppDriver.tap(AppDriver.shown(home, R.id.btn_submit));
        AppDriver.waitForToast(home.getString(R.string.txt_chg_pwd_changed), 10_000);
        assertEquals("secret2", AppDriver.platform.users.get(PHONE).get("password").getAsString());
        logOut(home);
        AppDriver.logIn(home, PHONE, "secret1");
        AppDriver.waitForToast("用户名或密码错误", 10_000);
        AppDriver.logIn(home, PHONE, "secret2");
        AppDriver.awaitDriver(home, PHONE);

        // T07: retrieve the password by SMS code after logging out, then log in with it
        logOut(home);
        AppDriver.tap(AppDriver.shown(home, R.id.txt_rtv_pwd));
        AppDriver.type(AppDriver.shown(home, R.id.edt_input_phone), PHONE);
        AppDriver.tap(AppDriver.shown(home, R.id.btn_snd_msg));
        assertTrue(AppDriver.waitFor(() -> UserApi.codes.containsKey(PHONE), 10_000));
        AppDriver.type(AppDriver.shown(home, R.id.edt_input_msg), UserApi.codes.get(PHONE));
        AppDriver.tap(AppDriver.shown(home, R.id.btn_next));
        AppDriver.type(AppDriver.shown(home, R.id.edt_input_new_pwd), "secret3");
        AppDriver.type(AppDriver.shown(home, R.id.edt_reset_pwd), "secret3");
        AppDriver.tap(AppDriver.shown(home, R.id.btn_next));
        AppDriver.waitForToast(home.getString(R.string.txt_rtv_pwd_cmplete_msg), 10_000);
        AppDriver.logIn(home, PHONE, "secret3");
        AppDriver.awaitDriver(home, PHONE);

        // T24: cancel the account: the platform no longer knows the driver
        AppDriver.tap(AppDriver.shown(home, R.id.list_item_account_cancel));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        AppDriver.waitForToast("您已成功注销", 10_000);
        assertFalse(AppDriver.platform.users.containsKey(PHONE));
    }

    /** My center's logout button and its confirmation; the app opens its login screen. */
    public static void logOut(MainActivity home) throws Exception {
        AppDriver.tap(AppDriver.shown(home, R.id.btn_exit));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        AppDriver.shown(home, R.id.edt_input_account);
        assertTrue(AppDriver.platform.tokens.isEmpty());
    }
}
