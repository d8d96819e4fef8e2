/*
 * Shows a map popup tied to a world coordinate, with a name label and two buttons, btn_via and
 * btn_end, that share one click listener. ViaAddView keeps the coordinate. The inner
 * ViaPointPopView, inflated from fdnavi_via_add_point_pop_view, projects lon and lat to screen
 * pixels in onDraw and moves itself with layout margins so it sits centred above the point. Each
 * draw() call invalidates that view so the position is worked out again. The view starts
 * INVISIBLE, and draw() reveals it once bVisible is true. setName also narrows the label so the
 * text and the buttons fit across the screen.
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
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

/**
 * 途经点添加图层
 */
public class ViaAddView extends MyPopupView {

    /**
     * Kept only for callers through getPoi and setPoi; nothing in this class reads it.
     */
    private Poi poi;

    /**
     * No listener and no coordinate are set here. A listener can be attached later with
     * setOnClickListener, and onDraw skips positioning while lon or lat is 0.
     */
    public ViaAddView() {
        super();
        View popUpView = new ViaPointPopView(GlobalUtil.getMainActivity(), null);
        setmView(popUpView);
        popUpView.setVisibility(View.INVISIBLE);
    }

    /**
     * Setting lon and lat before the view draws lets the first onDraw already project a real
     * point. mType is set to 0 here.
     */
    public ViaAddView(int lon, int lat, View.OnClickListener onClickListener) {
        super();
        View popUpView = new ViaPointPopView(GlobalUtil.getMainActivity(), onClickListener);
        this.setLon(lon);
        this.setLat(lat);
        setmView(popUpView);
        this.setmType(0);
        popUpView.setVisibility(View.INVISIBLE);
    }

    /**
     * Invalidating makes onDraw run again, which recomputes the screen position from the current
     * projection. This method only ever turns INVISIBLE into VISIBLE, so hiding the popup has to
     * be done by other code.
     */
    @Override
    public void draw() {
        super.draw();
        mView.invalidate();
        if (bVisible && mView.getVisibility() == View.INVISIBLE) {
            mView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The cast works because both constructors install a ViaPointPopView as mView. If mView were
     * replaced with another view type, these delegating methods would throw ClassCastException.
     */
    public void setName(String name) {
        ((ViaPointPopView) mView).setName(name);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        ((ViaPointPopView) mView).setOnClickListener(onClickListener);
    }

    public void setImage() {
        ((ViaPointPopView) mView).setImage();
    }

    /**
     * This content view reads the enclosing popup's lon and lat in onDraw, so it only makes sense
     * inside a ViaAddView instance.
     */
    private class ViaPointPopView extends LinearLayout {
        LinearLayout linearLayout;
        public LinearLayout lin_btns;
        public TextView tv_poi_name;
        public LinearLayout btn_via;
        public LinearLayout btn_end;
        public ImageView iv_via_icon;
        public ImageView iv_end_icon;
        public View.OnClickListener onClickListener;

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }


        /**
         * UNSPECIFIED specs give the natural, unwrapped width of the text and of the button row.
         * The label is then capped to the room left on screen. Example: a 1080 px screen, a 300 px
         * button row and the dimen at 60 px give pointWidth 720, so a 900 px name is set to 720. A
         * shorter name later does not reset that width, because params are only changed when the
         * text is too wide.
         */
        public void setName(String name) {
            tv_poi_name.setText(name);
            int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            tv_poi_name.measure(w, h);
            int txtWidth = tv_poi_name.getMeasuredWidth();
            lin_btns.measure(w, h);
            int linWidth = lin_btns.getMeasuredWidth();
            int screenWidth = getContext().getResources().getDisplayMetrics
                    ().widthPixels;
            int pointWidth = screenWidth - linWidth - LayoutUtils.getPxByDimens(R.dimen
                    .fdnavi_space_45);
            if (txtWidth > pointWidth) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        tv_poi_name.getLayoutParams();
                params.width = pointWidth;
                tv_poi_name.setLayoutParams(params);
            }

        }

        public void setImage() {
        }

        /**
         * Both buttons get the same listener, so the listener has to tell them apart by the
         * clicked view, for example by comparing v.getId() with R.id.btn_via and R.id.btn_end.
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            btn_via.setOnClickListener(onClickListener);
            btn_end.setOnClickListener(onClickListener);
        }

        public ViaPointPopView(Context context, View.OnClickListener onClickListener) {
            super(context);
            this.onClickListener = onClickListener;
            initView(context);
            // LinearLayout skips onDraw by default. Clearing this flag lets onDraw run, and onDraw
            // is where the popup places itself.
            setWillNotDraw(false);
        }

        /**
         * The layout is inflated with this view as its parent, so the children found below are its
         * descendants. The label shows a placeholder until setName replaces it.
         */
        private void initView(Context context) {
            linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout
                    .fdnavi_via_add_point_pop_view, this, true);
            tv_poi_name = (TextView) findViewById(R.id.tv_poi_name);
            lin_btns = (LinearLayout) findViewById(R.id.lin_btns);
            btn_via = (LinearLayout) findViewById(R.id.btn_via);
            btn_end = (LinearLayout) findViewById(R.id.btn_end);
            iv_via_icon = (ImageView) findViewById(R.id.iv_via_icon);
            iv_end_icon = (ImageView) findViewById(R.id.iv_end_icon);
            btn_via.setOnClickListener(onClickListener);
            btn_end.setOnClickListener(onClickListener);
            tv_poi_name.setText("地址解析中...");
        }

        /**
         * The view is re-measured at its current size with EXACTLY, then placed with margins: left
         * is the projected x minus half the width, and top is the projected y minus the poi height
         * and the view height. Example: a point at (500, 800) with w 300, h 120 and poi height 40
         * gives left 350 and top 640. Only RelativeLayout and LinearLayout params are handled; any
         * other type, or null, leaves the view where it is.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Positioning is skipped when either coordinate is 0, which is also the state left by
            // the no-argument constructor.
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

    public Poi getPoi() {
        return poi;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }
}
