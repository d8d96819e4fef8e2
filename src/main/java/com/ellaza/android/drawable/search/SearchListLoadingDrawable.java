/*
 * Draws a loading row with a top edge line, the text 加载中... and a progress icon left of the text
 * that spins. start() runs an ObjectAnimator on the "rotate" property, which calls setRotate each
 * frame. setRotate invalidates, and draw then rotates the canvas about the icon's centre.
 */
package com.ellaza.android.drawable.search;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.view.SimpleDrawable;

/**
 * 搜索列表加载中的显示。
 */
public class SearchListLoadingDrawable extends SimpleDrawable {
	/** 日志标签 */
	private final static String TAG = "SearchListLoadingDrawab";
	/** 加载动画 */
	private ObjectAnimator objectAnimator;
	/** 文字显示区域 */
	private Rect textRect = new Rect();
	/** 图标显示区 */
	private Rect iconRect = new Rect(0, 0, LayoutUtils.dp2px(15), LayoutUtils.dp2px(15));
	/** 要显示的文字内容 */
	private String contentStr = "加载中...";
	/** 图片旋转角度 */
	private int rotate = 0;
	
	{
		// One paint draws both the top line and the text, so these settings apply to both.
		paint.setStrokeWidth(2);
		paint.setTextSize(LayoutUtils.sp2px(12));
		paint.setColor(0xff999999);
	}
	
	public int getRotate() {
		return rotate;
	}

	/**
	 * 设置旋转角度
	 * @param rotate 旋转角度
	 */
	public void setRotate(int rotate) {
		// ObjectAnimator finds this setter by reflection from the name "rotate", so renaming it
		// stops the spin.
		this.rotate = rotate;
		invalidateSelf();
	}
	
	public SearchListLoadingDrawable() {
	}
	
	public void start() {
		// A second start() returns here instead of stacking another animator; stop() nulls the
		// field so start() works again.
		if (objectAnimator != null) {
			return;
		}
		objectAnimator = ObjectAnimator.ofInt(this, "rotate", 0, 360).setDuration(1000);
		objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
		objectAnimator.start();
	}
	
	public void stop() {
		if (objectAnimator == null) {
			return;
		}
		objectAnimator.cancel();
		objectAnimator = null;
	}
	
	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		paint.getTextBounds(contentStr, 0, contentStr.length(), textRect);
		LayoutUtils.getCenter(bounds, textRect, 0);
		canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.top, paint);
		canvas.drawText(contentStr, textRect.left, textRect.bottom, paint);
		// The Rect is reset first because the offsets below would otherwise pile up across draws.
		// The shift is textRect.left − 4dp − icon width, e.g. 100 − 12 − 45 = 43px at 3px per dp.
		iconRect.offsetTo(0, 0);
		LayoutUtils.getCenter(bounds, iconRect, 2);
		iconRect.offset(textRect.left - LayoutUtils.dp2px(4) - iconRect.width(), 0);
		Drawable drawable = GlobalUtil.getContext().getResources().getDrawable(R.drawable.fdnavi_icon_progress);
		drawable.setBounds(iconRect);
		// save/restore keep the rotation to the icon; the line and text were drawn before it, so
		// they stay upright.
		canvas.save();
		canvas.rotate(rotate, iconRect.centerX(), iconRect.centerY());	// 根据中点旋转
		drawable.draw(canvas);
		canvas.restore();
	}
	
}
