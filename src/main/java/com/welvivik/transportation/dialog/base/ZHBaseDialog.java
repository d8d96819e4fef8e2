package com.welvivik.transportation.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;

/**
 * Base of the app's centred dialogs: no window title and a transparent window background, so the
 * content view draws the whole dialog.
 */
public class ZHBaseDialog extends Dialog {

    public ZHBaseDialog(@NonNull Context context) {
        this(context, R.style.ZHBaseDialogStyle);
    }

    public ZHBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
