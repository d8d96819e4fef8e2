// Stand-in for the SwitchButton widget of com.yangfan.widget (origin unknown, not on Maven Central).
// An on/off switch: the platform's Switch (a CompoundButton).
package com.yangfan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
