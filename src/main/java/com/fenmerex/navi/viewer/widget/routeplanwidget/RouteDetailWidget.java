/*
 * A RelativeLayout whose three constructors all pass to init, which keeps the Context and inflates
 * the portrait route-plan layout into the widget itself.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ellaza.android.mapbarmap.R;

public class RouteDetailWidget extends RelativeLayout implements View.OnClickListener {

    private Context mContext;

    public RouteDetailWidget(Context context) {
        super(context);
        init(context);
    }

    public RouteDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RouteDetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as parent and attachToRoot true adds the layout's views straight
        // into the widget, so no separate addView is needed.
        LayoutInflater.from(context).inflate(R.layout.fdnavi_fdroute_widget_route_plan_portrait, this, true);


    }



    @Override
    public void onClick(View v) {

    }
}
