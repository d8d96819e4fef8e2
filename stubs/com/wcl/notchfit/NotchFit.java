// Stand-in for NotchFit (com.wcl.notchfit, not on Maven Central).
// Uses the platform's display cutout (API 28+): a full-screen activity is let draw into the cutout
// area, and the callback gets the cutout's top inset once the window has its insets.
package com.wcl.notchfit;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

public final class NotchFit {

    private NotchFit() {
    }

    public static void fit(Activity activity, NotchScreenType type, final OnNotchCallBack callBack) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            callBack.onNotchReady(new NotchProperty(false, 0));
            return;
        }
        if (type == NotchScreenType.FULL_SCREEN) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(attributes);
        }
        final View decor = activity.getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                WindowInsets insets = decor.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                int height = cutout == null ? 0 : cutout.getSafeInsetTop();
                callBack.onNotchReady(new NotchProperty(height > 0, height));
            }
        });
    }
}
