/*
 * Lays out a list of strings as a grid of equal cells with a fixed column count. It draws an
 * optional background over the whole bounds, then each cell through one shared TextDrawable with
 * an optional per-cell background, then optional outer border sides and inner divider lines. Row
 * count, cell width and cell height are computed lazily and cached with -1 as not computed. The
 * overridden invalidateSelf() clears these caches, so each setter (setColumnNum only for a
 * positive count) forces a fresh layout on the next draw. getIndexByPoint() inverts the same
 * layout to map a point to a content index.
 */
package com.ellaza.android.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.view.SimpleDrawable;

import java.util.ArrayList;

/**
 * 九宫格的样式
 */
public class GridDrawable extends SimpleDrawable {

	/**
	 * Rect returned by getBounds() in the constructor; all layout and border math reads it.
	 */
	private Rect bounds;
	private int itemWidth = -1;
	private int itemHeight = -1;
	private int lines = -1;

	public GridDrawable() {
		init();
	}

	/**
	 * 内容链表
	 */
	private ArrayList<String> contents = new ArrayList<String>();
	/**
	 * 单个内容的样式
	 */
	private TextDrawable itemDrawable = new TextDrawable();
	/**
	 * 替代背景, 比如放一个背景图片
	 */
	private Drawable backDrawable;
	/**
	 * 内容单元的背景
	 */
	private Drawable itemBackDrawable;

	/**
	 * Line color for borders and dividers; white, the default, leaves the paint color unchanged.
	 */
	private int dividerColor = Color.WHITE;
	/**
	 * Columns per row; setColumnNum() only accepts positive values, so the modulo and division in
	 * the layout never see zero.
	 */
	private int columnNum = 1;
	private boolean outerBorder;
	private boolean innerBorder;
	private OuterBorderType outerBorderType = OuterBorderType.ALL;
	/**
	 * Horizontal and vertical gaps in pixels between neighbouring cells, not around the grid's
	 * outer edge.
	 */
	private int itemHMargin = 10;
	private int itemVMargin = 10;
	/**
	 * Fixed cell height from setItemHeight(); -1 means heights are derived from the bounds.
	 */
	private int cacheItemHeight = -1;
	/**
	 * Border ids matching OuterBorderType.getId(), dispatched on in drawOuterBorderByType().
	 */
	private static final int TYPE_ALL = 0;
	private static final int LEFT = 1;
	private static final int RIGHT = 2;
	private static final int TOP = 3;
	private static final int BOTTOM = 4;

	public static enum OuterBorderType {
		LEFT(1), RIGHT(2), TOP(3), BOTTOM(4), ALL(0);
		private OuterBorderType(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		int id;
	}

	private void init() {
		bounds = getBounds();
	}

	public void setItemHMargin(int itemHMargin) {
		this.itemHMargin = itemHMargin;
		invalidateSelf();
	}

	public void setItemVMargin(int itemVMargin) {
		this.itemVMargin = itemVMargin;
		invalidateSelf();
	}

	/**
	 * Appends to the current contents rather than replacing them; the following invalidation drops
	 * the cached row count so the new items get rows.
	 */
	public void addAllContents(ArrayList objects) {
		contents.addAll(objects);
		invalidateSelf();
	}

	/**
	 * @param index
	 * @return null下标不正确
	 */
	public String getContent(int index) {
		// Out-of-range indexes, negative ones included, return null instead of throwing.
		if (index >= 0 && index < contents.size()) {
			return contents.get(index);
		} else {
			return null;
		}
	}

	@Override
	public void invalidateSelf() {
		// Clearing cached sizes and row count here is what lets every setter's change take effect;
		// the parent's invalidation then requests the redraw.
		initDraw();
		super.invalidateSelf();
	}

	/**
	 * 设置内容
	 * @param objects
	 */
	public void setAllContents(ArrayList objects) {
		contents.clear();
		addAllContents(objects);
	}

