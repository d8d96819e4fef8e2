package com.ellaza.android.drawable.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ellaza.android.drawable.TextDrawable;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.view.SimpleDrawable;

import java.util.ArrayList;

/***
 * 列表绘图
 */
public class ListViewDrawable extends SimpleDrawable {
	private ArrayList<String> contents = new ArrayList<String>();
	private TextDrawable titleDrawable;
	private TextDrawable itemDrawalbe;
	private String title; // 标题
	private int itemHeight; // 单项高度
	private int titleHeight; // 标题高度
	private int titleColor; // 标题文本颜色
	private int contentColor; // 列表项目文本颜色
	private Drawable backgroundDrawable;
	/**
	 * White means no background color is drawn. Each background setter clears the other, so only
	 * one source applies.
	 */
	private int backgroundColor = Color.WHITE;
	private int currentY = 0; // 当前绘图Top Y相当坐标
	private int currentItemPosition = 0; // 当前绘制项目位置
	/**
	 * -1 means not yet measured; invalidateSelf, which every setter calls, resets it. After a
	 * measure it also changes when draw stores the drawn content height, excluding getBounds().top.
	 */
	private int miniHeight = -1;
	private int dividerHeight; // 项目间的分割线高度
	private Drawable dividerDrawable; // 分割线资源drawable
	/** 分割线颜色 */
	private int dividerColor = Color.WHITE;
	public static final int TITLE_POSITION = -1; // 标题选中时position
	private Context context = GlobalUtil.getContext();
	private Resources resources = context.getResources();

	public ListViewDrawable() {

	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
		invalidateSelf();
	}

	public void setBackgroundDrawable(Drawable background) {
		this.backgroundDrawable = background;
		this.backgroundColor = Color.WHITE;
		invalidateSelf();
	}

