/*
 * Shows a map popup tied to a world coordinate, with a name label and a btn_via button whose icon,
 * text and divider line can be hidden together. ViaNaviView keeps lon and lat. The inner
 * ViaPointPopView, inflated from fdnavi_via_navi_point_pop_view, places itself above the projected
 * point in onDraw. draw() invalidates it so the position is recomputed, and reveals it the first
 * time bVisible is true. The button starts with a delete icon and delete text set in code.
 */
package com.fenmerex.navi.util.popupview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class ViaNaviView extends MyPopupView {

    public ViaNaviView() {
        super();
        View popUpView = new ViaPointPopView(GlobalUtil.getMainActivity(), null);
        setmView(popUpView);
        popUpView.setVisibility(View.INVISIBLE);
    }

    /**
     * Setting lon and lat here lets the first onDraw place the popup. The listener passed in is
     * wired to btn_via during inflation.
     */
    public ViaNaviView(int lon, int lat, View.OnClickListener onClickListener) {
        super();
        View popUpView = new ViaPointPopView(GlobalUtil.getMainActivity(), onClickListener);
        this.setLon(lon);
        this.setLat(lat);
        setmView(popUpView);
        this.setmType(1);
        popUpView.setVisibility(View.INVISIBLE);
    }

    /**
     * Invalidation reruns onDraw's placement. The view only goes from INVISIBLE to VISIBLE here
     * and is never hidden by this method.
     */
    @Override
    public void draw() {
        super.draw();
        mView.invalidate();
        if (bVisible && mView.getVisibility() == View.INVISIBLE) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        ((ViaPointPopView) mView).setOnClickListener(onClickListener);
    }

    public void setName(String name) {
        ((ViaPointPopView) mView).setPoiName(name);
    }

    /**
     * Expects a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the icon,
     * its text and the divider line together. btn_via itself keeps its own visibility and its
     * click listener.
     */
    public void setNaviVisility(int visility){
        ((ViaPointPopView) mView).iv_via_icon.setVisibility(visility);
        ((ViaPointPopView) mView).txt_via.setVisibility(visility);
        ((ViaPointPopView) mView).line.setVisibility(visility);
    }

    private class ViaPointPopView extends LinearLayout {
        LinearLayout linearLayout;
        public TextView tv_poi_name;
        public TextView txt_via;
        public LinearLayout btn_via;
        public ImageView iv_via_icon;
        /**
         * Divider found by R.id.line; setNaviVisility is the only method here that changes it.
         */
        public View line;
        public View.OnClickListener onClickListener;

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }


        /**
         * Only btn_via gets the listener; the rest of the popup has none from this class.
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            btn_via.setOnClickListener(onClickListener);
        }

        public ViaPointPopView(Context context, View.OnClickListener onClickListener) {
            super(context);
            this.onClickListener = onClickListener;
            initView(context);
            // Clearing the will-not-draw flag is what makes onDraw, and so the positioning, run
            // for this LinearLayout.
            setWillNotDraw(false);
        }

        /**
         * The delete icon and text are written after inflation, which replaces the layout file's
         * values. The name shows a placeholder until setPoiName is called.
         */
        private void initView(Context context) {
            linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout
                    .fdnavi_via_navi_point_pop_view, this, true);
            tv_poi_name = (TextView) findViewById(R.id.tv_poi_name);
            btn_via = (LinearLayout) findViewById(R.id.btn_via);
            iv_via_icon = (ImageView) findViewById(R.id.iv_via_icon);
            txt_via = (TextView) findViewById(R.id.txt_via);
            line = findViewById(R.id.line);
            btn_via.setOnClickListener(onClickListener);
            tv_poi_name.setText("地址解析中...");
            iv_via_icon.setImageResource(R.drawable.fdnavi_ic_search_red_delete);
            txt_via.setText("删除");

        }

        /**
         * The label width is not capped here, unlike ViaAddView.setName.
         */
        public void setPoiName(String name) {
            tv_poi_name.setText(name);

        }

        /**
         * The view is re-measured at its current size, then given margins left = x - w/2 and top =
         * y - poiHeight - h. Example: x 400, y 900, w 200, h 80 and poiHeight 50 give left 300 and
         * top 770. Only RelativeLayout and LinearLayout params are adjusted.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Placement is skipped while lon or lat is 0.
            if (lon != 0 && lat != 0) {
                int h = getMeasuredHeight();
                int w = getMeasuredWidth();
                measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                PointF xy = MapManager.getInstance().getMapRenderer().world2screen(new Point(lon,
                        lat));
                int pointHeith = MyPopupView.getPoiHeight();
                ViewGroup.LayoutParams parameter = getLayoutParams();
                if (parameter instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParameter = (RelativeLayout
                            .LayoutParams) parameter;
                    // 设置四个边距
                    relativeLayoutParameter.setMargins((int) xy.x - w / 2, (int) xy.y -
                            pointHeith - h, -1000, -1000);
                    // 重新设置参数设置给当前View
                    setLayoutParams(relativeLayoutParameter);
                    // 如果是线性布局
                } else if (parameter instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) parameter;
                    // 设置四个边距
                    linearParams.setMargins((int) xy.x - w / 2, (int) xy.y - pointHeith - h, -1000, -1000);
                    // 重新设置参数设置给当前View
                    setLayoutParams(linearParams);
                }
            }
        }
    }

}
