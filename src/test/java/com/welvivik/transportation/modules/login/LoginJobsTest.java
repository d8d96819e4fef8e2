package com.welvivik.transportation.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvivik.platformserver.UserApi;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.R;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHSPStaticUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The driver's account through the app's own screens against the platform's replacement: a new
 * driver opens the registration agreement from its name in the terms, registers with
 * the SMS code it issued and logs in, and My center shows them and the app's version;
 * the password is changed when logged in, a wrong one is refused with the replacement's
 * message, the new one logs in; logged out, the password is retrieved by SMS code and logs
 * in; the account is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
// text laid out as drawn: the terms are tapped on the agreement's name
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginJobsTest {
    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void accountFromRegistrationToCancellation() throws Exception {
        MainActivity home = AppDriver.startToHome();
        // A tap on the agreement's name in the registration terms opens the platform's agreement
        AppDriver.openRegistration(home);
        TextView terms = (TextView) AppDriver.shown(home, R.id.tv_agree);
        int name = terms.getText().toString().indexOf("《用户服务协议》");
        assertTrue("the terms name the agreement: " + terms.getText(), name >= 0);
        tapCharacter(home, terms, name + 3);
        WebView agreement = (WebView) AppDriver.shown(home, R.id.text_content);
        assertTrue(AppDriver.waitFor(() -> shadowOf(agreement).getLastLoadDataWithBaseURL() != null, 10_000));
        assertTrue(shadowOf(agreement).getLastLoadDataWithBaseURL().data.contains("司机注册服务协议"));
        home.onBackPressed();
        // Registration with the printed code, login, My center shows the driver
        AppDriver.registerAndLoginHere(home, PHONE, "secret1");
        assertEquals(PHONE, ((TextView) AppDriver.find(home, R.id.text_person_name)).getText().toString());
        // The first-use guide over My center shows its words on a panel of their own
        AppDriver.onPanel(AppDriver.shown(home, R.id.tv_content));
        // The version row shows its label and, right of it, the app's version
        View version = AppDriver.shown(home, R.id.list_item_version_number);
        TextView number = version.findViewById(R.id.txt_detail);
        assertEquals(home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName, number.getText().toString());
        assertTrue(number.getLeft() >= version.findViewById(R.id.txt_title).getRight());

        // Change the password in My center, log out, a wrong password is refused, log in with the new one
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
        // the wrong password is cleared with the field's clear button
        AppDriver.tap(AppDriver.shown(home, R.id.btn_pwd_del));
        assertEquals("", ((TextView) AppDriver.find(home, R.id.edt_input_pwd)).getText().toString());
        // a password filled in while the account field holds the focus (autofill) enables login
        AppDriver.find(home, R.id.edt_input_account).requestFocus();
        ((TextView) AppDriver.find(home, R.id.edt_input_pwd)).setText("secret2");
        assertTrue(AppDriver.find(home, R.id.btn_login).isEnabled());
        AppDriver.logIn(home, PHONE, "secret2");
        AppDriver.awaitDriver(home, PHONE);

        // Retrieve the password by SMS code after logging out, then log in with it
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

        // Cancel the account: the platform no longer knows the driver
        AppDriver.tap(AppDriver.shown(home, R.id.list_item_account_cancel));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        AppDriver.waitForToast("您已成功注销", 10_000);
        assertFalse(AppDriver.platform.users.containsKey(PHONE));
    }

    /** Taps a text on its character at {@code offset} as a finger does: down and up there on the screen. */
    private static void tapCharacter(MainActivity home, TextView text, int offset) throws InterruptedException {
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        float x = at[0] + text.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        float y = at[1] + text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(500);
    }

    /** My center's logout button and its confirmation; the app opens its login screen. */
    public static void logOut(MainActivity home) throws Exception {
        AppDriver.tap(AppDriver.shown(home, R.id.btn_exit));
        AppDriver.onPanel(ShadowDialog.getLatestDialog().findViewById(R.id.txt_message));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        AppDriver.shown(home, R.id.edt_input_account);
        assertTrue(AppDriver.platform.tokens.isEmpty());
    }

    @Test
    public void theFourteenDayLoginAloneKeepsThePassword() throws Exception {
        MainActivity home = AppDriver.startToHome();
        // without the 14-day box the password is not kept
        AppDriver.registerAndLogin(home, "13800000002", "secret1");
        assertEquals("", ZHSPStaticUtils.getString(ZHLoginManager.KEY_LOGIN_PWD));
        // with it, it is kept for the auto-login until the password is changed
        logOut(home);
        AppDriver.tap(AppDriver.shown(home, R.id.ll_14days));
        AppDriver.logIn(home, "13800000002", "secret1");
        AppDriver.awaitDriver(home, "13800000002");
        assertEquals("secret1", ZHSPStaticUtils.getString(ZHLoginManager.KEY_LOGIN_PWD));
        AppDriver.tap(AppDriver.shown(home, R.id.list_item_password));
        AppDriver.type(AppDriver.shown(home, R.id.edt_input_old_pwd), "secret1");
        AppDriver.type(AppDriver.shown(home, R.id.edt_input_new_pwd), "secret2");
        AppDriver.type(AppDriver.shown(home, R.id.edt_reset_pwd), "secret2");
        AppDriver.tap(AppDriver.shown(home, R.id.btn_submit));
        AppDriver.waitForToast(home.getString(R.string.txt_chg_pwd_changed), 10_000);
        assertEquals("", ZHSPStaticUtils.getString(ZHLoginManager.KEY_LOGIN_PWD));
        // or until logout
        logOut(home);
        AppDriver.tap(AppDriver.shown(home, R.id.ll_14days));
        AppDriver.logIn(home, "13800000002", "secret2");
        AppDriver.awaitDriver(home, "13800000002");
        logOut(home);
        assertEquals("", ZHSPStaticUtils.getString(ZHLoginManager.KEY_LOGIN_PWD));
    }
}
