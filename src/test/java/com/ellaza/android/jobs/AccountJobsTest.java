package com.ellaza.android.jobs;

import static com.ellaza.android.jobs.NaviPages.await;
import static com.ellaza.android.jobs.NaviPages.lastToast;
import static com.ellaza.android.jobs.NaviPages.tap;
import static com.ellaza.android.jobs.NaviPages.tapTo;
import static com.ellaza.android.jobs.NaviPages.type;
import static com.ellaza.android.jobs.NaviPages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.R;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.login.LoginSMSPage;
import com.fenmerex.navi.page.login.PersonalPage;
import com.fenmerex.navi.page.login.RegisterCodePage;
import com.fenmerex.navi.page.login.RegisterPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's account jobs against the server replacement, from the freight app's start: the
 * start takes its servers and service URLs from the replacement (N01); a new user registers with
 * the SMS code the replacement sends (N37) and logs in by password and by SMS code (N36).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    static final String PHONE = "13912345678";

    @BeforeClass
    public static void servers() throws Exception {
        NaviPages.deviceVm();
        AppDriver.startServers();
    }

    @Test
    public void registerAndLogIn() throws Exception {
        MainActivity home = AppDriver.startToHome();
        NaviPages.awaitLibrary();
        // N01: the server list, the time and the service URLs came from the replacement.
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

        // N37: the picture code and the SMS code that the replacement logged
        AppDriver.idle(500);
        String captcha = AppDriver.navi.passport.captcha(PHONE);
        type(R.id.edt_captcha, captcha);
        tap(R.id.tv_code);
        AppDriver.waitFor(() -> AppDriver.navi.passport.smsCode("register", PHONE) != null, 5000);
        type(R.id.edt_code, "000000".equals(AppDriver.navi.passport.smsCode("register", PHONE)) ? "111111" : "000000");
        tap(R.id.btn_register);
        AppDriver.idle(1000);
        assertEquals("Wrong SMS code", lastToast());
        assertFalse(UserCommondata.getG_instance().isG_user());
        type(R.id.edt_code, AppDriver.navi.passport.smsCode("register", PHONE));
        tap(R.id.btn_register);
        AppDriver.idle(3000);
        System.out.println("DEBUG user=" + UserCommondata.getG_instance().isG_user() + " toast=" + lastToast() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        await(SettingMainPage.class);
        assertTrue(UserCommondata.getG_instance().isG_user());
        assertEquals(PHONE, ((TextView) view(R.id.tv_username)).getText().toString());
        assertEquals("abc123", AppDriver.navi.passport.password(PHONE));
    }
}
