// Stand-in for ToastUtils (com.hjq.toast, not on Maven Central).
// Shows text in one android.widget.Toast styled by the BaseToastStyle given to init, on the main
// thread; a new text replaces the one showing.
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.BaseToastStyle;

public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application application;
    private static BaseToastStyle style;
    private static Toast toast;
    private static int gravity;
    private static int xOffset;
    private static int yOffset;

    private ToastUtils() {
    }

    public static void init(Application app, BaseToastStyle toastStyle) {
        application = app;
        style = toastStyle;
        gravity = toastStyle.getGravity();
        xOffset = toastStyle.getXOffset();
        yOffset = toastStyle.getYOffset();
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void show(int id) {
        // An id with no resource makes getText throw Resources.NotFoundException in this stub,
        // unlike the ToastUtils library, which catches that exception and shows the number itself
        // as the text.
        show(application.getText(id));
    }

    public static void show(final CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        Runnable showText = new Runnable() {
            @Override
            public void run() {
                cancel();
                TextView view = new TextView(application);
                GradientDrawable background = new GradientDrawable();
                background.setColor(style.getBackgroundColor());
                background.setCornerRadius(style.getCornerRadius());
                view.setBackground(background);
                view.setTextColor(style.getTextColor());
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
                view.setMaxLines(style.getMaxLines());
                view.setPaddingRelative(style.getPaddingStart(), style.getPaddingTop(), style.getPaddingEnd(), style.getPaddingBottom());
                view.setZ(style.getZ());
                view.setText(text);
                toast = new Toast(application);
                toast.setView(view);
                toast.setGravity(gravity, xOffset, yOffset);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showText.run();
        } else {
            HANDLER.post(showText);
        }
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
