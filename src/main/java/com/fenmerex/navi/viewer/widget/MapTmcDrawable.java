/*
 * Renders a route traffic bar as a Drawable: colored segments proportional to each traffic
 * section, a white rounded frame, and optionally a car marker at the driving progress, laid out
 * horizontally or vertically. Constructors register a traffic-update listener with
 * NaviRouteManager and a navigation-data listener with NaviManager, then load data. Traffic events
 * re-query sections through update, while navigation events move drivingProgress, and both end in
 * invalidateSelf. queryData fills mTmcsection and the ends fractions that draw reads; with no
 * usable data, draw returns without painting. getTMCStatePercentage reports how much of the route
 * carries a given state.
 */
package com.fenmerex.navi.viewer.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.TmcSections;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * tmc路况Drawable<br>
 *
 */

public class MapTmcDrawable extends Drawable {

    private boolean isTmcStatus;
    private String TAG = "MapTmcDrawable";
    int iconWidth = LayoutUtils.getPxByDimens(GlobalUtil.getResources(), R.dimen.fdnavi_map_tmc_drawable_car_icon_width);
    int iconHeight = LayoutUtils.getPxByDimens(GlobalUtil.getResources(), R.dimen.fdnavi_map_tmc_drawable_car_icon_height);
    int cIconWidth = LayoutUtils.getPxByDimens(GlobalUtil.getResources(), R.dimen.fdnavi_map_tmc_drawable_car_icon_height);
    int lineWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tmc_drawable_line_width);
    int moveTop = LayoutUtils.getPxByDimens(GlobalUtil.getResources(), R.dimen.fdnavi_map_tmc_drawable_car_icon_margin_top);
    private NaviDataChangeListener naviDataChangeListener = new NaviDataChangeListener();
    /**
     * 行驶进度条
     */
    private double drivingProgress = 0.03;
    private TmcSections mTmcsection;
    private RouteBase routeBase;
    private boolean isCarShow = false;
    // 是否横向
    private boolean isHorizontal = true;

    /**
     * Field initializers, including tmpUpdateListener and the width default declared further down,
     * run before this body, so the listeners exist when registered and mWidth overrides the
     * dimension default; the other constructor keeps that default width.
     */
    public MapTmcDrawable(@NonNull RouteBase routeBase, int mWidth, boolean isShow) {
        this.routeBase = routeBase;
        this.width = mWidth;
        isCarShow = isShow;
        carDrawable = GlobalUtil.getContext().getResources().getDrawable(R.drawable.fdnavi_ic_navi_map_tmc_car);
        vCarDrawable = GlobalUtil.getContext().getResources().getDrawable(R.drawable.fdnavi_bg_map_traffic_bar2_portrait);
        // 注册路况更新及导航数据监听
        NaviRouteManager.getInstance().addTMCUpateListener(tmpUpdateListener, routeBase);
        NaviManager.getInstance().addNaviDataChangeListener(naviDataChangeListener);
        update(routeBase);
    }

    /**
     * tmc车条 传入竖版屏状态
     *
     * @param routeBase
     * @param isShow
     */
    public MapTmcDrawable(@NonNull RouteBase routeBase, boolean isShow) {
        this.routeBase = routeBase;
        isCarShow = isShow;
        carDrawable = GlobalUtil.getContext().getResources().getDrawable(R.drawable.fdnavi_ic_navi_map_tmc_car);
        vCarDrawable = GlobalUtil.getContext().getResources().getDrawable(R.drawable.fdnavi_bg_map_traffic_bar2_portrait);
        // 注册路况更新及导航数据监听
        NaviRouteManager.getInstance().addTMCUpateListener(tmpUpdateListener, routeBase);
        NaviManager.getInstance().addNaviDataChangeListener(naviDataChangeListener);
        update(routeBase);
    }

    public void updateRouteBase(RouteBase base, boolean flag) {
        // Colors are toggled on the route held before the swap; the old traffic registration is
        // then removed and the listener re-added for the new route.
        routeBase.enableTmcColors(flag);
        NaviRouteManager.getInstance().removeTMCUpdateInfo();
        // 注册新路线的路况更新监听
        NaviRouteManager.getInstance().addTMCUpateListener(tmpUpdateListener, base);
        routeBase = base;
        update(base);
    }

    /**
     * 是否横向
     */
    public void setIsHorizotal(boolean isHorizotal) {
        this.isHorizontal = isHorizotal;
    }

    /**
     * 路况改变的listener
     */
    private Listener.SuccinctListener tmpUpdateListener = new Listener.SuccinctListener() {

        @Override
        public void onEvent() {
            // Reads the routeBase field at event time, so after updateRouteBase it re-queries the
            // newer route.
            update(routeBase);
        }
    };

    private void update(RouteBase routeBase) {
        queryData(routeBase);
        invalidateSelf();
    }

    private int width = LayoutUtils.getPxByDimens(GlobalUtil.getResources(), R.dimen.fdnavi_map_tmc_drawable_width);
    private int height = LayoutUtils.getPxByDimens(GlobalUtil.getResources(), R.dimen.fdnavi_map_tmc_drawable_height);
    private Drawable carDrawable;
    private Drawable vCarDrawable;

    private void queryData(RouteBase routeBase) {
        if (routeBase == null) {
            mTmcsection = null;
            ends = null;
            isTmcStatus = false;
            return;
        }
        // 默认宽度
        int expectWidth = width;
        // Sections are requested at the drawable's width field, so the returned pixel values are
        // on that scale.
        TmcSections tmp = routeBase.getTmcSections(expectWidth);
        // A null result, any empty array, or a state list with no 1, 2 or 3 clears the sections
        // and ends and makes hasTmcStatus false, so draw paints nothing.
        if (tmp == null || tmp.length <= 0 || tmp.states.length <= 0 || tmp.pixels.length <= 0 || isAllDataInvalid(tmp)) {
            mTmcsection = null;
            ends = null;
            isTmcStatus = false;
            return;
        }
        mTmcsection = tmp;
        isTmcStatus = true;
        if (mTmcsection.length > 0) {
            // A fresh ends array is allocated on each successful query, one entry per section.
            ends = new float[mTmcsection.length];
            calPercent();
        }
    }

    /**
     * 计算每条线段占总长的比例
     */
    private void calPercent() {
        if (ends == null || mTmcsection == null || mTmcsection.length <= 0) {
            return;
        }
        // Pixels are cumulative, so each end is a position divided by the last one: pixels [200,
        // 500, 1000] give ends [0.2, 0.5, 1.0].
        int len = mTmcsection.pixels[mTmcsection.length - 1];
        for (int i = 0; i < ends.length; i++) {
            ends[i] = (float) mTmcsection.pixels[i] / len;
        }
    }

    public boolean hasTmcStatus() {
        return isTmcStatus;
    }

    /**
     * 根据TMCState确定每种状态的渲染percentage
     */
    public int getTMCStatePercentage(@TMCState int state) {
        // Example: pixels [200, 500, 1000] with states [1, 3, 1] give lengths 200, 300, 500 and a
        // total of 1000. State 1 matches 700, which returns 70. Integer division truncates, and
        // the result is 0 without data.
        if (mTmcsection != null && mTmcsection.length > 0) {
            // 状态5和0都视为未知路况
            boolean isUnknown = state == 5 || state == 0;
            int[] pixels = mTmcsection.pixels;
            int[] states = mTmcsection.states;
            int length = states.length;
            int total = 0;// 线段总长
            int unknownTotal = 0;
            for (int i = 0; i < length; i++) {
                // tmc长度, 高度是一定的, 所以可根据tmc长度比较
                int sectionLength = pixels[i] - (i > 0 ? pixels[i - 1] : 0);
                total += sectionLength;
                if (isUnknown) {
                    if (states[i] == 5 || states[i] == 0) {
                        unknownTotal += sectionLength;
                    }
                } else {
                    if (state == states[i]) {
                        unknownTotal += sectionLength;
                    }
                }
            }

            return total == 0 ? 0 : unknownTotal * 100 / total;
        }
        return 0;
    }

    private boolean isAllDataInvalid(TmcSections tmp) {
        // Returns true unless at least one state is 1, 2 or 3, so a route made only of states 0, 4
        // or 5 counts as invalid.
        for (int i = 0; i < tmp.states.length; i++) {
            if (tmp.states[i] == 1 || tmp.states[i] == 2 || tmp.states[i] == 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param drivingProgress 行驶进度 (范围0~1)
     */
    private void setDrivingProgress(double drivingProgress) {
        // Adds a fixed 0.03 lead and caps at 1, so a raw 0.30 becomes 0.33 and 0.99 becomes 1;
        // there is no lower clamp.
        drivingProgress += 0.03;
        if (drivingProgress > 1) {
            drivingProgress = 1;
        }
        this.drivingProgress = drivingProgress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mTmcsection == null) {
            return;
        }
        // 保存canvas状态
        canvas.save();
        Rect bounds = getBounds();
        // All coordinates below are relative to the bounds' top-left corner; the restore at the
        // end undoes the translation.
        canvas.translate(bounds.left, bounds.top);

        // Zero-size bounds fall back to the width and height fields.
        int mWidth = bounds.width() == 0 ? width : bounds.width();
        int mHeight = bounds.height() == 0 ? height : bounds.height();
        // Centers a bar of lineWidth inside the bounds for the vertical layout.
        int margin = (bounds.width() - lineWidth) / 2;
        int startX = isHorizontal ? mWidth * 28 / 100 : margin + 1;
        int endX = isHorizontal ? mWidth - startX : bounds.width() - margin - 1;
        // The vertical bar leaves cIconWidth of room so the car marker fits; frame and progress
        // rects are shifted down by half of it.
        int lineHeight = isHorizontal ? mHeight : mHeight - cIconWidth;
        int span = mWidth / 4;
        int borderWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_1);// 边框宽
        // The horizontal radius is half the height, giving fully round ends; the vertical one is a
        // quarter of the width.
        int rx1 = isHorizontal ? mHeight / 2 : span;
        startX = isHorizontal ? 0 : startX;
        int carMargin = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_3);

        Paint bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(carMargin);
        bgPaint.setColor(Color.WHITE);
        bgPaint.setAntiAlias(true);

        // 绘制背景边框
        if (isHorizontal) {
            // The white frame is stroked here, beneath the sections, and stroked again after them.
            RectF rect1 = new RectF(startX + 2, moveTop + 1, mWidth - 2, moveTop + lineHeight - 1);
            canvas.drawRoundRect(rect1, rx1, rx1, bgPaint);
        } else {
            RectF rect1 = new RectF(startX, cIconWidth / 2 + 2, endX, mHeight - cIconWidth / 2);
            canvas.drawRoundRect(rect1, rx1, rx1, bgPaint);
        }

        Path path = new Path();
        if (isHorizontal) {
            // The clip path follows the frame's inner rounded shape, so the square section
            // rectangles end up with rounded ends.
            RectF rect = new RectF(startX + 3, 2, mWidth - 3, moveTop + lineHeight - 2 + moveTop);
            path.addRoundRect(rect, rx1 - 1, rx1 - 1, Path.Direction.CW);
        } else {
            RectF rect = new RectF(0, cIconWidth / 2 + carMargin - 2, bounds.width(), bounds.height() - carMargin);
            path.addRoundRect(rect, rx1, rx1, Path.Direction.CW);
        }
        try {
            // An exception from clipping is caught and ignored, and the sections are then drawn
            // unclipped.
            canvas.clipPath(path, Region.Op.INTERSECT);
        } catch (Exception e) {
        }
        Paint tmcPaint = new Paint();
        tmcPaint.setStyle(Paint.Style.FILL);
        tmcPaint.setAntiAlias(true);
        float startPercent = 0.0f;
        for (int i = 0; i < mTmcsection.length; i++) {
            // States 1 to 4 each get their own color; every other state, including 0 and 5, uses
            // the last color.
            if (mTmcsection.states[i] == 1) {
                tmcPaint.setColor(Color.parseColor("#ff00b300"));
            } else if (mTmcsection.states[i] == 2) {
                tmcPaint.setColor(Color.parseColor("#ffffbf00"));
            } else if (mTmcsection.states[i] == 3) {
                tmcPaint.setColor(Color.parseColor("#ffe54545"));
            } else if (mTmcsection.states[i] == 4) {
                tmcPaint.setColor(Color.parseColor("#ff101010"));
            } else {
                tmcPaint.setColor(Color.parseColor("#ff0088cc"));
            }
            if (isHorizontal) {
                if (ends.length != 0) {
                    // startPercent holds the previous section's end fraction, scaled to pixels
                    // here; each rectangle runs to mWidth * ends[i] plus iconHeight, overlapping
                    // the next section, which is painted over it.
                    startPercent *= mWidth;
                }
                RectF rF = new RectF(startPercent, 0 + moveTop, ends.length != 0 ? mWidth * ends[i] + iconHeight : mTmcsection.pixels[i], moveTop + lineHeight);
                canvas.drawRect(rF, tmcPaint);
            } else {
                // Vertical sections stack from the bottom up: with lineHeight 400 and ends [0.2,
                // 0.5, 1.0], the rects span y 320–400, 200–320 and 0–200.
                RectF rF = new RectF(startX + 1, (ends.length != 0 ? (int) (lineHeight - lineHeight * ends[i]) : lineHeight - mTmcsection.pixels[i]), endX - 1,
                        (ends.length != 0 ? (int) (lineHeight - startPercent * lineHeight) : (int) (lineHeight - startPercent)));
                canvas.drawRect(rF, tmcPaint);
            }
            // 以像素值为主
            startPercent = ends.length != 0 ? ends[i] : mTmcsection.pixels[i];
        }

        if (!isHorizontal) {
            // 行驶路线
            tmcPaint.setColor(Color.parseColor("#596170"));
            // The grey rect covers the part already driven, from the bar's bottom up to the
            // progress height.
            RectF rDrivingRect = new RectF(startX, (int) (lineHeight - lineHeight * drivingProgress), endX, lineHeight);
            rDrivingRect.offset(0, cIconWidth / 2);
            canvas.drawRoundRect(rDrivingRect, rx1, rx1, tmcPaint);
        }

        int borderWidth1 = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_3);// 边框宽
        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth1);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);

        if (isHorizontal) {
            RectF rect1 = new RectF(startX + 2, moveTop + 1, mWidth - 2, moveTop + lineHeight - 1);
            canvas.drawRoundRect(rect1, rx1, rx1, borderPaint);
        } else {
            RectF rect1 = new RectF(startX, cIconWidth / 2 + 2, endX, mHeight - cIconWidth / 2);
            canvas.drawRoundRect(rect1, rx1, rx1, borderPaint);
        }

        // 车道线
        borderPaint.setStrokeWidth(1);
        if (isHorizontal) {
            // A 1px outline around the horizontal bar, drawn with the border paint after its width
            // is reduced.
            canvas.drawRect(new RectF(startX + 1, 0 + moveTop, mWidth - 1, moveTop + lineHeight), borderPaint);
        }

        if (isCarShow) {
            // 根据canvas的矩阵换算
            if (isHorizontal) {
                int mtop = moveTop;
                // The car's left edge is progress times width, e.g. 0.33 of 300px puts it at x =
                // 99.
                int ox = (int) (mWidth * drivingProgress);
                // Adds half the difference between icon and drawable height, so a car taller than
                // the bar overhangs it evenly.
                int bottom = mtop - 1 + lineHeight + (iconHeight - mHeight) / 2;
                int left = 0 + ox;
                int right = iconWidth + left;
                Rect rect = new Rect(left, bottom - iconHeight + borderWidth, right, bottom);

                carDrawable.setBounds(rect);
                carDrawable.draw(canvas);
            } else {
                // Top is measured from the bottom: progress 0.25 with lineHeight 400 gives top
                // 300; the cap keeps top at or above lineHeight.
                int top = (int) (lineHeight * (1.0 - drivingProgress));
                top = top >= lineHeight ? lineHeight : top;
                int left = 0;
                int right = bounds.width();
                int bottom = top + cIconWidth;
                Rect rect = new Rect(left, top, right, bottom);
                vCarDrawable.setBounds(rect);
                vCarDrawable.draw(canvas);
            }
        }
        // 恢复canvas状态到原状态
        canvas.restore();

    }

    /**
     * Cumulative end fractions from calPercent, one per section; null when there is no traffic
     * data.
     */
    public float[] ends;

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    /**
     * 监听导航信息
     *
     */
    private class NaviDataChangeListener implements Listener.GenericListener<NaviDataChangeEventInfo> {

        @Override
        public void onEvent(NaviDataChangeEventInfo t) {
            // A zero route distance is skipped, which also avoids dividing by zero.
            int distance = t.getCurrentRoadTotalDistance();
            if (distance == 0) {
                return;
            }
            int currentDistance = distance - t.getDistanceToEnd();
            // Example: a distance of 10000 with 7000 left gives 3000 / 10000 = 0.3, which
            // setDrivingProgress then stores as 0.33.
            drivingProgress = (double) currentDistance / distance;
            setDrivingProgress(drivingProgress);
        }

    }


    /************* tmc车道tmc路况定义 ********************************/
    @Retention(RetentionPolicy.SOURCE)
    public @interface TMCState {
    }

}
