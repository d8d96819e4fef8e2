/*
 * RecyclerView whose touch interception can be switched off with setIsenableTouch; interception is
 * on by default.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyNoTouchRecyclerView extends RecyclerView {
	private boolean isenableTouch=true;

	public MyNoTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyNoTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public MyNoTouchRecyclerView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false never takes a gesture from a child, so list scrolling can't start by
		// interception; touches that no child consumes still reach onTouchEvent.
		return isenableTouch ? super.onInterceptTouchEvent(ev) : false;
	}

	public void setIsenableTouch(boolean isenableTouch){
		this.isenableTouch = isenableTouch;
	}
}
