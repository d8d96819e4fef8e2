/*
 * Shows five rows of a string list around a centre row and moves them by drag, fling or
 * setScrollPosition. All motion goes through scrollContent, which shifts offsetY and steps
 * curIndex each time the offset passes half a row, firing onScrollChanged per step. settle and
 * setScrollPosition work out the distance to a whole row, and animateBy feeds it to scrollContent
 * frame by frame, ending with onScrollFinished.
 */
package com.fenmerex.navi.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 纵向列出文字, 中间一行为选中项。拖动或快速滑动后停在最近的一项,
 * 经过每一项时回调 onScrollChanged, 停下时回调 onScrollFinished。
 */
public class EasyPickerView extends View {

    /** 选中项上下各显示的项数 */
    private static final int SIDE_COUNT = 2;
    private static final int SCROLL_DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row pitch is 2.2 times the 18sp text size; for example, at a density scale of 2.5 the text
     * is 45px and a row is 99px.
     */
    private final int itemHeight;
    private final int maxFlingVelocity;
    private final int minFlingVelocity;
    private final Scroller flingComputer;

    private List<String> dataList = new ArrayList<String>();
    /**
     * Index of the centre row, kept within 0..size-1, and 0 when the list is empty.
     */
    private int curIndex;
    /** 内容相对选中项的偏移, 正值向下(露出前面的项) */
    private float offsetY;
    private boolean epvEnable = true;

    private VelocityTracker velocityTracker;
    private float lastY;
    private ValueAnimator animator;
    private OnScrollChangedListener onScrollChangedListener;

    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (textSize * 2.2f);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        flingComputer = new Scroller(context);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    /**
     * 设置数据, 选中第一项。
     */
    public void setDataList(List<String> dataList) {
        stopAnimation();
        this.dataList = dataList == null ? new ArrayList<String>() : dataList;
        curIndex = 0;
        offsetY = 0;
        invalidate();
    }

    public int getDataSize() {
        return dataList.size();
    }

    public int getCurIndex() {
        return curIndex;
    }

    public String getCurString() {
        return getStringByIndex(curIndex);
    }

    public String getStringByIndex(int index) {
        if (index < 0 || index >= dataList.size()) {
            // Out-of-range indexes, including any index on an empty list, give an empty string
            // instead of throwing.
            return "";
        }
        return dataList.get(index);
    }

    /**
     * 是否可以拖动选择
     */
    public void setEpvEnable(boolean enable) {
        this.epvEnable = enable;
    }

    /**
     * 直接选中 index, 不回调。
     */
    public void setScrollPosition1(int index) {
        stopAnimation();
        curIndex = clamp(index);
        offsetY = 0;
        invalidate();
    }

    /**
     * 滚动到 index, 途经各项回调 onScrollChanged, 停下时回调 onScrollFinished。
     */
    public void setScrollPosition(int index) {
        stopAnimation();
        int target = clamp(index);
        // dy is the pixel distance that brings the target to the centre; for example, curIndex 5,
        // target 2, offsetY 0 and 99px rows give 297, so the content moves down three rows with
        // one onScrollChanged per row.
        animateBy((curIndex - target) * itemHeight - offsetY, SCROLL_DURATION);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is five rows plus padding, for example 5 × 99 = 495px; resolveSize
        // lets an exact or smaller parent limit win.
        int height = resolveSize(itemHeight * (SIDE_COUNT * 2 + 1) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // This is the offset from a row's centre to the baseline that centres the glyphs
        // vertically, since ascent is negative.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // One extra row on each side is drawn so that rows sliding in at the edges appear while
        // dragging.
        for (int i = -SIDE_COUNT - 1; i <= SIDE_COUNT + 1; i++) {
            int index = curIndex + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + offsetY;
            // The fade is linear, reaching full transparency three rows away; for example, 99px
            // off-centre with 99px rows gives 1/3, so alpha is 170.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (SIDE_COUNT + 1)));
            // setColor resets alpha, so setAlpha must come after it.
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            paint.setAlpha((int) (255 * (1 - distance)));
            canvas.drawText(dataList.get(index), centerX, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!epvEnable || dataList.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollContent(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at the maximum fling speed; the tracker
                // is released so the next down obtains a fresh one.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Speeds at or below the minimum count as a plain release and only snap to the
                // nearest row.
                settle(Math.abs(velocity) > minFlingVelocity ? velocity : 0);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 停在最近的一项; 有速度时先按减速滑动的距离前进。
     */
    private void settle(float velocity) {
        int duration = SCROLL_DURATION;
        float distance = 0;
        if (velocity != 0) {
            // The bounds are the full int range so the fling distance is not clipped; only its
            // final Y and duration are used.
            flingComputer.fling(0, 0, 0, (int) velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
            distance = flingComputer.getFinalY();
            duration = Math.max(duration, flingComputer.getDuration());
            flingComputer.forceFinished(true);
        }
        // 目标项: 以当前偏移加滑动距离取最近的项
        int steps = Math.round((offsetY + distance) / itemHeight);
        // steps counts the whole rows the content would move. For example, offsetY −39 with no
        // fling and 99px rows gives round(−0.39) = 0, so the picker snaps 39px back to the same
        // row. clamp stops a long fling at either end.
        int target = clamp(curIndex - steps);
        animateBy((curIndex - target) * itemHeight - offsetY, duration);
    }

    private void animateBy(final float dy, int duration) {
        // When the content is already centred on a row, the finish is reported at once, since no
        // animation will end to do it.
        if (dy == 0) {
            notifyFinished();
            return;
        }
        animator = ValueAnimator.ofFloat(0, dy);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // This holds the value already applied, so each frame passes only the new delta and
            // keeps the index changes from earlier frames.
            private float done;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                scrollContent(value - done);
                done = value;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel also triggers onAnimationEnd, so this flag tells a stop from stopAnimation
            // apart from a normal finish.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (!canceled) {
                    // This clears any leftover fraction from the float steps so the row ends
                    // exactly centred, then reports the final index.
                    offsetY = 0;
                    invalidate();
                    notifyFinished();
                }
            }
        });
        animator.start();
    }

    /**
     * 移动内容 dy 像素, 越过半项时改变选中项; 两端不越界。
     */
    private void scrollContent(float dy) {
        offsetY += dy;
        // These are loops so that one large delta can cross several rows, firing onScrollChanged
        // for each.
        while (offsetY > itemHeight / 2f && curIndex > 0) {
            curIndex--;
            offsetY -= itemHeight;
            notifyChanged();
        }
        while (offsetY < -itemHeight / 2f && curIndex < dataList.size() - 1) {
            curIndex++;
            offsetY += itemHeight;
            notifyChanged();
        }
        // At either end the content cannot be pulled past the first or last row.
        if ((curIndex == 0 && offsetY > 0) || (curIndex == dataList.size() - 1 && offsetY < 0)) {
            offsetY = 0;
        }
        invalidate();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, dataList.size() - 1));
    }

    private void notifyChanged() {
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(curIndex);
        }
    }

    private void notifyFinished() {
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollFinished(curIndex);
        }
    }
}
