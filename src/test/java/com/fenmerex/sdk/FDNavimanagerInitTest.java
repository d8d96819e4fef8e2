/*
 * Calls FDNavimanager.init from a Robolectric activity, with a temporary folder as the storage
 * root and a Recorder as the listener, then checks the callbacks in order and isInited.
 * FDInitManager.g_instance is set to null before and after each test, so every test starts with a
 * fresh manager. With location and storage permissions granted, the test polls for up to thirty
 * seconds until two callbacks have come. Without permissions, the failure is read straight after
 * init returns, with no idling. The last test shows that a failed init with no listener does not
 * stop a later init from running.
 */
package com.fenmerex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.interfaces.NaviInitListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host starts the library through FDNavimanager.init and learns the outcome from its
 * NaviInitListener.
 */
@RunWith(RobolectricTestRunner.class)
public class FDNavimanagerInitTest {

    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    /** Records the callbacks in order, e.g. "start", "failed 3". */
    static class Recorder implements NaviInitListener {
        /**
         * Each callback appends one entry, so the list shows both the order and the count.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void initStart() {
            calls.add("start");
        }

        @Override
        public void initSuccess() {
            calls.add("success");
        }

        @Override
        public void initFailed(int e, String info) {
            calls.add("failed " + e);
        }
    }

    /**
     * On both annotations, so a manager left by one test never reaches the next.
     */
    @Before
    @After
    public void freshInitManager() {
        // FDInitManager keeps its state for the process.
        FDInitManager.g_instance = null;
    }

    private void init(Recorder recorder) {
        // as the freight app does, from its activity: the map view is first laid into its window
        FDNavimanager.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(),
                sdcard.getRoot().getAbsolutePath(), "ZHTransportation", "key", "secret", recorder);
    }

    @Test
    public void initRunsTheStartupChainAndReportsItsEnd() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Recorder recorder = new Recorder();

        init(recorder);
        // the chain's tasks finish on background threads
        for (int i = 0; i < 600 && recorder.calls.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertEquals(Arrays.asList("start", "success"), recorder.calls);
        assertTrue(FDNavimanager.getInstance().isInited());
    }

    @Test
    public void initWithoutPermissionsReportsCode3() {
        Recorder recorder = new Recorder();

        init(recorder);

        // No permissions were granted in this test, and init reports that failure with code 3.
        assertEquals(Arrays.asList("start", "failed 3"), recorder.calls);
        assertFalse(FDNavimanager.getInstance().isInited());
    }

    @Test
    public void aFailedInitWithoutListenerLetsTheNextInitRun() {
        // A null listener: this first call's failure is reported to no one.
        FDNavimanager.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(),
                sdcard.getRoot().getAbsolutePath(), "ZHTransportation", "key", "secret", null);
        Recorder recorder = new Recorder();

        init(recorder);

        // The second init still reports start and then its own failure, so the first failed call
        // left nothing that blocks a new run.
        assertEquals(Arrays.asList("start", "failed 3"), recorder.calls);
    }
}
