/*
 * Checks that a logout message sent through ZHLoginManager makes a running MainActivity open its
 * login page.
 */
package com.welvivik.transportation.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welvivik.transportation.modules.login.LoginMainFragment;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A login event posted through EventBus reaches the subscriber MainActivity registers.
 */
@RunWith(RobolectricTestRunner.class)
public class ZHLoginEventTest {

    @Test
    public void expiredLoginEventOpensTheLoginScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Posts ZHLoginEvent type 1020, as a 401 reply does.
        ZHLoginManager.getInstance().sendUserLogoutMessage();
        // Idles the main looper so the posted event is delivered before the login page is looked
        // for.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.findFragment(LoginMainFragment.class));
    }
}
