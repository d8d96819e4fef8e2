package com.fenmerex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.fenmerex.fdnavimanager.FDNavimanager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the library for a test as the freight app does, FDNavimanager.init from an activity,
 * and waits for its start-up chain, whose tasks finish on background threads. The library keeps
 * its state for the process, so a start stands for the tests after it.
 */
public final class LibraryStart {

    public static void start() throws InterruptedException {
        if (FDNavimanager.getInstance().isInited()) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FDNavimanager.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(),
                app.getFilesDir().getAbsolutePath(), "ZHTransportation", "key", "secret", null);
        for (int i = 0; i < 600 && !FDNavimanager.getInstance().isInited(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
