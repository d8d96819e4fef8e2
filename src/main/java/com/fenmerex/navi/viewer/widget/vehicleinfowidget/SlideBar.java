/*
 * Draws a vertical strip of letters taken from list items whose item_type is 0, giving each letter
 * an equal slice of the view's height. A touch or drag maps the finger's y to a slice, highlights
 * it in blue and reports its letter when the slice changes. Lifting or cancelling the touch clears
 * the highlight.
 */
package com.fenmerex.navi.viewer.widget.vehicleinfowidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenmerex.navi.model.TruckBrand;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表右侧的首字母条: 显示列表中各分组的首字母, 按住或滑过某个字母时回调该字母。
 */
public class SlideBar extends View {

    public interface OnTouchAssortListener {
        void onTouchAssortListener(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> letters = new ArrayList<String>();
    private OnTouchAssortListener onTouchAssortListener;
    /**
     * -1 means nothing is highlighted; display and the end of a touch reset it.
     */
    private int selected = -1;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        this.onTouchAssortListener = listener;
    }

    /**
     * 显示列表中分组标题行(item_type 为 0)的字母。
     */
    public void display(List<TruckBrand.DataBean> list) {
        letters.clear();
        for (TruckBrand.DataBean bean : list) {
            if (bean.getItem_type() == 0) {
                // Each header's name is used whole, in list order, and duplicates are kept.
                letters.add(bean.getName());
            }
        }
        selected = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == selected ? Color.BLUE : Color.DKGRAY);
            canvas.drawText(letters.get(i), getWidth() / 2f, itemHeight * i + itemHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            // With no letters the touch is not consumed.
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            invalidate();
            return true;
        }
        // Example: height 500 with 10 letters and y = 130 gives 2.6, cut to 2; a finger above or
        // below the strip is clamped to the first or last letter.
        int index = (int) (event.getY() / getHeight() * letters.size());
        index = Math.max(0, Math.min(index, letters.size() - 1));
        // Only a change of slice redraws and calls back, so dragging within one slice reports it
        // once.
        if (index != selected) {
            selected = index;
            invalidate();
            if (onTouchAssortListener != null) {
                onTouchAssortListener.onTouchAssortListener(letters.get(index));
            }
        }
        return true;
    }
}
