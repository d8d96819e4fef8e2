/*
 * A FrameLayout subclass that adds no behaviour; its one constructor passes the context straight
 * to FrameLayout.
 */
package com.ellaza.android.mapbarmap.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 主界面的根视图; ViewAlignmentShifter 以它为根对齐视图。
 */
public class MyFrameLayout extends FrameLayout {

    public MyFrameLayout(Context context) {
        super(context);
    }
}
