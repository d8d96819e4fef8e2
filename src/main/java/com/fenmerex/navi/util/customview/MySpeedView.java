/*
 * Draws a speed-limit sign with the current speed, and switches to the red images and red speed
 * text when the driver is over the limit. When an interval limit applies, it adds a panel showing
 * that limit and the remaining distance. All speed, limit and interval values, and the six
 * bitmaps, are static, so every instance shares them. Callers push data through updateSpeed and
 * updateInterval; onDraw works out the over-speed flag from the guide type, then picks the
 * portrait or landscape layout, whose sizes match onMeasure. release recycles the shared bitmaps.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.GuideType;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * @function 自定义限速牌.
 */
public class MySpeedView extends View {

    /**
     * Static, so a value set through one instance is what every instance draws.
     */
    private static int mCurSpeed;// 实时车速
    private static int mTruckLimt;// 货车限速
    private static int mCarLimit;// 普通车限速
    private static int mDistance;// 违章距离
    private static boolean isOverSpeed;// 超速标识

    /**
     * True while an interval limit applies; onMeasure and both draw methods then enlarge the view
     * to fit the extra panel.
     */
    protected static boolean bShowInterval;// 显示区间
    private static int mIntervalSpeed;// 区间限速
    private static String mLeftDis = "";
    private static String mLeftUnit = "";

    private int mGuidType;

    /**
     * Visibility at the last layout request, kept so updateInterval calls requestLayout only when
     * the panel appears or disappears.
     */
    private static boolean bLastShowInterval;// 上次显示情况

    /**
     * Shared bitmaps, each decoded once by init. The Red variants are used when over speed, and
     * the Bottom ones are the interval panel background; each comes in a vertical and a horizontal
     * form.
     */
    static Bitmap mSpeedPic;
    static Bitmap mSpeedPicRed;
    static Bitmap mSpeedPic_hor;
    static Bitmap mSpeedPicRed_hor;
    static Bitmap mBottomPic;
    static Bitmap mBottomPic_hor;


    public MySpeedView(Context context) {
        super(context);
        init(context);
    }

