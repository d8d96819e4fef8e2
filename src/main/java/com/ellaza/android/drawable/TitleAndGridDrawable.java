/*
 * Draws a panel whose top titleHeight pixels hold a title and an optional icon. While
 * isGradViewShow is true, a grid of text items delegated to a GridDrawable follows below. Setters
 * store values or forward them to the grid and call invalidateSelf. Those that change item height,
 * vertical spacing or contents also copy the grid's minimum height into gridHeight, which drawGrid
 * refreshes again on every draw. The inherited paint is shared by the title and the background
 * fill, and each use restores its color. getItemPosition maps a point to the title band or a grid
 * index using the same layout.
 */
package com.ellaza.android.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.view.SimpleDrawable;

import java.util.ArrayList;

/**
 * 带标题和表格的drawable
 * <p>该drawable作为表格，舍弃了灵活性而追求简洁性，适用于整个表格的大小都相同和每个表格项的大小都相同的这种场景。
 */
public class TitleAndGridDrawable extends SimpleDrawable {
	/**
	 * 当input 的是 {@link #TITLE_ID},input_y是 title 这个值的时候，
	 * 表示输入在 title 这个区域上 
	 */
	public static final int TITLE_ID = -2;
	/**
	 * Returned by getItemPosition for points below the title while the grid is hidden.
	 */
	public static final int INVALID_POSITION = -1;
	private boolean isGradViewShow = true;
	public void setGradViewShow(boolean isGradViewShow) {
		this.isGradViewShow = isGradViewShow;
		invalidateSelf();
	}
	public boolean getGradViewShow() {
		return this.isGradViewShow ;
	}
	/**
	 * 获取某点的位置。
	 * @param p 点
	 * @return 在标题区域时为{@link #TITLE_ID}，否则为表格项的索引
	 */
	public int getItemPosition(Point p) {
		// p.y is compared in the same coordinates as getBounds(). With bounds.top 50 and
		// titleHeight 100, y 120 returns TITLE_ID and y 160 goes to the grid. Any y above the
		// band, including above the bounds, also returns TITLE_ID.
		if (p.y < titleHeight + getBounds().top) {
			return TITLE_ID;
		}
		if (!isGradViewShow) {
			return INVALID_POSITION;
		}
		return gridDrawable.getIndexByPoint(p);
	}
	/**
	 * 背景Drawable，作为表格的背景。
	 */
	private Drawable gridBackground;
	/**
	 * 背景Drawable，作为整个表格的背景。
	 */
	private Drawable backgroundDrawable;
	/**
	 * 表格的Drawable
	 */
	private GridDrawable gridDrawable;
	/**
	 * 表格距离整个列表的背景Drawable左边的距离
	 */
	private int gridLeftMargin;
	/**
	 * 标题图标的资源id（未展开/展开）
	 */
	private int normalIconId = -1;
	/**
	 * -1 marks an icon id as unset, which drawTitleIcon checks for both fields.
	 */
	private int expandIconId = -1;
	/**
	 * 表格距离整个列表的背景Drawable右边的距离
	 */
	private int gridRightMargin;
	/**
	 * 表格距离整个列表的背景Drawable顶部的距离
	 */
	private int gridTopMargin;
	/**
	 * 表格距离整个列表的背景Drawable底部的距离
	 */
	private int gridBottomMargin;
	/**
	 * 表格高度。
	 * <p>和{@link #setItemHeight(int)}的区别在于：该方法直接设置值；
	 * {@link #setItemHeight(int)}根据padding和表格项高度计算得来。
	 */
	private int gridHeight;
	/**
	 * 标题文字。
	 */
	private String title;
	/**
	 * 标题左边距
	 */
	private int titleMarginLeft;
	/**
	 * 标题图标和右侧边界的距离
	 */
	private int titleIconMarginRight;
	/**
	 * 标题的高度。
	 */
	private int titleHeight = 200;
	/**
	 * Color.WHITE in these two fields means unset.
	 */
	private int backgroundColor = Color.WHITE;
	private int titleColor = Color.WHITE;
	
