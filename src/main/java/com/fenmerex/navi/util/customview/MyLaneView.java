/*
 * Lane indicator that sizes its icons by lane count before laying them out. layout() picks an icon
 * size tier from the length of the laneIconIds argument. It then adds one icon view per entry of
 * the inherited mLaneIconIds, with a one-pixel separator between neighbours. Last, it sets its own
 * width and height to fit and applies a nine-patch background built from mBackgroudBitmap.
 */
package com.fenmerex.navi.util.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.navi.LaneDetector;
import com.ellaza.navi.LaneView;

/**
 * 车道显示控件，根据车道数量调整图标尺寸
 *
 */
@SuppressLint("NewApi")
public class MyLaneView extends LaneView {

	public MyLaneView(Context context) {
		super(context);
	}

	public MyLaneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLaneView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private int bkWidth, bkHeight;

	@Override
	protected void layout(LaneDetector.LaneIconId[] laneIconIds) {
		// A null array leaves current children, size and background untouched.
		if (laneIconIds == null) {
			return;
		}

		// Both orientation branches choose the same dimensions: 14 or more lanes use space_18, 10
		// to 13 use space_20, 8 or 9 use space_24, and fewer use space_28; icons are square.
		if (LayoutUtils.isLandscape()) {//横屏适配
			if (laneIconIds.length >= 14) {
				mHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_18);
				mWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_18);
				bkHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_28);
			} else if (laneIconIds.length >= 10) {
				mHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_20);
				mWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_20);
				bkHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_28);
			} else if (laneIconIds.length >= 8) {
				mHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_24);
				mWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_24);
				bkHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_32);
			} else {
				mHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_28);
				mWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_28);
				bkHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_36);
			}
		} else {//竖屏适配
			if (laneIconIds.length >= 14) {
				mHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_18);
				mWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_18);
				bkHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_28);
			} else if (laneIconIds.length >= 10) {
				mHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_20);
				mWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_20);
				bkHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_28);
			} else if (laneIconIds.length >= 8) {
				mHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_24);
				mWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_24);
				bkHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_32);
			} else {
				mHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_28);
				mWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_28);
				bkHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_36);
			}
		}


		// Example: 9 icons at 24 px give 24 × 9 + 8 × 1 = 224 px.
		bkWidth = (mWidth) * mLaneIconIds.length + (mLaneIconIds.length - 1)
				* 1;// 背景宽度为图标宽度乘图标个数，加上图标之间的分隔符（每个1像素）
		// Children alternate icon, separator, icon, so n icons add 2n − 1 views.
		for (int i = 0; i < mLaneIconIds.length; i++) {
			addView(createView(getBitmap(mLaneIconIds[i]), mWidth, mHeight,
					false));
			if (i != mLaneIconIds.length - 1) {
				addView(createView(mSepBitmap, 1, mHeight, true));
			}
		}
		// The view must already have layout params, from a parent or from inflation; the height
		// follows the icon height.
		ViewGroup.LayoutParams params = this.getLayoutParams();
		params.width = bkWidth;
		params.height = mHeight;
		this.setLayoutParams(params);
		// new Rect() gives the background zero padding, so it adds no inset around the icons.
		setBackground(new NinePatchDrawable(getResources(), mBackgroudBitmap,
				mBackgroudBitmap.getNinePatchChunk(), new Rect(), null));
	}
}
