/*
 * Shows a map popup with a POI name, anchored at a world coordinate. The outer class creates an
 * inner LinearLayout, hands it to the MyPopupView base through setmView, and keeps it invisible
 * until draw invalidates it and makes it visible. On each onDraw, the inner view converts lon and
 * lat to a screen point. It then sets its own layout margins so it sits centred above that point,
 * raised by a density-dependent icon height.
 */
package com.fenmerex.navi.util.popupview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.mapbarmap.R;

public class CommonInfoView extends MyPopupView {
    private Context context;


    /**
     * No coordinates and no click listener are set here, so onDraw skips placement while lon or
     * lat is zero.
     */
    public CommonInfoView(Context context) {
        this.context = context;
        CommonPopView pv = new CommonPopView(context, null);
        this.setmView(pv);
        pv.setVisibility(View.INVISIBLE);
    }

    public CommonInfoView(Context context, final int lon, final int lat, View.OnClickListener listener) {
        this.context = context;
        CommonPopView pv = new CommonPopView(context, listener);
        this.setLon(lon);
        this.setLat(lat);
        this.setmView(pv);
        pv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void draw() {
        super.draw();
        mView.invalidate();
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * The inner view's override only stores the listener in its field and does not pass it to
     * super.setOnClickListener.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mView.setOnClickListener(listener);
    }

    /**
     * The cast relies on mView still being the CommonPopView set in the constructor.
     */
    public void setName(String name) {
        ((CommonPopView) mView).setName(name);
    }


    /**
     * Maps densityDpi to a fixed pixel height by bucket: up to 160 gives 70, up to 240 gives 109,
     * up to 320 gives 137, and anything higher gives 155. For example, 300 dpi falls in the third
     * bucket and returns 137. Returns 0 if context is not an Activity or reading the metrics
     * throws.
     */
    public int getPoiIconHeight() {
        int h;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            h = metrics.densityDpi;
        }catch (Exception e){
            return 0;
        }

        if (h <= 160) {
            return 70;
        } else if (h <= 240) {
            return 109;

        } else if (h <= 320) {
            return 137;
        } else {
            return 155;
        }

    }

    private class CommonPopView extends LinearLayout {
        LinearLayout linearLayout;
        public TextView tv_poi_name;
        public OnClickListener onClickListener;

        public CommonPopView(Context context, OnClickListener onClickListener) {
            super(context);
            this.onClickListener = onClickListener;
            initView(context);
            // A LinearLayout skips onDraw by default, and onDraw is where this popup positions
            // itself, so drawing must be enabled.
            this.setWillNotDraw(false);
        }

        private void initView(Context context) {
            linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fdnavi_common_info_pop_view, this, true);
            tv_poi_name = (TextView) findViewById(R.id.tv_poi_name);
        }

        public OnClickListener getOnClickListener() {
            return onClickListener;
        }

        @Override
        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public void setName(String name) {
            tv_poi_name.setText(name);

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // A zero longitude or latitude is treated as unset, and the view is left where it is.
            if (lon == 0 || lat == 0) {
                return;
            }
            int h = this.getMeasuredHeight();
            int w = this.getMeasuredWidth();
            // Re-measures at exactly the current measured width and height before those values
            // feed the offsets.
            this.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            PointF pointF = MapManager.getInstance().getMapRenderer().world2screen(new Point(lon, lat));
            int iconHeight = getPoiIconHeight();
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                // left centres the popup horizontally on the point, and top puts its bottom edge
                // iconHeight above the point. For point (500, 800), w 200, h 60 and iconHeight
                // 137, left is 400 and top is 603. Parents other than RelativeLayout and
                // LinearLayout get no margin change.
                int left = (int) pointF.x - w / 2;
                int top = (int) pointF.y - iconHeight - h;
                params.setMargins(left, top, -1000, -1000);
                this.setLayoutParams(params);
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                int left = (int) pointF.x - w / 2;
                int top = (int) pointF.y - iconHeight - h;
                params.setMargins(left, top, -1000, -1000);
                this.setLayoutParams(params);
            }
        }

    }
}
