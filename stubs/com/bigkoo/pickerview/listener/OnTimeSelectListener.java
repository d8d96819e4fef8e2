// Stand-in for Android-PickerView (com.bigkoo.pickerview, not on Maven Central).
// Told the chosen time when the picker is confirmed; v is the view the picker was shown for.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
