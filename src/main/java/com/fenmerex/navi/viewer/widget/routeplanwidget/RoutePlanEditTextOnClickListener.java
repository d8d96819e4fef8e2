/*
 * Callbacks for the route-plan input fields: deleting a stop by position, go, text changes and
 * focus changes.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.view.View;

public interface RoutePlanEditTextOnClickListener {

    void onDelRouteClick(int position);

    void onGoClick(String put);

    void onTextChange(String input, View view);

    void onFocusChange(View v, boolean hasFocus);
}
