/*
 * Runs StartActivity under Robolectric from a first start through to the main screen, and through
 * two failing starts: one where storage blocks the navigation data folder, and one where
 * permissions are refused and still missing after the return. The privacy answer kept by
 * ZHSPStaticUtils decides whether the policy and declaration pages show. The first case gives that
 * answer itself, the other cases preset it, and the @After method removes it. Work done on
 * background threads is awaited by sleeping and idling the main looper in small steps until a
 * fragment or a started intent appears.
 */
package com.welvivik.transportation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.appcenter.HomeTabFragment;
import com.welvivik.transportation.modules.appcenter.ZHPrivacyPolicyFragment;
import com.welvivik.transportation.modules.appcenter.ZHUserDeclarationFragment;
import com.welvivik.transportation.modules.start.SplashFragment;
import com.welvivik.transportation.modules.tabFragment.MyCenterTabMainFragment;
import com.welvivik.transportation.modules.tabFragment.OrderTabMainFragment;
import com.welvivik.transportation.modules.tabFragment.WayBillTabMainFragment;
import com.welvivik.transportation.ui.start.DisclaimerFragment;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.sdk.FDInitManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

    /** The privacy answer is kept in the app's preferences, which outlive a case: each case starts without it. */
    @After
    public void forgetThePrivacyAnswer() {
        ZHSPStaticUtils.remove("KEY_PRIVACY_POLICY_ACCEPTED");
    }

    @Test
    public void firstStartAsksForThePrivacyStepThenGoesFromTheSplashAndDisclaimerToTheHomeTabs() throws Exception {
        // Granting these up front keeps the start from asking for permissions, so only the
        // privacy, splash and disclaimer pages take part.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // declining: the privacy policy shows first; its cancel asks, and leaving ends the start
        // before anything is started
        StartActivity declined = Robolectric.buildActivity(StartActivity.class).setup().get();
        ZHPrivacyPolicyFragment policy = declined.findFragment(ZHPrivacyPolicyFragment.class);
        assertTrue(policy.getView().findViewById(R.id.bottom_view).isShown());
        AppDriver.tap(policy.getView().findViewById(R.id.bottom_view_btn1));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("不同意并退出", ((TextView) ask.findViewById(R.id.dialog_btn1)).getText().toString());
        assertEquals("再次查看", ((TextView) ask.findViewById(R.id.dialog_btn2)).getText().toString());
        AppDriver.onPanel(ask.findViewById(R.id.txt_title));
        // The first dialog button leaves: the activity finishes and the navigation library is
        // never initialised.
        AppDriver.tap(ask.findViewById(R.id.dialog_btn1));
        assertTrue(declined.isFinishing());
        assertFalse(FDNavimanager.getInstance().isInited());

        // the next start asks again; agreeing to the policy and the user declaration goes on
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The second bottom button agrees; the looper is idled so the switch to the declaration
        // page runs before that page is looked up.
        AppDriver.tap(start.findFragment(ZHPrivacyPolicyFragment.class).getView().findViewById(R.id.bottom_view_btn2));
        shadowOf(Looper.getMainLooper()).idle();
        ZHUserDeclarationFragment declaration = start.findFragment(ZHUserDeclarationFragment.class);
        assertNull(start.findFragment(ZHPrivacyPolicyFragment.class));
        AppDriver.tap(declaration.getView().findViewById(R.id.user_declaration_accept));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(start.findFragment(ZHUserDeclarationFragment.class));

        // the library's start-up chain and the platform lookup finish on background threads
        SplashFragment splash = null;
        // Polls up to 600 times, sleeping 50 ms of real time and moving the looper on 50 ms each
        // round, so the wait gives up after about 30 s.
        for (int i = 0; i < 600 && splash == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            splash = start.findFragment(SplashFragment.class);
        }
        assertNotNull("the splash shows once the library and the platform are ready", splash);
        // the intro pages are swiped through; the last one shows the go button
        ViewPager pages = splash.getView().findViewById(R.id.view_splash);
        // setCurrentItem jumps to the last page, which stands in for swiping through the pages one
        // by one.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.tap(splash.getView().findViewById(R.id.btn_go));
        shadowOf(Looper.getMainLooper()).idle();
        DisclaimerFragment disclaimer = start.findFragment(DisclaimerFragment.class);
        assertTrue("the first start shows the disclaimer after the splash", disclaimer.isVisible());
        AppDriver.tap(disclaimer.getView().findViewById(R.id.btn_go));

        // The disclaimer's go button starts MainActivity and finishes this activity; the recorded
        // intent is then used to build a MainActivity so the home tabs can be checked.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeTabFragment home = main.findFragment(HomeTabFragment.class);
        assertTrue(home.getView().findViewById(R.id.bottomBar).isShown());
        // The order tab is the visible one after the start; the waybill and personal tabs only
        // have to exist.
        assertTrue(home.findChildFragment(OrderTabMainFragment.class).isVisible());
        assertNotNull(home.findChildFragment(WayBillTabMainFragment.class));
        assertNotNull(home.findChildFragment(MyCenterTabMainFragment.class));

        // the next start doesn't ask again and, past the intro pages, goes straight to the main screen
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The answer stored earlier in this case is still in the preferences, because @After runs
        // only when the case ends, so no policy page shows.
        assertNull(again.findFragment(ZHPrivacyPolicyFragment.class));
        Intent main2 = null;
        // The same 30 s poll as above, this time for the intent that opens MainActivity.
        for (int i = 0; i < 600 && main2 == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main2 = shadowOf(again).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), main2.getComponent().getClassName());
    }

    @Test
    public void aStartWhoseStorageCannotHoldTheNavigationDataSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the library keeps its state for the process: a start before this one may have set it up
        FDInitManager.getInstance().isInit = false;
        // a plain file stands on the storage where the navigation data folder goes
        File sdcard = Files.createTempDirectory("sdcard").toFile();
        // The temporary folder is made the external storage directory below. A plain file named
        // ZHTransportation is created inside it, so no folder of that name can be made there.
        sdcard.deleteOnExit();
        // createNewFile returns true only when it creates the file, so the assert proves the name
        // was free and now holds a plain file.
        assertTrue(new File(sdcard, "ZHTransportation").createNewFile());
        new File(sdcard, "ZHTransportation").deleteOnExit();
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        // Presetting the answer skips the privacy pages and goes straight to the library's set-up.
        ZHSPStaticUtils.put("KEY_PRIVACY_POLICY_ACCEPTED", true);
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(FDNavimanager.getInstance().isInited());
        // The failed set-up leaves the library uninitialised and reports the failure with this
        // toast.
        assertEquals("初始化失败，请重试", AppDriver.toast());
    }

    @Test
    public void aReturnFromTheSettingsWithoutThePermissionsAsksAgain() throws Exception {
        ZHSPStaticUtils.put("KEY_PRIVACY_POLICY_ACCEPTED", true);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = controller.get();
        // the user refuses the permissions the start asks for
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        // Answers the start's last permission request with PERMISSION_DENIED for each permission
        // it asked for.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the dialog shown after the refusal closes that dialog.
        AppDriver.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());

        // and comes back from the settings page without granting them
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog, not the first one, must be showing once the activity is back.
        assertTrue("the start screen stays blank with no word to the user", again != dialog && again.isShowing());
    }
}
