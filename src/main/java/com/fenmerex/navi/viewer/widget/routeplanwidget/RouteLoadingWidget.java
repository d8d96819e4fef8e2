/*
 * A RelativeLayout that shows the route-calculation loading panel. Every constructor runs init,
 * which picks the portrait or landscape layout from the current orientation and then finds the
 * panel and its message. It swaps in the safe-route message when HmiCommondata reports safe-route
 * mode. setHeight then resizes the panel.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.mapbarmap.R;

public class RouteLoadingWidget extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout rl_route_loading;
    private TextView txt_loading;

    public RouteLoadingWidget(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RouteLoadingWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RouteLoadingWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Orientation is read once at construction, so a later rotation does not re-inflate this
        // widget.
        boolean mIsScreenLand = getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (!mIsScreenLand) {
            LayoutInflater.from(context).inflate(R.layout.fdnavi_fdroute_widget_route_loading_portrait, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.fdnavi_fdroute_widget_route_loading_land, this, true);
        }

        rl_route_loading = findViewById(R.id.rl_route_loading);
        txt_loading = findViewById(R.id.txt_loading);
        // Otherwise the message stays whatever the inflated layout defines.
        if (HmiCommondata.getG_instance().isSafeRoute()) {
            txt_loading.setText(getResources().getString(R.string.fdnavi_fd_route_safe_loading));
        }

    }

    public void setHeight(int height) {
        // Works only when rl_route_loading sits in a RelativeLayout in both layout variants.
        // Setting the params back triggers a new layout at the given height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_route_loading.getLayoutParams();
        layoutParams.height = height;
        rl_route_loading.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {

    }
}
