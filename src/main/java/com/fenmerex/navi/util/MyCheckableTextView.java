/*
 * A TextView that implements Checkable by restyling itself. setChecked swaps the text and
 * background colours between a selected look and a normal look, then reapplies the padding
 * captured when the view was constructed. toggle flips the state through the same path. isArrow is
 * a flag stored for callers and has no effect on drawing here.
 */
package com.fenmerex.navi.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

public class MyCheckableTextView extends TextView implements Checkable {

	private boolean mChecked;
	
	/**
	 * Stored only; nothing in this class reads it.
	 */
	private boolean isArrow;

	private int top;
	private int bottom;
	private int left;
	private int right;
	
	/**
	 * Holds a colour resource id, which is resolved through getResources when it is applied.
	 */
	private int textColor = R.color.fdnavi_search_list_bottom_txt_color;

	public MyCheckableTextView(Context context) {
		super(context);
		initView();
	}

	public MyCheckableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MyCheckableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
    
	public boolean isArrow() {
		return isArrow;
	}

	public void setArrow(boolean isArrow) {
		this.isArrow = isArrow;
	}

	/**
	 * Captures the padding from XML or the defaults once, at construction; setChecked restores
	 * these values on every state change.
	 */
	private void initView() {
		left = getPaddingLeft();
		top = getPaddingTop();
		right = getPaddingRight();
		bottom = getPaddingBottom();		
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked(boolean checked) {
		mChecked = checked;
		if(mChecked){
			 textColor = R.color.fdnavi_search_text_color_blue;
		}else{
			 textColor = R.color.fdnavi_search_list_bottom_txt_color;
		}
		this.setTextColor(getResources().getColor(textColor));
		
		 Drawable rigDrawable = this.getContext().getResources().getDrawable(
				 R.drawable.fdnavi_fdsearch_btn_arrow);
		 rigDrawable.setBounds(0, 0,LayoutUtils.dp2px(5),LayoutUtils.dp2px(9));
	    setCompoundDrawablePadding(LayoutUtils.dp2px(10));
		
		if (mChecked) { //选中状态
			 setBackgroundColor(getResources().getColor(R.color.fdnavi_search_filter_parent_item_background_press));
			
		} else {
			 setBackgroundColor(getResources().getColor(R.color.fdnavi_search_filter_parent_item_background_normal));
			
		}
		setGravity(getGravity());
		// Reapplies the construction-time padding after the background change, so toggling doesn't
		// alter the text inset.
		setPadding(left, top, right, bottom);
		invalidate();
	}

	public void toggle() {
		setChecked(!mChecked);
	}

	@Override
	public void draw(Canvas canvas) {

		super.draw(canvas);
	}
}
