/*
 * A RelativeLayout that shows a route-failure panel. Every constructor calls init, which inflates
 * the portrait fail layout into the widget and looks up the panel container and its message text.
 * Callers then resize the panel with setHeight and set the message with setTextFail.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.mapbarmap.R;

public class RouteFailWidget extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout rl_route_fail;
    private TextView tv_fail;

    public RouteFailWidget(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RouteFailWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RouteFailWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fdnavi_fdroute_widget_route_fail_portrait, this, true);

        // Both lookups must follow the inflate, because before it these ids are not in the widget
        // and setHeight and setTextFail depend on them.
        rl_route_fail = findViewById(R.id.rl_route_fail);
        tv_fail = findViewById(R.id.tv_fail);
    }

    public void setHeight(int height) {
        // The cast holds only while rl_route_fail's parent is a RelativeLayout, and reassigning
        // the params afterwards is what makes the view lay itself out again at the new height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_route_fail.getLayoutParams();
        layoutParams.height = height;
        rl_route_fail.setLayoutParams(layoutParams);
    }

    public void setTextFail(String content) {
        tv_fail.setText(content);
    }

    @Override
    public void onClick(View v) {

    }
}
