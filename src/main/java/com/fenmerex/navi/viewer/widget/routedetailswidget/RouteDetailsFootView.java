/*
 * A FrameLayout that inflates the route details footer layout into itself, the same layout the
 * adapter uses for its footer rows. Every constructor runs init, so the content exists whether the
 * view is built in code or from XML.
 */
package com.fenmerex.navi.viewer.widget.routedetailswidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.mapbarmap.R;

public class RouteDetailsFootView extends FrameLayout {
    private Context mContext;

    public RouteDetailsFootView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RouteDetailsFootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RouteDetailsFootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The third argument true attaches the inflated layout as this view's child.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.fdnavi_fdroute_widget_route_details_foot_pro, this, true);

    }
}
