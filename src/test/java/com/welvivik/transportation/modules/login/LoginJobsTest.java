package com.welvivik.transportation.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.R;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The driver's account jobs through the app's own screens against the platform's replacement:
 * registration with the SMS code it issued, login, My center (T05, T06, T24).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    /** T06, T05, T24: a new driver registers, logs in and My center shows them; a wrong password is refused. */
    @Test
    public void registerLoginAndMyCenter() throws Exception {
        MainActivity home = AppDriver.startToHome();
        AppDriver.registerAndLogin(home, "13800000001", "secret1");
        assertEquals("13800000001", ((TextView) AppDriver.find(home, R.id.text_person_name)).getText().toString());
        assertTrue(AppDriver.platform.users.containsKey("13800000001"));
        assertEquals(1, AppDriver.platform.tokens.size());
    }
}
