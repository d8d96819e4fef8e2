// Stand-in for LaneView of the maker's native navigation engine (not obtainable): shows the lanes
// LaneDetector reports, one icon each; subclasses lay them out.
package com.ellaza.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class LaneView extends LinearLayout {
	protected LaneDetector.LaneIconId[] mLaneIconIds = new LaneDetector.LaneIconId[0];
	protected int mWidth;
	protected int mHeight;
	protected Bitmap mSepBitmap;
	protected Bitmap mBackgroudBitmap;

	public LaneView(Context context) {
		super(context);
	}

	public LaneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LaneView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** Reads the lanes again; the view is hidden while there are none. */
	public void refreshId() {
		mLaneIconIds = LaneDetector.getInstance().lanes();
		removeAllViews();
		if (mLaneIconIds.length == 0) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		layout(mLaneIconIds);
	}

	protected void layout(LaneDetector.LaneIconId[] laneIconIds) {
		for (LaneDetector.LaneIconId id : laneIconIds) {
			addView(createView(getBitmap(id), mWidth, mHeight, false));
		}
	}

	protected Bitmap getBitmap(LaneDetector.LaneIconId id) {
		return null;
	}

	protected View createView(Bitmap bitmap, int width, int height, boolean separator) {
		ImageView v = new ImageView(getContext());
		v.setImageBitmap(bitmap);
		v.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		return v;
	}
}