    public MySpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MySpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Decodes a bitmap only while it is still null, so later instances reuse the loaded ones and a
     * new instance reloads any that release has cleared.
     */
    public void init(Context context) {
        if(mSpeedPic==null){
            mSpeedPic = BitmapFactory.decodeResource(GlobalUtil.getResources(),
                    R.drawable.fdnavi_pic_speed_vertical_bule);
        }
        if(mSpeedPicRed==null){
            mSpeedPicRed = BitmapFactory.decodeResource(GlobalUtil.getResources(),
                    R.drawable.fdnavi_pic_speed_vertical_red);
        }
        if(mSpeedPic_hor==null) {
            mSpeedPic_hor = BitmapFactory.decodeResource(GlobalUtil.getResources(),
                    R.drawable.fdnavi_pic_speed_horizontal_bule);
        }
        if(mSpeedPicRed_hor==null) {
            mSpeedPicRed_hor = BitmapFactory.decodeResource(GlobalUtil.getResources(),
                    R.drawable.fdnavi_pic_speed_horizontal_red);
        }
        if(mBottomPic==null) {
            mBottomPic = BitmapFactory.decodeResource(GlobalUtil.getResources(),
                    R.drawable.fdnavi_pic_speed_vertical);
        }
        if(mBottomPic_hor==null) {
            mBottomPic_hor = BitmapFactory.decodeResource(GlobalUtil.getResources(),
                    R.drawable.fdnavi_pic_speed_horizontal);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only this bitmap is checked: after release nulls it, views skip drawing until a new
        // instance's init decodes the images again.
        if (mSpeedPic == null) {// 请设定原图图片
            return;
        }

        // The guide type is read on every draw, so the limit in use can change without a new
        // updateSpeed call.
        mGuidType = HmiCommondata.getG_instance().getGuidType();
        // 判断是否超速
        isOverSpeed = false;
        // Example: with a car limit of 60 and a speed of 70, the flag is set at a distance of 200
        // but stays false at 350 or 0. A zero limit is never treated as exceeded.
        if (mGuidType == GuideType.GUIDE_DEFALUT || mGuidType == GuideType.GUIDE_CAR) {// 引导类型0和1使用普通车限速
            if (mCurSpeed > mCarLimit && mCarLimit != 0) {
                if (mDistance > 0 && mDistance <= 300) {// 距离在300m以内，显示超速
                    isOverSpeed = true;
                } else {
                    isOverSpeed = false;
                }
            }

        } else {// 其他引导类型使用货车限速
            if (mCurSpeed > mTruckLimt && mTruckLimt != 0) {
                if (mDistance > 0 && mDistance <= 300) {// 距离在300m以内，显示超速
                    isOverSpeed = true;
                } else {
                    isOverSpeed = false;
                }
            }
        }
        // 当前车速大于区间限速，要将超速标识设置为true
        if (mCurSpeed > mIntervalSpeed && mIntervalSpeed != 0) {
            // This check ignores distance and can only raise the flag: a speed of 85 against an
            // interval limit of 80 marks over speed even when no road limit is exceeded.
            isOverSpeed = true;
        }

        if (LayoutUtils.isLandscape()) {
            drawHorizal(canvas);
        } else {
            drawVertical(canvas);
        }
    }

    /**
     * Portrait layout: a 68x58 dp sign sits at the top. The interval background runs from half the
     * sign's height (29 dp) down to 29 + 112 = 141 dp, the height onMeasure reserves, so the sign
     * covers the background's top edge.
     */
    protected void drawVertical(Canvas canvas) {
        mSpeedPicHeight = LayoutUtils.dp2px(58);
        mSpeedPicWidth = LayoutUtils.dp2px(68);
        BOTTOM_SPEED_HEIGHT = LayoutUtils.dp2px(112);
        BOTTOM_SPEED_WIDTH = mSpeedPicWidth;
        if (bShowInterval) {// 画区间底图
            Rect dst = new Rect(0, mSpeedPicHeight / 2, BOTTOM_SPEED_WIDTH, BOTTOM_SPEED_HEIGHT + mSpeedPicHeight / 2);
            canvas.drawBitmap(mBottomPic, null, dst, null);
        }

        RectF dst2 = new RectF(0, 0, mSpeedPicWidth, mSpeedPicHeight);
        // 画原始限速牌
        if (isOverSpeed) {
            canvas.drawBitmap(mSpeedPicRed, null, dst2, null);
        } else {
            canvas.drawBitmap(mSpeedPic, null, dst2, null);
        }

        // 画车速
        Paint p = new Paint();
        // A new Paint is made on each draw; its size, alignment and colour change before each
        // text, so every drawText depends on the settings just above it.
        p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_28));
        p.setTextAlign(Paint.Align.CENTER);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setAntiAlias(true);

