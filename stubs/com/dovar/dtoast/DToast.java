// Stand-in for DToast (com.dovar.dtoast, not on Maven Central).
// A toast whose texts are set by view id: setText fills the TextView with that id, created on first
// use, and show() shows them in an android.widget.Toast (duration in ms; 3500 or more is long).
package com.dovar.dtoast;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class DToast {

    private final Toast toast;
    private final LinearLayout content;

    private DToast(Context context) {
        toast = new Toast(context.getApplicationContext());
        content = new LinearLayout(context.getApplicationContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xCC000000);
        toast.setView(content);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public static DToast make(Context context) {
        return new DToast(context);
    }

    public DToast setText(int id, String text) {
        TextView view = content.findViewById(id);
        if (view == null) {
            view = new TextView(content.getContext());
            view.setId(id);
            view.setTextColor(Color.WHITE);
            content.addView(view);
        }
        view.setText(text);
        return this;
    }

    public DToast setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    public DToast setDuration(int durationMillis) {
        toast.setDuration(durationMillis >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return this;
    }

    public void show() {
        toast.show();
    }
}
