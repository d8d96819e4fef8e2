// Stand-in for NotchFit (com.wcl.notchfit, not on Maven Central).
// Told the notch of the screen once the window is laid out.
package com.wcl.notchfit.core;

import com.wcl.notchfit.args.NotchProperty;

public interface OnNotchCallBack {

    void onNotchReady(NotchProperty notchProperty);
}
