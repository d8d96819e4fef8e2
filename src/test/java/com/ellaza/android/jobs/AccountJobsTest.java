package com.ellaza.android.jobs;

import static com.ellaza.android.jobs.NaviPages.await;
import static com.ellaza.android.jobs.NaviPages.lastToast;
import static com.ellaza.android.jobs.NaviPages.tap;
import static com.ellaza.android.jobs.NaviPages.tapTo;
import static com.ellaza.android.jobs.NaviPages.type;
import static com.ellaza.android.jobs.NaviPages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.login.LoginSMSPage;
import com.fenmerex.navi.page.login.PersonalPage;
import com.fenmerex.navi.page.login.RegisterCodePage;
import com.fenmerex.navi.page.login.RegisterPage;
import com.fenmerex.navi.page.login.RetrieveNewPwdPage;
import com.fenmerex.navi.page.login.RetrievePwdPage;
import com.fenmerex.navi.page.login.SetNewPwdPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The library's account jobs against the server replacement, from the freight app's start: the
 * start takes its servers and service URLs from the replacement; a new user registers with
 * the SMS code the replacement sends, sees its personal page, changes its nickname and its
 * password, logs out, logs in by password, retrieves its password by SMS code and
 * logs in by SMS code. A wrong SMS code shows the replacement's message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {
    static final String PHONE = "13912345678";
    static final String NICKNAME = "老王";

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    /** The map screen a case opened is left, so that the next case's host call starts it again. */
    @After
    public void leaveTheMap() {
        com.ellaza.android.MainActivity map = com.ellaza.android.MainActivity.getInstance();
        if (map != null) {
            PageManager.clearBackStack();
            map.finish();
        }
    }

    @Test
    public void registerAndLogIn() throws Exception {
        MainActivity home = AppDriver.startToHome();
        NaviPages.awaitLibrary();
        // The server list, the time and the service URLs came from the replacement.
        assertEquals(AppDriver.navi.address(), Configs.FD_BASE_IP);
        assertEquals(AppDriver.navi.address() + "/weather", UrlHelper.getInstance().getUrl(UrlType.TYPE_WEATHER));

        NaviPages.openSettings(home);
        assertFalse(UserCommondata.getG_instance().isG_user());
        tapTo(R.id.tv_username, LoginPage.class);
        tapTo(R.id.btn_register, RegisterPage.class);
        type(R.id.edt_phone, PHONE);
        type(R.id.edt_pwd, "abc123");
        type(R.id.edt_pwd2, "abc123");
        tapTo(R.id.btn_next, RegisterCodePage.class);

        // The picture code and the SMS code that the replacement logged
        AppDriver.idle(500);
        String captcha = AppDriver.navi.passport.captcha(PHONE);
        type(R.id.edt_captcha, captcha);
        type(R.id.edt_code, "000000".equals(requestSmsCode("register")) ? "111111" : "000000");
        tap(R.id.btn_register);
        AppDriver.idle(1000);
        assertEquals("Wrong SMS code", lastToast());
        assertFalse(UserCommondata.getG_instance().isG_user());
        type(R.id.edt_code, AppDriver.navi.passport.smsCode("register", PHONE));
        tap(R.id.btn_register);
        await(SettingMainPage.class);
        assertTrue(UserCommondata.getG_instance().isG_user());
        assertEquals(PHONE, ((TextView) view(R.id.tv_username)).getText().toString());
        assertEquals("abc123", AppDriver.navi.passport.password(PHONE));

        // The personal page shows the account; the password is changed there
        tapTo(R.id.tv_username, PersonalPage.class);
        assertEquals(PHONE, ((TextView) view(R.id.tv_nickname)).getText().toString());
        assertEquals(PHONE, ((TextView) view(R.id.tv_mobile)).getText().toString());
        // The nickname is changed in its dialog, which shows its own panel
        tap(R.id.rl_nickname);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue("the nickname dialog has no panel behind its words", opaque(edit.findViewById(R.id.title)));
        AppDriver.type(edit.findViewById(R.id.edt_name), NICKNAME);
        AppDriver.tap(edit.findViewById(R.id.dialog_btn2));
        assertTrue(AppDriver.waitFor(() -> NICKNAME.equals(((TextView) view(R.id.tv_nickname)).getText().toString()), 5000));
        // Each value lies in its row, right of its label
        int[][] rows = {{R.id.rl_portrait, R.id.iv_portrait}, {R.id.rl_nickname, R.id.tv_nickname}, {R.id.rl_mobile, R.id.tv_mobile},
                {R.id.rl_weixin, R.id.tv_weixin}, {R.id.rl_zhifubao, R.id.tv_zhifubao}, {R.id.rl_sex, R.id.tv_sex}};
        for (int[] row : rows) {
            View value = view(row[1]);
            String name = value.getResources().getResourceEntryName(row[1]);
            assertTrue(name + " lies out of its row", AppDriver.within(value, view(row[0])));
            Rect label = new Rect(), shown = new Rect();
            ((ViewGroup) view(row[0])).getChildAt(0).getGlobalVisibleRect(label);
            value.getGlobalVisibleRect(shown);
            assertTrue(name + " " + shown + " over its label " + label, label.right <= shown.left);
        }
        AppDriver.draw(view(R.id.rl_sex), "personal");
        tapTo(R.id.rl_pwd, SetNewPwdPage.class);
        type(R.id.edt_old_pwd, "abc123");
        type(R.id.edt_new_pwd, "xyz789");
        type(R.id.edt_new_pwd2, "xyz789");
        tap(R.id.btn_commit);
        await(PersonalPage.class);
        assertEquals("xyz789", AppDriver.navi.passport.password(PHONE));
        logOut();

        // Log in by password (with the picture code)
        logInByPassword(PHONE, "xyz789");
        await(SettingMainPage.class);
        assertTrue(UserCommondata.getG_instance().isG_user());
        assertEquals(NICKNAME, ((TextView) view(R.id.tv_username)).getText().toString());
        // the "login" preferences keep the number, not the password
        SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
        assertEquals(PHONE, login.getString("phone", null));
        assertEquals("", login.getString("password", ""));
        tapTo(R.id.tv_username, PersonalPage.class);
        logOut();

        // Retrieve the password by SMS code, then log in by SMS code
        tapTo(R.id.tv_username, LoginPage.class);
        tapTo(R.id.tv_forget_pwd, RetrievePwdPage.class);
        type(R.id.edt_phone, PHONE);
        tap(R.id.img_captcha);
        AppDriver.idle(500);
        type(R.id.edt_captcha, AppDriver.navi.passport.captcha(PHONE));
        type(R.id.edt_code, requestSmsCode("findPassword"));
        tapTo(R.id.btn_commit, RetrieveNewPwdPage.class);
        type(R.id.edt_pwd, "pqr456");
        type(R.id.edt_pwd2, "pqr456");
        tap(R.id.btn_commit);
        await(SettingMainPage.class);
        assertEquals("pqr456", AppDriver.navi.passport.password(PHONE));

        tapTo(R.id.tv_username, LoginPage.class);
        tapTo(R.id.tv_sms, LoginSMSPage.class);
        type(R.id.edt_phone, PHONE);
        AppDriver.idle(500);
        type(R.id.edt_captcha, AppDriver.navi.passport.captcha(PHONE));
        type(R.id.edt_code, requestSmsCode("quickLogin"));
        tap(R.id.btn_login);
        await(SettingMainPage.class);
        assertTrue(UserCommondata.getG_instance().isG_user());
        assertEquals(NICKNAME, ((TextView) view(R.id.tv_username)).getText().toString());
    }

    /** Taps the page's code button and returns the SMS code for {@code kind} the replacement logged for the phone. */
    private static String requestSmsCode(String kind) throws InterruptedException {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fdnavi_fd_login_code),
                ((TextView) view(R.id.tv_code)).getText().toString());
        tap(R.id.tv_code);
        AppDriver.waitFor(() -> AppDriver.navi.passport.smsCode(kind, PHONE) != null, 5000);
        return AppDriver.navi.passport.smsCode(kind, PHONE);
    }

    /** The window of {@code view}, drawn, is opaque at its top left corner (its dialog's panel shows behind it). */
    private static boolean opaque(View view) {
        return Color.alpha(AppDriver.pixel(view, 1, 1)) == 255;
    }

    /** Log out from the personal page (confirming its dialog). */
    private static void logOut() throws Exception {
        tap(R.id.btn_logout);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        await(SettingMainPage.class);
        assertFalse(UserCommondata.getG_instance().isG_user());
    }

    /**
     * A driver whose number is of a newer block (199...) and who has an account already logs in
     * with it by password on the login page.
     */
    @Test
    public void aNewerNumberLogsIn() throws Exception {
        String phone = "19912345678";
        accountOnTheServer(phone, "abc123");
        NaviPages.openSettings(AppDriver.startToHome());
        if (UserCommondata.getG_instance().isG_user()) {
            // the account a case before left logged in logs out
            tapTo(R.id.tv_username, PersonalPage.class);
            logOut();
        }
        logInByPassword(phone, "abc123");
        assertNotEquals(RuntimeEnvironment.getApplication().getString(R.string.fdnavi_fd_registre_moblie_error), lastToast());
        await(SettingMainPage.class);
        assertTrue(UserCommondata.getG_instance().isG_user());
    }

    /** From the settings page, the login page: the number, the password and the picture code, then log in. */
    private static void logInByPassword(String phone, String password) throws Exception {
        tapTo(R.id.tv_username, LoginPage.class);
        type(R.id.edt_phone, phone);
        tap(R.id.img_captcha);
        AppDriver.idle(500);
        type(R.id.edt_pwd, password);
        type(R.id.edt_captcha, AppDriver.navi.passport.captcha(phone));
        tap(R.id.btn_login);
    }

    /** An account of {@code mobile}, registered on the replacement as another phone registers it (picture code, SMS code). */
    private static void accountOnTheServer(String mobile, String password) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String passport = AppDriver.navi.address() + "/passport/user/";
        http.newCall(new Request.Builder().url(passport + "getCaptcha?identifier=" + mobile).build()).execute().close();
        MediaType json = MediaType.parse("application/json");
        http.newCall(new Request.Builder().url(passport + "sendSms").post(RequestBody.create(json, "{\"type\":\"register\",\"mobile\":\""
                + mobile + "\",\"captcha\":\"" + AppDriver.navi.passport.captcha(mobile) + "\"}")).build()).execute().close();
        http.newCall(new Request.Builder().url(passport + "mobileRegister").post(RequestBody.create(json, "{\"mobile\":\"" + mobile
                + "\",\"password\":\"" + password + "\",\"smsCode\":\"" + AppDriver.navi.passport.smsCode("register", mobile) + "\"}")).build()).execute().close();
        assertEquals(password, AppDriver.navi.passport.password(mobile));
    }
}
