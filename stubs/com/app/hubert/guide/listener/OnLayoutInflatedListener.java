// Stand-in for the NewbieGuide first-use guide library (com.app.hubert.guide, not on Maven Central).
// Told when a guide page's layout has been inflated, before it is shown.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view, Controller controller);
}