	@Override
	public void draw(Canvas canvas) {
		// An empty list draws nothing at all, not even the background.
		if (contents == null || contents.size() == 0) {
			if (Log.isLoggable(LogTag.DRAW, 2)) {
				Log.d(LogTag.DRAW, " -->> 没有数据，无法绘制");
			}
			return;
		}
		// Background first, cells over it, lines last, so borders stay on top of cell backgrounds.
		drawBackground(canvas, bounds);
		drawItem(canvas);
		drawBorder(canvas);
	}

	private void drawTest(Canvas canvas) {
		int oldColor = paint.getColor();
		paint.setColor(Color.RED);
		for (int x = getBounds().left; x < getBounds().right; x++) {
			for (int y = getBounds().top; y < getBounds().bottom; y++) {
				if (-1 != getIndexByPoint(x, y)) {
					canvas.drawPoint(x, y, paint);
				}
			}
		}
		paint.setColor(oldColor);
	}

	/**
	 * 设置背景
	 * @param backDrawable
	 */
	public void setBackDrawable(Drawable backDrawable) {
		this.backDrawable = backDrawable;
		invalidateSelf();
	}

	/**
	 * @param canvas
	 * @param bounds
	 */
	private void drawBackground(Canvas canvas, Rect bounds) {
		if (backDrawable == null) {
			return;
		}
		backDrawable.setBounds(bounds);
		backDrawable.draw(canvas);
	}

	@Override
	protected boolean onStateChange(int[] state) {
		invalidateSelf();
		return true;
	}

	/**
	 * 设置一个绘制每一个单元的TextDrawable，它的text会被动态指定
	 * @param itemDrawable
	 */
	public void setItemDrawable(TextDrawable itemDrawable) {
		this.itemDrawable = itemDrawable;
		invalidateSelf();
	}

	/**
	 * 设置内容背景
	 * @param itemBackDrawable
	 */
	public void setItemBackDrawable(Drawable itemBackDrawable) {
		this.itemBackDrawable = itemBackDrawable;
		invalidateSelf();
	}

	private int textColor = Color.WHITE;

	/**
	 * @param textColor
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		invalidateSelf();
	}

	private void drawItem(Canvas canvas) {
 		// The same TextDrawable is reused for every cell: its text, bounds and drawing are redone
 		// for each index.
 		for (int i = 0; i < contents.size(); i++) {
			Rect itemRect = getItemBounds(i);
			itemDrawable.setText("" + contents.get(i),
					(textColor!=Color.WHITE)?textColor:Color.WHITE);
			Drawable oldDrawable = itemDrawable;
			// The cell background is given the text drawable's state, so both render in the same
			// drawable state.
			Drawable LDrawable = itemBackDrawable;
			if (LDrawable!=null) {
				LDrawable.setBounds(itemRect);
				LDrawable.setState(oldDrawable.getState());
				LDrawable.draw(canvas);
			}
			oldDrawable.setBounds(itemRect);
			oldDrawable.draw(canvas);
		}
	}

	/**
	 * 内容边框颜色
	 * @param dividerColor
	 */
	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidateSelf();
	}

	private void drawDivider(Canvas canvas) {
		int offset = bounds.top;
		// One horizontal line fewer than the row count, each a cell height lower: 3 rows of height
		// 40 from top 0 give lines at 40 and 80.
		for (int i = 0; i < getLines() - 1; i++) {
			offset += getItemHeight();
			canvas.drawLine(bounds.left, offset, bounds.right, offset, paint);
		}

		offset = bounds.left;
		// Vertical lines between columns, stepping by cell width: 3 columns of width 100 from left
		// 0 give lines at 100 and 200.
		for (int i = 0; i < getLineCount() - 1; i++) {
			offset += getItemWidth();
			canvas.drawLine(offset, bounds.top, offset, bounds.bottom, paint);
		}
	}

