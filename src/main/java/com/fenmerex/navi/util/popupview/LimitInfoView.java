/*
 * Shows a map popup describing a route restriction as a type label plus a distance line.
 * LimitInfoView builds the inner view on the main activity, and when coordinates are given it
 * stores them and sets the base type to 3. The view stays invisible until draw shows it while
 * bVisible is set. setSRestrictionInfo fills both texts from a SRestrictionInfo and the navigation
 * session's travelled distance, so it must run again as the vehicle moves for the distance to stay
 * current. onDraw places the popup above its world point, with an extra upward offset of 100 and a
 * status bar correction.
 */
package com.fenmerex.navi.util.popupview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.logic.SRestrictionInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.navi.NaviSession;
import com.wcl.notchfit.utils.ActivityUtils;

public class LimitInfoView extends MyPopupView {
    /**
     * Builds the view with no listener, no coordinates and no type set.
     */
    public LimitInfoView() {
        ViaPointPopView pv = new ViaPointPopView(GlobalUtil.getMainActivity(), null);
        this.setmView(pv);
        pv.setVisibility(View.INVISIBLE);
    }

    public LimitInfoView(final int lon, final int lat, View.OnClickListener listener) {
        ViaPointPopView pv = new ViaPointPopView(GlobalUtil.getMainActivity(), listener);
        this.setLon(lon);
        this.setLat(lat);
        this.setmView(pv);
        this.setmType(3);
        pv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void draw() {
        super.draw();
        mView.invalidate();
        // Switches the view to VISIBLE only when bVisible is true and the view is currently
        // INVISIBLE, so a GONE view stays GONE.
        if(bVisible&&mView.getVisibility()==View.INVISIBLE){
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        ((ViaPointPopView) mView).setOnClickListener(listener);
    }


    /**
     * The cast relies on mView still being the ViaPointPopView set in the constructor.
     */
    public void setSRestrictionInfo(SRestrictionInfo sRestrictionInfo) {
        ((ViaPointPopView) mView).setSRestrictionInfo(sRestrictionInfo);
    }

    private class ViaPointPopView extends LinearLayout {
        LinearLayout linearLayout;
        public TextView tv_type;
        public TextView tv_distance;
        /**
         * The label's layout colours, captured at inflate time. setSRestrictionInfo restores them
         * first so that red or level colours from an earlier restriction do not carry over.
         */
        private ColorStateList defaultTypeColors;
        public OnClickListener onClickListener;

        public ViaPointPopView(Context context, OnClickListener onClickListener) {
            super(context);
            this.onClickListener = onClickListener;
            initView(context);
            this.setWillNotDraw(false);
        }

        private void initView(Context context) {
            linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fdnavi_limit_info_pop_view, this, true);
            tv_type = (TextView) findViewById(R.id.tv_type);
            tv_distance = (TextView) findViewById(R.id.tv_distance);
            defaultTypeColors = tv_type.getTextColors();
        }

        public OnClickListener getOnClickListener() {
            return onClickListener;
        }

        @Override
        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            // Unlike the POI name popup, this also passes the listener to super, so taps on the
            // view reach it.
            super.setOnClickListener(onClickListener);
        }

        /**
         * 设置限制信息
         */
        public void setSRestrictionInfo(SRestrictionInfo sRestrictionInfo) {
            tv_type.setTextColor(defaultTypeColors);
            // Types 0 to 13 map to fixed labels, with several types sharing a label. Any unlisted
            // value falls back to the same label as types 1 and 2. Types 3 and 4 include
            // overPercent when it is positive and use a fixed text otherwise, and types 5 and 6 go
            // through weight2level.
            if (sRestrictionInfo.restrictionIconType == 0) {
                tv_type.setText("限制");
            } else if (sRestrictionInfo.restrictionIconType == 1) {
                tv_type.setText("禁止通行");
            } else if (sRestrictionInfo.restrictionIconType == 2) {
                tv_type.setText("禁止通行");
            } else if (sRestrictionInfo.restrictionIconType == 3) {
                String msg;
                if (sRestrictionInfo.overPercent > 0) {
                    msg = "限高:超过限制高度: " + sRestrictionInfo.overPercent + "%";
                } else {
                    msg = "限高:已超限";
                }
                tv_type.setText(msg);
                // Text colour is changed only for types 3 to 6. Other types use the default colour.
                tv_type.setTextColor(0xffff0000);
            } else if (sRestrictionInfo.restrictionIconType == 4) {
                String msg;
                if (sRestrictionInfo.overPercent > 0) {
                    msg = "限宽:超过限制宽度: " + sRestrictionInfo.overPercent + "%";
                } else {
                    msg = "限宽:已超限";
                }
                tv_type.setText(msg);
                tv_type.setTextColor(0xffff0000);
            } else if (sRestrictionInfo.restrictionIconType == 5) {
                weight2level("限重:", sRestrictionInfo.overPercent, tv_type);
            } else if (sRestrictionInfo.restrictionIconType == 6) {
                weight2level("轴重:", sRestrictionInfo.overPercent, tv_type);
            } else if (sRestrictionInfo.restrictionIconType == 7) {
                tv_type.setText("道路在建");
            } else if (sRestrictionInfo.restrictionIconType == 8) {
                tv_type.setText("道路施工中");
            } else if (sRestrictionInfo.restrictionIconType == 9) {
                tv_type.setText("条件单向通行");
            } else if (sRestrictionInfo.restrictionIconType == 10) {
                tv_type.setText("单路段禁止穿行");
            } else if (sRestrictionInfo.restrictionIconType == 11) {
                tv_type.setText("单路段禁止进入");
            } else if (sRestrictionInfo.restrictionIconType == 12) {
                tv_type.setText("政策限行");
            }else if (sRestrictionInfo.restrictionIconType == 13) {
                tv_type.setText("政策限行");
            } else {
                tv_type.setText("禁止通行");
            }

            // Chooses the distance line from where travelledDistance sits relative to
            // startDistance and endDistance. Before the start, it shows the distance left to
            // startDistance; inside the range, the distance left to endDistance; past the end, a
            // fixed text. For example, start 1000, end 1500 and travelled 1200 give 300 to the
            // end.
            int travelledDistance = NaviSession.getInstance().getNaviData().travelledDistance;
            if (travelledDistance < sRestrictionInfo.startDistance) {
                String distance = GISUtils.formatDistance(sRestrictionInfo.startDistance - travelledDistance, GISUtils.DistanceUnit.CN);
                SpannableString spannableString = new SpannableString(distance);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                // The span covers the whole formatted distance, so only the number and unit take
                // the fdnavi_FD_C5 colour.
                spannableString.setSpan(colorSpan, 0, distance.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_distance.setText("距您");
                // append keeps the prefix set on the line above and adds the coloured distance
                // after it.
                tv_distance.append(spannableString);
            } else if (travelledDistance >= sRestrictionInfo.startDistance && travelledDistance <= sRestrictionInfo.endDistance) {
                String distance = GISUtils.formatDistance(sRestrictionInfo.endDistance - travelledDistance, GISUtils.DistanceUnit.CN);
                SpannableString spannableString = new SpannableString(distance);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                spannableString.setSpan(colorSpan, 0, distance.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_distance.setText("通过中,剩余");
                tv_distance.append(spannableString);
            } else {
                tv_distance.setText("已通过");
            }
        }

        /**
         * Labels a weight overrun by band. Values of 5 or less, including zero and negatives, are
         * green; 6 to 20 use the orange resource colour; 21 to 30 are red; above 30 use the
         * fdnavi_red_press colour. For example, 25 lands in the third band. Nothing happens when
         * label is null.
         */
        public void weight2level(String prefix, int weight, TextView label) {
            if (label == null) {
                return;
            }

            label.setText(prefix);
            if (weight <= 5) {
                label.append("轻微超限");
                label.setTextColor(0xFF00FF00);
            } else if (weight <= 20) {
                label.append("较轻超限");
                label.setTextColor(ResourcesUtils.getColor(R.color.fdnavi_orange_normal));
            } else if (weight <= 30) {
                label.append("超限");
                label.setTextColor(0xFFFF0000);
            } else {
                label.append("严重超限");
                label.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_red_press));
            }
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
            this.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            PointF pointF = MapManager.getInstance().getMapRenderer().world2screen(new Point(lon, lat));
            int iconHeight = getPoiHeight();
            int statusBarHeight = 0;
            // statusBarHeight is non-zero only when the main activity is full screen.
            if (ActivityUtils.isFullScreen(GlobalUtil.getMainActivity())) {
                statusBarHeight = StatusBarUtil.getStatusBarHeight(GlobalUtil.getMainActivity());
            }

            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                // For point (500, 800), w 200, h 60, iconHeight 137 and statusBarHeight 0, left is
                // 400 and top is 800 - 137 - 60 - 100 = 503. The status bar height is added only
                // in this RelativeLayout branch.
                int left = (int) pointF.x - w / 2;
                int top = (int) pointF.y - iconHeight - h + statusBarHeight - 100;
                params.setMargins(left, top, -1000, -1000);
                this.setLayoutParams(params);
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                int left = (int) pointF.x - w / 2;
                // Same offsets as the RelativeLayout branch, but without the status bar height.
                int top = (int) pointF.y - iconHeight - h - 100;
                params.setMargins(left, top, -1000, -1000);
                this.setLayoutParams(params);
            }
        }

    }
}
