/*
 * Lets a plain view be dragged around inside its parent: on each move event the view is shifted by
 * the distance the finger travelled since the previous event, by calling layout() with all four
 * edges offset.
 */
package com.fenmerex.navi.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * View that follows the finger while being dragged.
 */
public class CustomView extends View {
    
    private int lastY;
    private int lastX;
    private int top;
    private int bottom;
    
    public CustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CustomView(Context context) {
        super(context);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are relative to this view and are truncated to whole pixels for the offset
        // arithmetic.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        
        if (top == 0) {
            top = getTop();
        }
        if (bottom == 0) {
            bottom = getBottom();
        }
        
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = x;
            lastY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            // Example: down at x=10, then a move to x=25 gives offsetX=15, so left and right both
            // grow by 15 and the width stays the same.
            int offsetX = (x - lastX);
            int offsetY = (y - lastY);
            layout(getLeft() + offsetX, getTop() + offsetY,
                    getRight() + offsetX, getBottom() + offsetY);
            Log.d("CustomView", "事件为" + event.getAction() + ",View距离左边的位置为"
                    + getLeft() + ",X轴的偏移量为" + offsetX + ",移动的过程中相对父View的X坐标为"
                    + x);
            /**
             * 记录移动时的坐标，便于下次计算偏移量时使用
             */
            lastX = x;
            lastY = y;
            break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the following move events
        // coming to this view.
        return true;
    }
}
