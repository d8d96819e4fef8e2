/*
 * Callbacks for back taps, text and focus changes, go actions and route requests.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.view.View;

public interface RoutePlanOnClickListener {

	void onBackClick(View v);

	void onTextAfter(String text, boolean show);

	void needRoute();

	void onFocusChange(View v, boolean hasFocus);

	void onGoClick(String v);

}