	/**
	 * Reused across draws. Each drawing step sets every edge before use, so drawGridBackground and
	 * drawGrid can share gridRect.
	 */
	Rect gridRect = new Rect();
	Rect textRect = new Rect();
	/**
	 * 构造函数。
	 * <p>设置标题样式。
	 * <p>设置默认的表格项样式。
	 * <p>设置表格属性。
	 */
	public TitleAndGridDrawable() {
		// Created first because the setters below forward to it.
		gridDrawable = new GridDrawable();
		setTitleColor(LayoutUtils.getColorById(R.color.fdnavi_FC1));
		setTitleSize(LayoutUtils.getPxByDimens(R.dimen.fdnavi_F1));
		setTitleHeight(LayoutUtils.getPxByDimens(R.dimen.fdnavi_ITEM_H7));
		// This value is overwritten by setItemHeight below, which reads the grid's minimum height.
		setGridHeight(LayoutUtils.getPxByDimens(R.dimen.fdnavi_ITEM_H11));
		setTitleMarginLeft(LayoutUtils.getPxByDimens(R.dimen.fdnavi_OM4));
		
		setColumnNum(4);
		TextDrawable textDrawable = new TextDrawable();
		textDrawable.setAlign(5);
		textDrawable.setBackgroundDrawable(GlobalUtil.getResources()
				.getDrawable(R.drawable.fdnavi_search_list_correct_item_background));
		textDrawable.setTextSize(LayoutUtils.getPxByDimens(R.dimen.fdnavi_F3));
		setItemDrawable(textDrawable);
		
		setGridMargin(LayoutUtils.getPxByDimens(R.dimen.fdnavi_OM4));
		setGridBackground(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_land_rounded_rectangle_back_search));
		setItemHeight(LayoutUtils.getPxByDimens(R.dimen.fdnavi_CT8));
		setItemHMargin(LayoutUtils.getPxByDimens(R.dimen.fdnavi_IS7));
		setItemVMargin(LayoutUtils.getPxByDimens(R.dimen.fdnavi_IS7));
	}
	/**
	 * 设置icon的外边距（离右边的距离）
	 * @param titleIconMarginRight
	 */
	public void setTitleIconMarginRight(int titleIconMarginRight) {
		this.titleIconMarginRight = titleIconMarginRight;
		invalidateSelf();
	}
	/**
	 * 设置标题
	 * @param title 标题
	 */
	public void setTitle(String title) {
		this.title = title;
		invalidateSelf();
	}
	/**
	 * 设置表格背景（Drawable）
	 * @param gridBackground Drawable
	 */
	public void setGridBackground(Drawable gridBackground) {
		this.gridBackground = gridBackground;
		invalidateSelf();
	}
	/**
	 * 设置有几列。
	 * @param columnNum 列数
	 * @see GridDrawable#setColumnNum(int)
	 */
	public void setColumnNum(int columnNum) {
		gridDrawable.setColumnNum(columnNum);
		invalidateSelf();
	}
	/**
	 * 设置表格项的水平间距
	 * @param itemHMargin 水平间距
	 * @see GridDrawable#setItemHMargin(int)
	 */
	public void setItemHMargin(int itemHMargin) {
		gridDrawable.setItemHMargin(itemHMargin);
		invalidateSelf();
	}
	/**
	 * 设置表格中显示文本内容项的文本颜色。
	 * @param textColor 颜色。
	 * @see GridDrawable#setTextColor(int)
	 */
	public void setItemTextColor(int textColor) {
		gridDrawable.setTextColor(textColor);
		invalidateSelf();
	}
	/**
	 * 设置表格项的垂直间距
	 * @param itemVMargin 垂直间距
	 * @see GridDrawable#setItemVMargin(int)
	 */
	public void setItemVMargin(int itemVMargin) {
		gridDrawable.setItemVMargin(itemVMargin);
		// Vertical spacing changes the grid's total height, so gridHeight is re-read. Horizontal
		// spacing in setItemHMargin does not do this.
		setMiniHeight();
		invalidateSelf();
	}
	
	/**
	 * 设置表格元素的内容为TextDrawable。
	 * @param itemDrawable 
	 * @see GridDrawable#setItemDrawable(TextDrawable)
	 */
	public void setItemDrawable(TextDrawable itemDrawable) {
		gridDrawable.setItemDrawable(itemDrawable);
		invalidateSelf();
	}
	/**
	 * 设置表格的内容所有项（会清空原来的项）。
	 * @param strings 内容集合
	 * @see GridDrawable#setAllContents(ArrayList)
	 */
	public void setAllContents(ArrayList<String> strings) {
		gridDrawable.setAllContents(strings);
		// 高度重新设置
		setMiniHeight();
		invalidateSelf();
	}
	/**
	 * 获取表格的某一项的内容。
	 * @param index 索引
	 * @return 内容。
	 * @see GridDrawable#getContent(int)
	 */
	public String getContent(int index) {
		return gridDrawable.getContent(index);
	}
	/**
	 * 向表格里面添加表格项（不清除原来的）
	 * @param strings 内容集合
	 * @see GridDrawable#addAllContents(ArrayList)
	 */
	public void addAllContents(ArrayList<String> strings) {
		gridDrawable.addAllContents(strings);
		// 高度重新设置
		setMiniHeight();
		invalidateSelf();
	}
	/**
	 * 设置整个标题栏的高度。替换掉默认的 200.
	 * 
	 * @param titleHeight
	 */
	public void setTitleHeight(int titleHeight) {
		this.titleHeight = titleHeight;
		invalidateSelf();
	}
	@Override
	public int getMinimumHeight() {
		// Example: titleHeight 100, gridHeight 300 and both vertical grid margins 20 give 440
		// while the grid is shown, and 100 when it is hidden. The horizontal margins play no part.
		int height = this.titleHeight;
		if (isGradViewShow) {
			return height + gridHeight + gridTopMargin + gridBottomMargin;
		}
		return height;
	}
	/**
	 * 设置表格集中在整个视图的距离。
	 * <p>设置上下左右边距。
	 * @param margin 边距
	 */
	public void setGridMargin(int margin) {
		setGridBottomMargin(margin);
		setGridLeftMargin(margin);
		setGridRightMargin(margin);
		setGridTopMargin(margin);
	}
	/**
	 * 设置表格集中在整个视图左侧的间距
	 * @param gridLeftMargin 间距
	 */
	public void setGridLeftMargin(int gridLeftMargin) {
		this.gridLeftMargin = gridLeftMargin;
		invalidateSelf();
	}
	/**
	 * 设置表格中每个表格项的高度。
	 * <p>{@link GridDrawable#setItemHeight(int)}
	 * <p>和{@link #setGridHeight(int)}的区别在于：该方法根据padding和表格项高度计算得来；
	 * {@link #setGridHeight(int)}直接设置值。
	 * @param height 高度
	 */
	public void setItemHeight(int height) {
		gridDrawable.setItemHeight(height);
		setMiniHeight();
		invalidateSelf();
	}
	
	/**
	 * 用表格Drawable的最小高度更新表格高度
	 */
	private void setMiniHeight() {
		// Called by every setter that can change how tall the grid needs to be. A value from
		// setGridHeight lasts only until this or drawGrid runs.
		gridHeight = gridDrawable.getMinimumHeight();
	}
	/**
	 * 设置表格集中在整个视图底部的间距
	 * @param gridBottomMargin 间距
	 */
	public void setGridBottomMargin(int gridBottomMargin) {
		this.gridBottomMargin = gridBottomMargin;
		invalidateSelf();
	}
	/**
	 * 设置表格集中在整个视图顶部的间距
	 * @param gridTopMargin 间距
	 */
	public void setGridTopMargin(int gridTopMargin) {
		this.gridTopMargin = gridTopMargin;
		invalidateSelf();
	}
	/**
	 * 设置表格集中在整个视图右侧的间距
	 * @param gridRightMargin 间距
	 */
	public void setGridRightMargin(int gridRightMargin) {
		this.gridRightMargin = gridRightMargin;
		invalidateSelf();
	}

	
	public void setTitleMarginLeft(int titleMarginLeft) {
		this.titleMarginLeft = titleMarginLeft;
		invalidateSelf();
	}
	/**
	 * 绘制。
	 * <p>包括绘制title和grid,以及这几部分的背景
	 */
	@Override
	public void draw(Canvas canvas) {
		// Layers are painted back to front: inherited content, panel background, title, then grid
		// background and grid on top.
		super.draw(canvas);
		drawBackground(canvas);
		drawTitle(canvas);
		if (isGradViewShow) {
			drawGridBackground(canvas);
			drawGrid(canvas);
		}
	}
	
	private void drawGridBackground(Canvas canvas) {
		if (gridBackground == null) {
			return;
		}
		Rect bounds = getBounds();
		int left = bounds.left;
		int top = bounds.top + titleHeight;
		int right = bounds.right;
		// The grid background spans the full width and includes both vertical grid margins, while
		// the grid itself is inset by all four margins in drawGrid. Example: bounds.top 0,
		// titleHeight 100, gridHeight 300 and margins 20 give a background from 100 to 440.
		int bottom = bounds.top + titleHeight + gridHeight + gridBottomMargin + gridTopMargin; 
		gridRect.set(left, top, right, bottom);
		
		gridBackground.setBounds(gridRect);
		gridBackground.draw(canvas);
	}
	/**
	 * 设置表格的高度。
	 * @param height 高度
	 * @see #setMiniHeight()
	 */
	public void setGridHeight(int height) {
		gridHeight = height;
		invalidateSelf();
	}
	/**
	 * 绘制表格
	 */
	private void drawGrid(Canvas canvas) {
		// Re-read on each draw so the grid area matches the current contents and item sizes, which
		// also keeps getMinimumHeight in step after a draw.
		gridHeight = gridDrawable.getMinimumHeight();
		Rect bounds = getBounds();
		int left = bounds.left + gridLeftMargin;
		// Example: bounds left 0, top 0 and right 500, titleHeight 100, margins 20 and gridHeight
		// 300 give a grid rectangle of 20,120,480,420.
		int top = bounds.top + titleHeight + gridTopMargin;
		int right = bounds.right - gridRightMargin;
		int bottom = top + gridHeight;
		
		gridRect.set(left, top, right, bottom);
		gridDrawable.setBounds(gridRect);
		gridDrawable.draw(canvas);
		
	}
	
	/**
	 * 绘制整个表格的面板的背景。包括标题和表格
	 */
	private void drawBackground(Canvas canvas) {
		if (backgroundDrawable != null) {
			backgroundDrawable.setBounds(getBounds());
			backgroundDrawable.draw(canvas);
		} else if (backgroundColor != Color.WHITE){
			// Saved and restored because the same paint draws the title.
			int color = paint.getColor();
			paint.setColor(backgroundColor);
			canvas.drawRect(getBounds(), paint);
			paint.setColor(color);
		}
	}
	/**
	 * 设置整个面板的背景颜色
	 * <p>会清空背景Drawable
	 * @param backgroundColor 背景颜色
	 * @see #backgroundColor
	 */
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
		// Color and Drawable are exclusive: setting one clears the other.
		this.backgroundDrawable = null;
		invalidateSelf();
	}
	/**
	 * 设置背景Drawable。
	 * <p>会清空背景颜色
	 * @param drawable Drawable
	 */
	public void setBackgroundDrawable(Drawable drawable) {
		this.backgroundDrawable = drawable;
		this.backgroundColor = Color.WHITE;
		invalidateSelf();
	}

	/**
	 *设置标题的字体大小
	 * @param size 大小
	 */
	public void setTitleSize(int size) {
		// Title size lives in the shared paint rather than in a field, so it holds for every later
		// drawTitle.
		paint.setTextSize(size);
		invalidateSelf();
	}
	/**
	 * 设置标题的字体颜色
	 * @param titleColor 颜色
	 * @see #titleColor
	 */
	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
		invalidateSelf();
	}
	
	private void drawTitle(Canvas canvas) {
		// A missing title or a zero-height band also skips the icon, since drawTitleIcon is only
		// called from here.
		if (StringUtil.isNull(title) || titleHeight == 0) {
			return;
		}
		int color = paint.getColor();
		// White means unset, so the paint's current color is kept.
		if (titleColor != Color.WHITE) {
			paint.setColor(titleColor);
		}
		
		Rect bounds = getBounds();
		textRect.setEmpty();
		// Text bounds are measured, shifted by titleMarginLeft, then placed inside the title band
		// by LayoutUtils.getCenter. The left edge of the result is used as the drawing start.
		paint.getTextBounds(title, 0, title.length(), textRect);
		textRect.offset(titleMarginLeft, 0);
		LayoutUtils.getCenter(bounds.left, bounds.top, bounds.right, 
				bounds.top + titleHeight, 
				textRect, 2);
		// drawText takes a baseline, so the rectangle's vertical center is converted with
		// distanceOfBaselineAndCenterY.
		canvas.drawText(title, textRect.left, 
				textRect.centerY() + LayoutUtils.distanceOfBaselineAndCenterY(paint) ,
				paint);
		// Restored before the icon so later fills use the original color.
		paint.setColor(color);
		drawTitleIcon(canvas);
	}
	public void setExpandIconId(int id){
		this.expandIconId = id;
		invalidateSelf();
	}
	public void setNormalIconId(int id) {
		this.normalIconId = id;
		invalidateSelf();
	}
	private Rect iconRect = new Rect();
	private void drawTitleIcon(Canvas canvas) {
		// No icon is drawn without normalIconId. While the grid is shown, expandIconId is drawn
		// instead where it is set.
		if (this.normalIconId == -1) {
			return;
		}
		iconRect.setEmpty();
		Rect bounds = getBounds();
		// The icon size comes from two dimension resources, and the icon is centered in the title
		// band before the horizontal shift.
		iconRect.set(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_IS7), LayoutUtils.getPxByDimens(R.dimen.fdnavi_OM7));
		LayoutUtils.getCenter(bounds.left, bounds.top, bounds.right, 
				bounds.top + titleHeight,
				iconRect, 2);
		// offset is relative: the icon moves right by bounds.right minus its width minus
		// titleIconMarginRight from where getCenter left it.
		iconRect.offset(bounds.right - iconRect.width() - this.titleIconMarginRight,0);
		// The Drawable is fetched from resources on every draw.
		Drawable tmpDrawable = GlobalUtil.getResources().getDrawable(isGradViewShow && this.expandIconId != -1?this.expandIconId:this.normalIconId);
		tmpDrawable.setBounds(iconRect);
		tmpDrawable.draw(canvas);
	}
}