	/**
	 * 设置列数
	 * @param num
	 */
	public void setColumnNum(int num) {
		// Zero or negative counts are ignored, keeping columnNum positive for the layout's
		// division and modulo.
		if (num <= 0) {
			return;
		}
		this.columnNum = num;
		invalidateSelf();
	}

	public static final int INVALID_POSITION = -1;

	/**
	 * Offsets from the bounds' top-left are taken modulo cell size plus gap; a remainder larger
	 * than the cell size lies in a gap and yields INVALID_POSITION. With width 100 and gap 10, x
	 * offset 215 gives 215 % 110 = 105, a gap, while 130 gives 20, inside column 130 / 110 = 1.
	 */
	public int getIndexByPoint(int x, int y) {
		int offsetX = x - getBounds().left;
		int offsetY = y - getBounds().top;
		if (offsetY % (getItemHeight() + itemVMargin) > getItemHeight()) {
			return INVALID_POSITION;
		}
		if (offsetX % (getItemWidth() + itemHMargin) > getItemWidth()) {
			return INVALID_POSITION;
		}
		int index = offsetY / (getItemHeight() + itemVMargin);
		int lindex = offsetX / (getItemWidth() + itemHMargin);
		// Row times columns plus column gives the list index; any index outside the list, such as
		// an empty slot in the last row, becomes INVALID_POSITION.
		index = index * columnNum + lindex;
		if (index < 0 || index >= contents.size()) {
			index = INVALID_POSITION;
		}
		return index;
	}

	public int getIndexByPoint(Point point) {
		return getIndexByPoint(point.x, point.y);
	}

	private int getItemWidth() {
		if (itemWidth != -1) {
			return itemWidth;
		}
		// Columns share the width left after the gaps between them: width 320, 3 columns, gap 10
		// gives (320 - 20) / 3 = 100.
		itemWidth = (bounds.width() - (getLineCount() - 1) * itemHMargin)
				/ getLineCount();
		if (Log.isLoggable(LogTag.DRAW, 2)) {
			Log.d(LogTag.DRAW, " -->> itemWidth = 0:bounds = " + bounds + ",getColumnNum() = "
					+ getLineCount());
		}
		return itemWidth;
	}

	private int getItemHeight() {
		// A fixed height from setItemHeight() takes precedence over the derived one.
		if (cacheItemHeight != -1) {
			itemHeight = cacheItemHeight;
			return itemHeight;
		}
		// No rows would mean dividing by zero, so 1 is returned.
		if (getLines() == 0) {
			return 1;
		}
		// Rows share the height left after the gaps: height 250, 3 rows, gap 10 gives (250 - 20) /
		// 3 = 76.
		itemHeight = (bounds.height() - (getLines() - 1) * itemVMargin)
				/ getLines();
		if (itemHeight == 0) {
			// 一般不会被执行
			if (Log.isLoggable(LogTag.DRAW, 2)) {
				Log.d(LogTag.DRAW, " -->> itemHeight == 0:bounds = " + bounds + ",getLines() = "
						+ getLines());
			}
			return 1;
		}
		return itemHeight;
	}

	public void setItemHeight(int height) {
		this.cacheItemHeight = height;
		invalidateSelf();
	}

	private Rect r = new Rect();

