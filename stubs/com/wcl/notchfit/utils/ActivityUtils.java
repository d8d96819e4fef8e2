// Stand-in for NotchFit (com.wcl.notchfit, not on Maven Central).
package com.wcl.notchfit.utils;

import android.app.Activity;
import android.view.WindowManager;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Whether the activity's window hides the status bar. */
    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
