// Stand-in for Android-PickerView (com.bigkoo.pickerview, not on Maven Central).
// Told the time each time the user turns a wheel.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
