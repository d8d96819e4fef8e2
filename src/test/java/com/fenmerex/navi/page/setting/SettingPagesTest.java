/*
 * Shows the terms page and then the privacy page through PageManager in one MainActivity, idling
 * the main looper after each step so the page change completes. It checks that each page gets its
 * own viewer class and that the first page's content is attached directly to the page layer. It
 * also checks that the back button on the second page makes the first page the target again, with
 * its content still attached. With no setUp or tearDown, the test starts the library and cleans up
 * on its own.
 */
package com.fenmerex.navi.page.setting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.viewer.setting.SettingPrivacyPolicyViewer;
import com.fenmerex.navi.viewer.setting.SettingTermsOfServiceViewer;
import com.fenmerex.sdk.LibraryStart;
import com.welvivik.transportation.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Two pages of the library shown through PageManager in MainActivity: each page's aspect mixin
 * answers its @PageSetting, whose viewer inflates its layout into the page layer; the back
 * button of the second page returns to the first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingPagesTest {

    @Test
    public void aSettingPageIsShownAndItsBackButtonReturnsToThePreviousPage() throws InterruptedException {
        // The library is started before the activity is built, following the same order as the
        // other page tests.
        LibraryStart.start();
        ActivityController<MainActivity> map = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = map.get();
        SettingTermsOfServicePage terms = new SettingTermsOfServicePage();
        PageManager.go(terms);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(terms.getViewer() instanceof SettingTermsOfServiceViewer);
        ViewGroup pageLayer = (ViewGroup) activity.findViewById(R.id.fdcore_main_activity_page_layer);
        // assertSame requires the content view's parent to be this exact page-layer view, not a
        // wrapper around it.
        assertSame(pageLayer, terms.getViewer().getContentView().getParent());

        SettingPrivacyPolicyPage privacy = new SettingPrivacyPolicyPage();
        PageManager.go(privacy);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(privacy.getViewer() instanceof SettingPrivacyPolicyViewer);

        // Tapping the back button as a user would, instead of calling PageManager.back, also
        // checks the button's own click handling.
        AppDriver.tap(privacy.getViewer().getContentView().findViewById(R.id.btn_back));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(terms, PageManager.getTarget());
        // After going back, the first page's content is still attached, so it is shown again and
        // not left detached.
        assertNotNull(terms.getViewer().getContentView().getParent());
        // PageManager is used through static calls, so its back stack would otherwise carry into
        // the next test in the same run.
        PageManager.clearBackStack();
        map.destroy();
    }
}