	/**
	 * Fills and returns the single shared Rect r, so a result holds only until the next call. The
	 * column is index % columnNum and the row is index / columnNum, and the offset adds one gap
	 * per preceding column and row. With 3 columns, cells 100 by 76, gaps 10 and origin 0,0, index
	 * 4 is column 1, row 1, giving 110, 86, 210, 162.
	 */
	private Rect getItemBounds(int index) {
		// The four edge flags feed only the log output below.
		boolean isLeft = index % columnNum == 0;
		boolean isTop = index < columnNum;
		boolean isRight = index % columnNum == columnNum - 1;
		boolean isBottom = (contents.size() - 1 - index) < (contents.size() % columnNum);

		// Out-of-range indexes throw; drawItem() passes only 0 to size - 1.
		if (index < 0 || index >= contents.size()) {
			throw new RuntimeException("GradViewer index out of limit");
		}

		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> index = " + index + ",isLeft = " + isLeft + ",isTop = "
					+ isTop + ",isRight = " + isRight + ",isBottom = " + isBottom);
		}

		r.left = (index % columnNum) * getItemWidth() + bounds.left;
		r.right = r.left + getItemWidth();
		r.top = (index / columnNum) * getItemHeight() + bounds.top;
		r.bottom = r.top + getItemHeight();
		r.offset((index % columnNum) * itemHMargin, (index / columnNum)
				* itemVMargin);

		if (Log.isLoggable(LogTag.DRAW, 2)) {
			Log.d(LogTag.DRAW, " -->> RECT = " + r);
		}

		return r;
	}

	/**
	 * Rows are items over columns rounded up: 7 items in 3 columns give (7 + 2) / 3 = 3.
	 */
	private int getLines() {
		if (lines != -1) {
			return lines;
		}
		if (contents == null) {
			return 1;
		}
		lines = (contents.size() + columnNum - 1) / columnNum;
		return lines;
	}

	private int getLineCount() {
		return columnNum;
	}

	/**
	 * Resets all three cached layout values; runs from invalidateSelf().
	 */
	private void initDraw() {
		itemWidth = -1;
		itemHeight = -1;
		if (Log.isLoggable(LogTag.DRAW, 2)) {
			Log.ds(LogTag.DRAW, " -->> bounds = " + bounds);
		}
		lines = -1;
	}

	/**
	 * 设置内容边框
	 * @param b true显示,false不显示
	 */
	public void setOuterBorder(boolean b) {
		this.outerBorder = b;
		invalidateSelf();
	}

	/**
	 * 设置内侧边框
	 * @param b true显示,false不显示
	 */
	public void setInnerBorder(boolean b) {
		this.innerBorder = b;
		invalidateSelf();
	}

	/**
	 * 设置外框显示
	 * @param type
	 * @see OuterBorderType
	 */
	public void setOuterBorderType(OuterBorderType type) {
		this.outerBorderType = type;
		invalidateSelf();
	}

	@Override
	public int getMinimumHeight() {
		// Rows times cell height plus the gaps between rows: 3 rows of 76 with gap 10 give 228 +
		// 20 = 248.
		return getLines() * getItemHeight() + (getLines() - 1) * itemVMargin;
	}

	private void drawBorder(Canvas canvas) {
		// The paint color is saved and restored so the line color does not carry into later
		// drawing with the shared paint.
		int oldColor = paint.getColor();

		if (dividerColor != Color.WHITE) {
			paint.setColor(dividerColor);
		}

		if (outerBorder) {
			drawOuterBorderByType(canvas, outerBorderType.getId());
		}
		if (innerBorder) {
			drawDivider(canvas);
		}
		paint.setColor(oldColor);
	}

	/**
	 * TYPE_ALL calls itself once for each id 1 to 4, drawing all four sides; an id outside 0 to 4
	 * draws nothing.
	 */
	protected void drawOuterBorderByType(Canvas canvas, int id) {
		if (id == TYPE_ALL) {
			for (int i = 1; i <= 4; i++) {
				drawOuterBorderByType(canvas, i);
			}
		} else if (id == LEFT) {
			canvas.drawLine(bounds.left, bounds.top, bounds.left, bounds.bottom, paint);
		} else if (id == RIGHT) {
			canvas.drawLine(bounds.right, bounds.top, bounds.right, bounds.bottom, paint);
		} else if (id == TOP) {
			canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.top, paint);
		} else if (id == BOTTOM) {
			canvas.drawLine(bounds.left, bounds.bottom, bounds.right, bounds.bottom, paint);
		}
	}

	@Override
	public boolean isStateful() {
		return true;
	}
}