	/**
	 * @param backgroundColor
	 *            the backgroundColor to set
	 */
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
		this.backgroundDrawable = null;
		invalidateSelf();
	}

	public void setTitleHeight(int titleHeight) {
		this.titleHeight = titleHeight;
		invalidateSelf();
	}

	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
		invalidateSelf();
	}

	public void setContentColor(int contentColor) {
		this.contentColor = contentColor;
		invalidateSelf();
	}

	/**
	 * @param content
	 *            the content to add
	 */
	public void addContent(String content) {

		contents.add(content);
		invalidateSelf();
	}

	/***
	 * 移除列表项目
	 * 
	 * @param content
	 */
	public void removeContent(String content) {
		contents.remove(content);
		invalidateSelf();
	}

	/**
	 * 获取指定位置的item
	 * 
	 * @param position
	 *            position >=0
	 * @return String文本
	 * 
	 * */
	public String getContentForPosition(int position) {
		return contents.get(position);
	}

	public void addAllContents(ArrayList<String> contents) {
		this.contents.addAll(contents);
		invalidateSelf();
	}

	/**
	 * 获取指定位置的内容
	 * 
	 * @param position
	 *            项目位置
	 * @return 对应文本内容，位置不合法时为null
	 */
	public String getContent(int position) {
		if (position < 0 || position >= contents.size()) {
			return null;
		}
		return contents.get(position);
	}

	public void setAllContents(ArrayList<String> contents) {
		this.contents.clear();
		addAllContents(contents);
	}

	@Override
	public void invalidateSelf() {
		miniHeight = -1;
		super.invalidateSelf();
	}

	@Override
	public int getMinimumHeight() {
		if (miniHeight == -1) {
			initMiniHeight();
		}
		return miniHeight;
	}

	private void initMiniHeight() {
		miniHeight = 0;
		if (isHasTitle()) {
			miniHeight += titleHeight;
		}
		// A divider precedes every item except the first when there is no title. With a title, the
		// first item is also separated from it. Example: title 40, three items of 50 and divider 2
		// give 40 + 3 × 52 = 196. Without a title they give 50 + 2 + 50 + 2 + 50 = 154.
		boolean flag = true;
		for (String string : contents) {
			if (!flag || isHasTitle()) {
				miniHeight += dividerHeight;
			}
			miniHeight += itemHeight;
			flag = false;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		currentY = getBounds().top;
		currentItemPosition = 0;
		drawBackground(canvas);
		drawTitle(canvas);
		boolean flag = true;
		for (String content : contents) {
			if (!flag || isHasTitle()) {
				drawDivider(canvas);
			}
			drawItem(canvas);
			currentItemPosition++;
			flag = false;
		}
		miniHeight = currentY - getBounds().top;
	}

	private void drawItem(Canvas canvas) {
		if (currentItemPosition >= contents.size()) {
			return;
		}
		itemDrawalbe.setText(contents.get(currentItemPosition), contentColor);
		Rect bounds = getBounds();
		itemDrawalbe.setBounds(bounds.left, currentY, bounds.right, currentY
				+ itemHeight);
		itemDrawalbe.draw(canvas);
		currentY += itemHeight;
	}

	/**
	 * @param titleColor
	 *            the titleColor to set
	 */
	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
		invalidateSelf();
	}

	/**
	 * @param titleDrawable
	 *            the titleDrawable to set
	 */
	public void setTitleDrawable(TextDrawable titleDrawable) {
		this.titleDrawable = titleDrawable;
		invalidateSelf();
	}

	/**
	 * @param itemDrawalbe
	 *            the itemDrawalbe to set
	 */
	public void setItemDrawalbe(TextDrawable itemDrawalbe) {
		this.itemDrawalbe = itemDrawalbe;
		invalidateSelf();
	}

	/**
	 * 设置分割
	 * 
	 * @param dividerDrawable
	 *            the dividerDrawable to set
	 */
	public void setDividerDrawable(Drawable dividerDrawable) {
		this.dividerDrawable = dividerDrawable;
		dividerColor = Color.WHITE; // 重置颜色;
		invalidateSelf();
	}

	/**
	 * 设置分割线颜色
	 * 
	 * @param dividerColor
	 *            分割线颜色
	 */
	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		dividerDrawable = null; // 重置资源图片
		invalidateSelf();
	}

	/**
	 * @param dividerHeight
	 *            the dividerHeight to set
	 */
	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
		invalidateSelf();
	}

	private void drawDivider(Canvas canvas) {

		Rect bounds = getBounds();
		Rect rect = new Rect(bounds.left, currentY, bounds.right, currentY
				+ dividerHeight);
		if (dividerDrawable != null) {
			dividerDrawable.setBounds(rect);
			dividerDrawable.draw(canvas);
		} else if (dividerColor != Color.WHITE) {
			int oldColor = paint.getColor();
			paint.setColor(dividerColor);
			canvas.drawRect(rect, paint);
			// Restore the shared paint's color so later drawing is unaffected.
			paint.setColor(oldColor);
		}
		currentY += dividerHeight;
	}

	/***
	 * 绘制标题
	 * */
	private void drawTitle(Canvas canvas) {
		if (!isHasTitle()) {
			return;
		}
		Rect bounds = getBounds();
		titleDrawable.setBounds(bounds.left, currentY, bounds.right, currentY
				+ titleHeight);
		currentY += titleHeight;
		titleDrawable.setText(title, titleColor);
		titleDrawable.draw(canvas);
	}

	private boolean isHasTitle() {
		return !StringUtil.isNull(title);
	}

	/***
	 * 返回当前点击位置的项目id
	 * 
	 * @param relativeY
	 *            列表相对坐标Y
	 * @return 相对所在位置【最小需》=0】,不合法项目-1
	 * */
	public int getItemPosition(int relativeY) {
		int result = TITLE_POSITION;
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> ListViewDrawable relativeY = "
					+ relativeY);
		}
		if (!isHasTitle() || !(relativeY < titleHeight)) { // 是否在标题范围内
			// The title height is removed, and the index is the rest divided by itemHeight plus
			// dividerHeight, as each item pairs with one divider. Their sum must be non-zero here or
			// the integer division throws. Example: title 40, item 50, divider 0, y 145 gives
			// (145 - 40) / 50 = 2.
			int remove = isHasTitle() ? titleHeight : 0;
			result = (relativeY - remove) / (itemHeight + dividerHeight); // 可能越界,视为无效项;
		}
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> ListViewDrawable position = " + result);
		}
		// A title hit and an out-of-range index both return TITLE_POSITION, so callers cannot tell
		// them apart.
		if (result >= 0 && result < contents.size()) {
			return result;
		}
		return TITLE_POSITION;
	}

	private void drawBackground(Canvas canvas) {
		
		if (backgroundDrawable != null) {
			backgroundDrawable.setBounds(getBounds());
			backgroundDrawable.draw(canvas);
		} else if (backgroundColor != Color.WHITE) {
			int oldColor = paint.getColor();
			paint.setColor(backgroundColor);
			canvas.drawRect(this.getBounds(), paint);
			// Restore the shared paint's color so later drawing is unaffected.
			paint.setColor(oldColor);
		}
	}
}