        if (isOverSpeed) {// 超速显示红色车速
            p.setColor(0xFFFF5050);
        } else {
            p.setColor(0xFF2584FF);
        }
        // The speed is centred horizontally on the sign with its baseline 7 dp below the sign's
        // middle; the unit line sits 13 dp lower.
        canvas.drawText("" + mCurSpeed, mSpeedPicWidth / 2, mSpeedPicHeight / 2
                + LayoutUtils.dp2px(7), p);
        // 画KM/H
        p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_8));
        canvas.drawText("km/h", mSpeedPicWidth / 2, mSpeedPicHeight / 2
                + LayoutUtils.dp2px(20), p);

        if (bShowInterval) {// 画区间两行文字
            // 画区间限速文字
            p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_10));
            p.setColor(0xFF333333);
            canvas.drawText("区间限速", mSpeedPicWidth / 2, mSpeedPicHeight / 2
                    + LayoutUtils.dp2px(45), p);
            // 画区间限速数字+KM/H
            p.setColor(0xFF1681F9);
            p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_12));
            p.setTextAlign(Paint.Align.RIGHT);
            // The value is right-aligned to end 5 px left of centre and the unit left-aligned to
            // start 5 px right of it, so the pair hugs the centre line; the 5 is in raw pixels,
            // not dp.
            canvas.drawText("" + mIntervalSpeed, mSpeedPicWidth / 2 - 5, mSpeedPicHeight / 2
                    + LayoutUtils.dp2px(62), p);
            p.setColor(0xFF333333);
            p.setTextAlign(Paint.Align.LEFT);
            p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_8));
            canvas.drawText("km/h", mSpeedPicWidth / 2 + 5, mSpeedPicHeight / 2
                    + LayoutUtils.dp2px(62), p);
            // 画还将限速文字
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_10));
            p.setColor(0xFF333333);
            canvas.drawText("还将限速", mSpeedPicWidth / 2, mSpeedPicHeight / 2
                    + LayoutUtils.dp2px(81), p);
            // 画当前剩余距离
            p.setColor(0xFF1681F9);
            p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_12));
            p.setTextAlign(Paint.Align.RIGHT);
            // The distance and unit come from distanceUnitTransform via updateInterval, and use
            // the same split around the centre as the interval speed row.
            canvas.drawText(mLeftDis, mSpeedPicWidth / 2 - 5, mSpeedPicHeight / 2
                    + LayoutUtils.dp2px(99), p);
            p.setColor(0xFF333333);
            p.setTextAlign(Paint.Align.LEFT);
            p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_8));
            canvas.drawText(mLeftUnit, mSpeedPicWidth / 2 + 5, mSpeedPicHeight / 2
                    + LayoutUtils.dp2px(99), p);
        }
    }

    /**
     * Landscape layout: a 58x68 dp sign sits on the left. The interval background runs from half
     * the sign's width (29 dp) to 29 + 92 = 121 dp, the width onMeasure reserves.
     */
    protected void drawHorizal(Canvas canvas) {
        mSpeedPicHeight = LayoutUtils.dp2px(68);
        mSpeedPicWidth = LayoutUtils.dp2px(58);
        BOTTOM_SPEED_WIDTH = LayoutUtils.dp2px(92);
        BOTTOM_SPEED_HEIGHT = mSpeedPicHeight;
        if (bShowInterval) {// 画区间底图
            Rect dst = new Rect(mSpeedPicWidth / 2, 0, mSpeedPicWidth / 2 + BOTTOM_SPEED_WIDTH, BOTTOM_SPEED_HEIGHT);
            canvas.drawBitmap(mBottomPic_hor, null, dst, null);
        }
        RectF dst2 = new RectF(0, 0, mSpeedPicWidth, mSpeedPicHeight);
        // 画原始限速牌
        if (isOverSpeed) {
            canvas.drawBitmap(mSpeedPicRed_hor, null, dst2, null);
        } else {
            canvas.drawBitmap(mSpeedPic_hor, null, dst2, null);
        }
        // 画车速
        Paint p = new Paint();
        if (isOverSpeed) {// 超速显示红色车速
            p.setColor(0xFFFF5050);
        } else {
            p.setColor(0xFF2584FF);
        }
        p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_28));
        p.setTextAlign(Paint.Align.CENTER);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setAntiAlias(true);

        canvas.drawText("" + mCurSpeed, mSpeedPicWidth / 2, mSpeedPicHeight / 2
                + LayoutUtils.dp2px(7), p);
        // 画KM/H
        p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_8));
        canvas.drawText("km/h", mSpeedPicWidth / 2, mSpeedPicHeight / 2
                + LayoutUtils.dp2px(20), p);

        if (bShowInterval) {// 画区间两行文字
            // 画区间限速文字
            p.setTextAlign(Paint.Align.LEFT);
            p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_10));
            p.setColor(0xFF333333);
            // In landscape the panel text sits to the right of the sign, at fixed y positions
            // measured from the top of the view rather than from the sign's middle.
            canvas.drawText("区间限速", mSpeedPicWidth / 2 + LayoutUtils.dp2px(37), LayoutUtils.dp2px(20), p);
            // 画区间限速数字+KM/H
            p.setColor(0xFF1681F9);
            p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_12));
            p.setTextAlign(Paint.Align.RIGHT);
            // Each value/unit pair is split around x = 29 + 56 dp, with the same 5 px gap on each
            // side.
            canvas.drawText("" + mIntervalSpeed, mSpeedPicWidth / 2 + LayoutUtils.dp2px(56) - 5, LayoutUtils.dp2px(32), p);
            p.setColor(0xFF333333);
            p.setTextAlign(Paint.Align.LEFT);
            p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_8));
            canvas.drawText("km/h", mSpeedPicWidth / 2 + LayoutUtils.dp2px(56) + 5, LayoutUtils.dp2px(32), p);
            // 画还将限速文字
            p.setTextAlign(Paint.Align.LEFT);
            p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_10));
            p.setColor(0xFF333333);
            canvas.drawText("还将限速", mSpeedPicWidth / 2 + LayoutUtils.dp2px(37), LayoutUtils.dp2px(46), p);
            // 画当前剩余距离
            p.setColor(0xFF1681F9);
            p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_12));
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mLeftDis, mSpeedPicWidth / 2 + LayoutUtils.dp2px(56) - 5, LayoutUtils.dp2px(58), p);
            p.setColor(0xFF333333);
            p.setTextAlign(Paint.Align.LEFT);
            p.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_8));
            canvas.drawText(mLeftUnit, mSpeedPicWidth / 2 + LayoutUtils.dp2px(56) + 5, LayoutUtils.dp2px(58), p);
        }
    }
    /**
     * Sign and background sizes in pixels, rewritten at the start of each draw method to suit the
     * current orientation.
     */
    private int mSpeedPicHeight;
    private int mSpeedPicWidth;
    private int BOTTOM_SPEED_HEIGHT;
    private int BOTTOM_SPEED_WIDTH;
    /**
     * 更新实际车速及当前道路限速
     *
     * @param dis       距离
     * @param carLimit  车辆限速
     * @param truckLimt 卡车限速
     * @param keySpeed  实时车速
     */
    public void updateSpeed(int dis, int carLimit, int truckLimt, int keySpeed) {
        // Only stores the values; nothing here calls invalidate, so they appear on the view's next
        // draw.
        mDistance = dis;
        mCarLimit = carLimit;
        mTruckLimt = truckLimt;
        mCurSpeed = keySpeed;
    }

    /**
     * 更新区间限速
     *
     * @param bsdCurSpeed            实时车速
     * @param bsdIntervalDis         区间距离
     * @param bsdTruckIntervalSpeed  区间大车限速
     * @param bsdCarIntervalSpeed    区间小车限速
     */
    public void updateInterval(int bsdCurSpeed, int bsdIntervalDis,
                               int bsdTruckIntervalSpeed, int bsdCarIntervalSpeed) {
        // 默认均为0
        mIntervalSpeed = 0;
        // 如果当前距离不大于0，恢复至默认限速显示状态
        if (bsdIntervalDis <= 0) {
            // A non-positive distance hides the panel. mIntervalSpeed has already been reset to 0,
            // which also turns off the interval over-speed check in onDraw.
            bShowInterval = false;
            if (bLastShowInterval != bShowInterval) {
                bLastShowInterval = bShowInterval;
                // Layout is requested only when the panel's visibility flips, because onMeasure's
                // size depends on bShowInterval; invalidate runs every time so the new values get
                // drawn.
                requestLayout();
            }
            invalidate();
            return;
        }
        // 当前距离大于0
        bShowInterval = true;
        // Overwrites the speed set by updateSpeed, so whichever update ran last supplies the
        // displayed speed.
        mCurSpeed = bsdCurSpeed;
        // Picks the car or truck interval limit using the same guide-type rule that onDraw applies
        // to road limits.
        int mGuidType = HmiCommondata.getG_instance().getGuidType();
        if (mGuidType == GuideType.GUIDE_DEFALUT || mGuidType == GuideType.GUIDE_CAR) {// 引导类型0和1使用小车区间限速
            mIntervalSpeed = bsdCarIntervalSpeed;// 小车区间限速
        } else {
            mIntervalSpeed = bsdTruckIntervalSpeed;// 大车区间限速
        }
        // 距离单位转换
        DisStr disString = distanceUnitTransform(bsdIntervalDis);
        mLeftDis = disString.dis;
        mLeftUnit = disString.unit;
        if (bLastShowInterval != bShowInterval) {
            bLastShowInterval = bShowInterval;
            requestLayout();
        }
        invalidate();
    }

    /**
     * Holds a formatted distance and its unit; as a non-static inner class, each instance is
     * created through a MySpeedView instance.
     */
    public class DisStr {
        public String dis;
        public String unit;

    }

    /**
     * 距离单位转换
     *
     * @param distanceInMeters 距离
     */
    public DisStr distanceUnitTransform(int distanceInMeters) {
        DisStr disString = new DisStr();
        // Examples: 12345 gives "12" km because integer division truncates, 2340 gives "2.3" km,
        // 850 gives "850" m, and a negative value gives two empty strings.
        if (distanceInMeters >= 1000) {// >=1000m以km为单位1位小数
            if (distanceInMeters >= 10000) {// >= 10km 以km为单位无小数
                disString.dis = distanceInMeters / 1000 + "";
                disString.unit = "km";
            } else {
                // String.format uses the default locale, so the decimal separator follows the
                // device settings.
                String disStr = String.format("%.1f", (distanceInMeters / 1000.0f));
                disString.dis = disStr;
                disString.unit = "km";
            }
        } else {// <1000m以m为单位
            if (distanceInMeters >= 0) {
                disString.dis = distanceInMeters + "";
                disString.unit = "m";
            } else {
                disString.dis = "";
                disString.unit = "";
            }
        }
        return disString;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and reports fixed sizes. Portrait is 68x58 dp, or
        // 68x141 dp with the interval panel; landscape is 58x68 dp, or 121x68 dp with it. These
        // must stay in step with the draw methods.
        int myHeight;
        int myWidth;
        if (LayoutUtils.isLandscape()) {
            if (!bShowInterval) {
                myHeight = LayoutUtils.dp2px(68);
                myWidth = LayoutUtils.dp2px(58);
            } else {
                myHeight = LayoutUtils.dp2px(68);
                myWidth = LayoutUtils.dp2px(121);
            }
        } else {
            if (!bShowInterval) {
                myWidth = LayoutUtils.dp2px(68);
                myHeight = LayoutUtils.dp2px(58);
            } else {
                myWidth = LayoutUtils.dp2px(68);
                myHeight = LayoutUtils.dp2px(141);
            }
        }
        setMeasuredDimension(myWidth,myHeight);
    }
    /**
     * function 销毁资源
     */
    public static void release() {
        // Recycles each shared bitmap that is not already recycled and nulls it so a later init
        // decodes fresh copies; because the fields are static, every instance loses its images at
        // once.
        if(mSpeedPic!=null && !mSpeedPic.isRecycled()){
            mSpeedPic.recycle();
            mSpeedPic=null;
        }
        if(mSpeedPicRed!=null && !mSpeedPicRed.isRecycled()){
            mSpeedPicRed.recycle();
            mSpeedPicRed=null;
        }
        if(mSpeedPic_hor!=null && !mSpeedPic_hor.isRecycled()){
            mSpeedPic_hor.recycle();
            mSpeedPic_hor = null;
        }
        if(mSpeedPicRed_hor!=null && !mSpeedPicRed_hor.isRecycled()){
            mSpeedPicRed_hor.recycle();
            mSpeedPicRed_hor = null;
        }
        if(mBottomPic!=null && !mBottomPic.isRecycled()){
            mBottomPic.recycle();
            mBottomPic = null;
        }
        if(mBottomPic_hor!=null && !mBottomPic_hor.isRecycled()){
            mBottomPic_hor.recycle();
            mBottomPic_hor = null;
        }
    }
}
