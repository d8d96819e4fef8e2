/*
 * Shows a map popup for a point on a route. It is labelled with the kind of roadside facility, the
 * distance to it from the last known location, and a play or cancel button. WaterInfoView keeps
 * the coordinate. ViaPointPopView, inflated from fdnavi_water_info_pop_view, places itself above
 * the projected point in onDraw each time draw() invalidates it. setWaterInfo fills in the name
 * and distance and picks the button label from a native selection lookup; setWaterInfoText can
 * later overwrite that label. The view stays INVISIBLE until draw() runs with bVisible true.
 */
package com.fenmerex.navi.util.popupview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.controller.LocationController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.navi.SWaterInRoute;
import com.ellaza.navi.WaterInfoWithRoute;

public class WaterInfoView  extends MyPopupView {

    public WaterInfoView() {
        super();
        View popUpView = new ViaPointPopView(GlobalUtil.getMainActivity(), null);
        setmView(popUpView);
        popUpView.setVisibility(View.INVISIBLE);
    }

    /**
     * The coordinate is set before the first draw, and the listener goes to btn_play during
     * inflation. mType is set to 3.
     */
    public WaterInfoView(int lon, int lat, View.OnClickListener onClickListener) {
        super();
        View popUpView = new ViaPointPopView(GlobalUtil.getMainActivity(), onClickListener);
        this.setLon(lon);
        this.setLat(lat);
        setmView(popUpView);
        this.setmType(3);
        popUpView.setVisibility(View.INVISIBLE);
    }

    /**
     * Invalidating reruns onDraw so the popup is placed again from the current projection.
     * Visibility is only raised here, never lowered.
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

    /**
     * A null route throws NullPointerException, since setWaterInfo reads its kind, position and
     * type index straight away.
     */
    public void setWaterInfo(SWaterInRoute waterInfo) {
        ((ViaPointPopView) mView).setWaterInfo(waterInfo);
    }

    /**
     * Writes straight to the button label, replacing the text setWaterInfo chose until the next
     * setWaterInfo call.
     */
    public void setWaterInfoText(String text) {
        ((ViaPointPopView) mView).setWaterInfoText(text);
    }

    private class ViaPointPopView extends LinearLayout {
        LinearLayout linearLayout;
        public TextView tv_poi_name;
        public TextView tv_poi_distance;
        public TextView txt_play;
        public LinearLayout btn_play;
        public View view_seperator;
        public View.OnClickListener onClickListener;

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }


        /**
         * Only btn_play is wired, so the listener fires just for that button.
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            btn_play.setOnClickListener(onClickListener);
        }

        public ViaPointPopView(Context context, View.OnClickListener onClickListener) {
            super(context);
            this.onClickListener = onClickListener;
            initView(context);
            setWillNotDraw(false);
        }

        /**
         * Unlike the via popups, no placeholder text is set here. The name and distance show
         * whatever the layout defines until setWaterInfo runs.
         */
        private void initView(Context context) {
            linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout
                    .fdnavi_water_info_pop_view, this, true);
            tv_poi_name = (TextView) findViewById(R.id.tv_poi_name);
            tv_poi_distance = (TextView) findViewById(R.id.tv_poi_distance);
            btn_play = (LinearLayout) findViewById(R.id.btn_play);
            btn_play.setOnClickListener(onClickListener);
            txt_play = (TextView) findViewById(R.id.txt_play);
            view_seperator = findViewById(R.id.view_seperator);
        }

        /**
         * The view is re-measured at its current size, then given margins left = x - w/2 and top =
         * y - poiHeight - h. Example: x 600, y 1000, w 360, h 150 and poiHeight 40 give left 420
         * and top 810, so the bottom edge sits 40 px above the point.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // While either coordinate is 0, the popup is not placed at all.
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

        /**
         * Kinds 0 to 5 map to fixed facility labels; any other kind leaves str empty, so the name
         * is cleared. Example: kind 2 gives the water-station label, and because it is not 5, the
         * separator and play button are shown.
         */
        public void setWaterInfo(SWaterInRoute route) {
            int kind = route.getKind();
            String str = "";
            if (kind == 0) {
                str = "刹车失灵缓冲区";
            } else if (kind == 1) {
                str = "刹车冷却区";
            } else if (kind == 2) {
                str = "加水站";
            } else if (kind == 3) {
                str = "超限超载监测站";
            } else if (kind == 4) {
                str = "紧急停车带";
            } else if (kind == 5) {
                str = "服务区";
            }
            tv_poi_name.setText(str);
            // The distance runs from LocationController's last position to the route's position.
            // It is formatted by GISUtils.describeDistance with the CN unit style.
            String disStr = GISUtils.describeDistance(LocationController.InstanceHolder.locationController
                            .getLastPos(), route.getPosition(),
                    0,
                    GISUtils.DistanceUnit.CN);
            tv_poi_distance.setText(disStr);
            if (kind == 5) {//服务区横线和播放取消，不显示
                view_seperator.setVisibility(GONE);
                btn_play.setVisibility(GONE);
            } else {
                view_seperator.setVisibility(View.VISIBLE);
                btn_play.setVisibility(View.VISIBLE);
                // The native lookup by type index reports whether this facility type is selected.
                // true shows the cancel string and false the play string, so each setWaterInfo
                // call refreshes the label from the current state.
                boolean b = WaterInfoWithRoute.nativeGetSelectStateByIndex(route.getTypeIndex());
                if (b) {
                    txt_play.setText(GlobalUtil.getContext().getResources().getString(R.string
                            .fdnavi_fd_map_important_cancel));
                } else {
                    txt_play.setText(GlobalUtil.getContext().getResources().getString(R.string
                            .fdnavi_fd_map_important_play));
                }
            }
        }

        public void setWaterInfoText(String s) {

            txt_play.setText(s);
        }
    }

}
