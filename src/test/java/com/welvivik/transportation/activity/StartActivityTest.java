package com.welvivik.transportation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.appcenter.HomeTabFragment;
import com.welvivik.transportation.modules.start.SplashFragment;
import com.welvivik.transportation.modules.tabFragment.MyCenterTabMainFragment;
import com.welvivik.transportation.modules.tabFragment.OrderTabMainFragment;
import com.welvivik.transportation.modules.tabFragment.WayBillTabMainFragment;
import com.welvivik.transportation.ui.start.DisclaimerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void firstStartGoesFromTheSplashAndDisclaimerToTheHomeTabs() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        // the library's start-up chain and the platform lookup finish on background threads
        SplashFragment splash = null;
        for (int i = 0; i < 600 && splash == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            splash = start.findFragment(SplashFragment.class);
        }
        assertNotNull("the splash shows once the library and the platform are ready", splash);
        splash.getView().findViewById(R.id.btn_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DisclaimerFragment disclaimer = start.findFragment(DisclaimerFragment.class);
        assertTrue("the first start shows the disclaimer after the splash", disclaimer.isVisible());
        disclaimer.getView().findViewById(R.id.btn_go).performClick();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeTabFragment home = main.findFragment(HomeTabFragment.class);
        assertTrue(home.getView().findViewById(R.id.bottomBar).isShown());
        assertTrue(home.findChildFragment(OrderTabMainFragment.class).isVisible());
        assertNotNull(home.findChildFragment(WayBillTabMainFragment.class));
        assertNotNull(home.findChildFragment(MyCenterTabMainFragment.class));
    }
}
