package com.welvivik.transportation.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenmerex.navi.util.EasyPickerView;

/**
 * The wheel picker of the app's bottom dialogs: the navigation library's EasyPickerView, under
 * the name the app's layouts and dialogs use.
 */
public class ZHEasyPickerView extends EasyPickerView {

    public ZHEasyPickerView(Context context) {
        super(context);
    }

    public ZHEasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
