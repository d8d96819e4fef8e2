/*
 * A grid viewer whose cells each show a text label followed by an arrow icon, with at most one
 * cell selected at a time. setContents sizes a per-item selection array to the list, and
 * getDrawable builds one FilterItemDrawable per index seeded from that array. Clicks arrive
 * through eventListener, which toggles the selection through setCurrentItem and then reports the
 * index and its new state to the listener. Icon size, spacing and the two icons are shared by
 * every item drawable at draw time, and changes to them invalidate the content drawable so it
 * repaints.
 */
package com.fenmerex.navi.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;

import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.lang.annotation.Annotation;
import java.util.List;

@ViewerSetting(contentViewClass = View.class)
public class FilterGradViewer extends GradViewer {
	/** 向上的图标 **/
	public static final int UP_DRAWABLE_ID = R.drawable.fdnavi_bnt_search_up3_portrait;

	/** 向下的图标 **/
	public static final int DOWN_DRAWABLE_ID = R.drawable.fdnavi_bnt_search_down3_portrait;
	
	/** 图标与文字的中间间隔 **/
	private int marginMiddle;
	/** 图标的宽高 **/
	private int iconWidth, iconHeight;

	/**
	 * 对应每一项item的选择状态
	 */
	private boolean[] chooseItem;
	/** 事件监听器 */
	private OnFilterGradItemClickListener listener;

	private Drawable upDrawable;
	private Drawable downDrawable;

	/**
	 * Default spacing and icon size, and an empty selection array until setContents sizes it to
	 * the item list.
	 */
	private void init() {
		marginMiddle = 5;
		iconWidth = 16;
		iconHeight = 9;
		chooseItem = new boolean[0];
	}

	@Override
	public void appear() {
		super.appear();
		if (isInitViewer()) {
			init();
		}
	}

	@Override
	public void setContents(List<String> contents) {
		// The array is replaced before super.setContents so each index that getDrawable reads has
		// a slot; new content starts with nothing selected.
		chooseItem = new boolean[contents.size()];
		super.setContents(contents);
	}

	/** 被选中的item为蓝色 **/
	public void setCurrentItem(int index) {
		// Only the matching index ends up true, so passing -1 or any out-of-range index clears
		// every item.
		for (int i = 0; i < getItemCount(); i++) {
			if (index == i) {
				chooseItem[i] = true;
				FilterItemDrawable drawable = (FilterItemDrawable) getItemDrawable(i);
				drawable.setIsChoosed(true);
			} else {
				chooseItem[i] = false;
				FilterItemDrawable drawable = (FilterItemDrawable) getItemDrawable(i);
				drawable.setIsChoosed(false);
			}
		}
		// 设置之后，需要重绘
		getContentDrawable().invalidateSelf();

	}

	private boolean getChooseStatus(int position) {
		return chooseItem[position];
	}

	/** 设置item点击事件监听器 */
	public void setOnFilterGradItemClickListener(OnFilterGradItemClickListener listener) {
		this.listener = listener;
		initListener();
	}

	@Override
	protected boolean eventListener(int index) {
		// With no listener, clicks change no selection and report as unhandled.
		if (listener == null) {
			return false;
		}
		// 再次点击已选中的item则取消选中
		setCurrentItem(getChooseStatus(index) ? -1 : index);
		listener.onFilterGradItemClick(index, chooseItem[index]);
		return true;
	}

	private class FilterItemDrawable extends Drawable {

		private Rect textRect;
		private String content;
		private boolean isChoosed;

		public FilterItemDrawable() {
			textRect = new Rect();
		}

		@Override
		public void draw(Canvas canvas) {
			Rect centerRect = getBounds();
			TextPaint paint = getTextPaint();
			// The measured text rect is widened by the gap plus the icon width, so label and icon
			// are laid out as one block within the bounds.
			paint.getTextBounds(content, 0, content.length(), textRect);
			textRect.right += (marginMiddle + iconWidth);
			LayoutUtils.getCenter(centerRect, textRect, 0);

			// 绘制icon
			Drawable draw = getIcon(isChoosed);
			// The icon takes the rightmost iconWidth of the widened rect and is iconHeight tall.
			Rect iconRect = new Rect(textRect.right - iconWidth, 0, textRect.right, iconHeight);
			LayoutUtils.getCenter(textRect, iconRect, 2);
			draw.setBounds(iconRect);
			draw.draw(canvas);

			// 绘制内容
			getTextPaint().setColor(
					GlobalUtil.getResources().getColor(
							isChoosed ? R.color.fdnavi_search_text_color_blue : R.color.fdnavi_search_list_bottom_txt_color));
			canvas.drawText(content, textRect.left,
					textRect.centerY() + LayoutUtils.distanceOfBaselineAndCenterY(getTextPaint()), getTextPaint());
			// The shared paint goes back to the default colour so a blue selected item does not
			// tint later text.
			getTextPaint().setColor(GlobalUtil.getResources().getColor(R.color.fdnavi_search_list_bottom_txt_color));
		}

		/*
		 * 根据选中状态，获取不同的icon
		 */
		private Drawable getIcon(boolean b) {
			// Icons are loaded once and shared by all items; selected items show the up icon,
			// others the down icon.
			if (b) {
				if (upDrawable == null)
					upDrawable = getContext().getResources().getDrawable(UP_DRAWABLE_ID);
				return upDrawable;
			} else {
				if (downDrawable == null)
					downDrawable = getContext().getResources().getDrawable(DOWN_DRAWABLE_ID);
				return downDrawable;
			}
		}

		public void setIsChoosed(boolean isChoosed) {
			this.isChoosed = isChoosed;
		}

		public void setContent(String content) {
			this.content = content;
		}

		@Override
		public int getOpacity() {
			return 0;
		}

		@Override
		public void setAlpha(int alpha) {

		}

		@Override
		public void setColorFilter(ColorFilter cf) {

		}

		public boolean isChoosed() {
			return isChoosed;
		}

	}

	@Override
	public Drawable getDrawable(int index) {
		FilterItemDrawable drawable = new FilterItemDrawable();
		drawable.setContent(getContent(index));
		// A fresh drawable copies the stored selection so rebuilt cells keep their state.
		drawable.setIsChoosed(chooseItem[index]);
		return drawable;
	}

	/** 分类项自定义监听器 */
	public interface OnFilterGradItemClickListener {
		/**
		 * 点击事件响应
		 * 
		 * @param choosed
		 *            点击后该项的选中状态
		 * */
		void onFilterGradItemClick(int index, boolean choosed);
	}

	public void setIconParams(int iconWidth, int iconHeight) {
		this.iconWidth = iconWidth;
		this.iconHeight = iconHeight;
		// Invalidating makes the next draw use the new icon size.
		getContentDrawable().invalidateSelf();
	}

	public void setMarginMiddle(int margin) {
		this.marginMiddle = margin;
		getContentDrawable().invalidateSelf();
	}

	private AnnotationMixin annotationMixin = null;

	@Override
	public Annotation getAnnotation(Class annotationType) {
		if (annotationMixin == null) {
			// The mixin is created on the first lookup and reused for later ones.
			annotationMixin = FilterGradViewerAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(annotationType);
	}

}
