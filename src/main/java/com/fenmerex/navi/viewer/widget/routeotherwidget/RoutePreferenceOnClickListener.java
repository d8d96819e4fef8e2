/*
 * Callback through which the route preference panel reports cancel and confirm taps.
 */
package com.fenmerex.navi.viewer.widget.routeotherwidget;

import android.view.View;

public interface RoutePreferenceOnClickListener {

    public void onCancelClick(View view);
    public void onOKClick(View view);

}
