/*
 * Overlay view that inflates its progress layout into itself and consumes every touch event it
 * receives.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ellaza.android.mapbarmap.R;

public class MyFdProgressbar extends RelativeLayout {

	public MyFdProgressbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MyFdProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyFdProgressbar(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context){
		if(context == null){
			return;
		}
		LayoutInflater.from(context).inflate(
				R.layout.fdnavi_myfdprogressbar, this, true);

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true claims each gesture that reaches this view, so parents' onTouchEvent
		// doesn't get it and touches don't fall through to what lies beneath.
		return true;
	}

}
