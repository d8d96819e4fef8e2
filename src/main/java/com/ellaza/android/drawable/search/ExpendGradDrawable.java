/*
 * Stacks one TitleAndGridDrawable per adapter group from top to bottom, with an optional divider
 * between neighbouring groups, and maps a touch point back to a group and item. setAdapter copies
 * each group label and its children's text into parent and childs, then builds one configured
 * child drawable per group. getMinimumHeight adds up the child heights and divider heights and,
 * when groupHeight is empty, records the running total after each group; getGroupId later searches
 * those totals. draw walks the groups in order, moving currentTop past each group and divider.
 * Setters that change divider height or group visibility clear the cached heights, so the next
 * getMinimumHeight rebuilds them.
 */
package com.ellaza.android.drawable.search;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.BaseExpandableListAdapter;

import com.ellaza.android.drawable.TextDrawable;
import com.ellaza.android.drawable.TitleAndGridDrawable;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.view.SimpleDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组件
 * 
 * 按分组依次绘制标题与网格(TitleAndGridDrawable)，分组之间绘制分割线:<br>
 * 
 *      <pre>
 * 标题 + GridDrawable<br>
 * --Divider<br>
 * 下一个标题 + 下一个GridDrawable<br>
 * --Divider<br>
 * 最后一个标题 + 最后一个GridDrawable<br>
 *      </pre>
 */
public class ExpendGradDrawable extends SimpleDrawable {
	/**
	 * Null until setAdapter is called; while it is null, getMinimumHeight returns 0.
	 */
	private BaseExpandableListAdapter adapter;
	/**
	 * Group labels as strings, in adapter order; the list index is the group id used everywhere
	 * else.
	 */
	private List<String> parent = new ArrayList<String>();
	/**
	 * Cumulative bottom offset of each group, divider included, filled only by getMinimumHeight;
	 * e.g. groups 100 and 80 high with a 2px divider give [102, 184].
	 */
	private List<Integer> groupHeight = new ArrayList<Integer>(); // 每个组的坐标
	private List<TitleAndGridDrawable> drawables = new ArrayList<TitleAndGridDrawable>();
	/**
	 * Keyed by group label, so groups with the same label share one entry, and the later group's
	 * children replace the earlier ones.
	 */
	private Map<String, ArrayList<String>> childs = new HashMap<String, ArrayList<String>>();
	private Rect myBounds; // 当前组件的Bounds
	/**
	 * Reset to the bounds top at the start of each draw.
	 */
	private int currentTop; // 绘制记录相对Top的值，每绘制一次将增加对应的高度
	private Rect dividerRect = new Rect();
	private Drawable dividerDrawable; // 分割线资源drawable
	private int dividerLeftMargin;
	private int dividerRightMargin;
	private int dividerHeight;
	/**
	 * Cached total height; 0 means it has not been computed yet.
	 */
	private int miniHeight = 0; // 最小高度
	/**
	 * White means no colour divider is drawn; see isHasDivider.
	 */
	private int dividerColor = Color.WHITE; // 默认颜色;
	public static final int GROUP_TITLE_ID = -2;
	public static final int INVALID_GROUP = -1;
	public static final int INVALID_CILD_ID = -1;

	public ExpendGradDrawable() {
	}

	/**
	 * 通过坐标获取所在的组id，itemid
	 * 
	 * @param point
	 *            相对ViewGroup视图的坐标
	 * @return int[2] int[0]:分组位置, {@link #INVALID_GROUP}:未找到分组
	 * <p>
	 *         int[1]:item是否被选中, {@link #GROUP_TITLE_ID}:被选中标题，
	 *         {@link #INVALID_CILD_ID}:未被选中;其他:item被选中位置
	 * 
	 * */
	public int[] getItemPosition(Point point) {
		// result[1] is worked out by the matched group's drawable from the same, unshifted point.
		int[] result = new int[2];
		result[0] = getGroupId(point);
		if (result[0] >= 0 && result[0] < drawables.size()) {
			result[1] = drawables.get(result[0]).getItemPosition(point);
		} else {
			result[1] = INVALID_CILD_ID;
		}
		return result;
	}

	/**
	 * 通过绘图坐标获获取GroupId, {@link #INVALID_GROUP}:未找到;其他:Group位置
	 * */
	private int getGroupId(Point point) {
		int relativeY = point.y; // 相对主组件的坐标Y;
		if (Log.isLoggable(LogTag.QUERY_VIEWER, 2)) {
			String msg = " -->> groupHeight = "
					+ Arrays.toString(groupHeight.toArray()) + ",y = "
					+ relativeY;
			Log.d(LogTag.QUERY_VIEWER, msg);
			LogUtil.printConsole(msg);
		}
		// groupHeight is empty until getMinimumHeight runs after a clear, so no group can be found
		// before that.
		if (groupHeight.size() == 0 || relativeY < 0) {
			return INVALID_GROUP;
		}
		if (relativeY <= groupHeight.get(0)) { // 在第一个分组内
			return 0;
		}
		// A y above groupHeight.get(0) fails the first test at index 0, so get(index - 1) never
		// runs with -1; with [102, 184], y 150 returns 1 and y 200 matches nothing.
		for (int index = 0; index < groupHeight.size(); index++) {
			if (relativeY <= groupHeight.get(index)
					&& relativeY >= groupHeight.get(index - 1)) {
				return index;
			}
		}
		return INVALID_GROUP;
	}

	/**
	 * 获取指定分组对应首标题内容
	 * 
	 * @param groupId
	 *            分组id
	 * @return 首标题内容
	 * */
	public String getGroupContent(int groupId) {
		// Throws for an id outside 0 to size - 1.
		return parent.get(groupId);
	}

	/**
	 * 取指定分组的实际绘内容
	 * 
	 * @param groupId
	 *            分组id
	 * @param childId
	 *            分组中item的位置
	 * @return childId对应的文本
	 * */
	public String getItemContent(int groupId, int childId) {
		// Children are found through the group's label, not its index.
		return childs.get(getGroupContent(groupId)).get(childId);
	}

	/***
	 * 初始化drawable
	 * 
	 * @return TitleAndGridDrawable
	 * */
	private TitleAndGridDrawable initTitleAndGridDrawable() {
		// Two columns with no backgrounds, the grid hidden at first, and each item drawn by a
		// right-aligned TextDrawable.
		TitleAndGridDrawable drawable = new TitleAndGridDrawable();
		drawable.setColumnNum(2);
		drawable.setItemHeight(LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_F4));
		drawable.setGridMargin(LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_M1));
		drawable.setGridTopMargin(0);
		drawable.setItemHMargin(LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_M1));
		drawable.setItemVMargin(LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_OM7));
		drawable.setItemHeight(LayoutUtils.getPxByDimens(R.dimen.fdnavi_CT16));
		drawable.setItemTextColor(LayoutUtils
				.getColorById(R.color.fdnavi_FC2));
		drawable.setTitleSize(LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_F1));
		drawable.setTitleColor(LayoutUtils
				.getColorById(R.color.fdnavi_FC4));
		drawable.setTitleHeight(LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_ITEM_H6));
		drawable.setTitleMarginLeft(LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_handcar_navi_turnpic_margin_top));
		drawable.setNormalIconId(R.drawable.fdnavi_search_child_normal_icon);
		drawable.setExpandIconId(R.drawable.fdnavi_search_child_expend_icon); // 设置收起自资源图片
		drawable.setTitleIconMarginRight(LayoutUtils.getPxByDimens(R.dimen.fdnavi_M1));
		drawable.setBackgroundDrawable(null);
		drawable.setGridBackground(null);
		TextDrawable textDrawable = new TextDrawable();
		textDrawable.setAlign(Gravity.RIGHT);
		textDrawable.setTextSize(LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_F2));
		textDrawable.setBackgroundColor(LayoutUtils
				.getColorById(R.color.fdnavi_BC16));
		drawable.setItemDrawable(textDrawable);
		drawable.setGradViewShow(false);
		return drawable;
	}

	/**
	 * 绘制，依次绘制各分组，分组之间绘制分割符号
	 * */
	@Override
	public void draw(Canvas canvas) {
		// Bounds are read on every draw; drawGroup sizes each group from myBounds.
		myBounds = getBounds();
		if (Log.isLoggable(LogTag.QUERY_VIEWER, 2)) {
			String msg = " -->> myBounds = " + myBounds + ",parent = "
					+ Arrays.toString(parent.toArray());
			Log.d(LogTag.QUERY_VIEWER, msg);
			LogUtil.printConsole(msg);
		}
		if (parent == null || parent.size() == 0) {
			return;
		}
		currentTop = myBounds.top;
		for (int index = 0; index < parent.size(); index++) {
			drawGroup(canvas, index);
			// There is no divider after the last group.
			if (index != parent.size() - 1) {
				drawDivider(canvas);
			}
		}
	}

	/**
	 * A divider needs a positive height and either a drawable or a non-white colour; with neither,
	 * nothing is drawn and getMinimumHeight adds no height.
	 */
	private boolean isHasDivider() {
		return (dividerDrawable != null || dividerColor != Color.WHITE)
				&& dividerHeight > 0;
	}

	/*** 绘制分割符号 */
	private void drawDivider(Canvas canvas) {
		if (!isHasDivider()) {
			return;
		}
		Rect bounds = getBounds();
		dividerRect.set(bounds.left + dividerLeftMargin, currentTop,
				bounds.right - dividerRightMargin, currentTop + dividerHeight);
		// A divider drawable takes precedence over the colour.
		if (dividerDrawable != null) {
			dividerDrawable.setBounds(dividerRect);
			dividerDrawable.draw(canvas);
		} else if (dividerColor != Color.WHITE) {
			// The paint colour is saved and restored because other drawing uses the same paint.
			int oldColor = paint.getColor();
			paint.setColor(dividerColor);
			canvas.drawRect(dividerRect, paint);
			paint.setColor(oldColor);
		}
		currentTop += dividerHeight;
	}

	@Override
	public int getMinimumHeight() {
		if (Log.isLoggable(LogTag.QUERY_VIEWER, 2)) {
			String msg = " -->> adapter = " + adapter + ",miniHeight = "
					+ miniHeight + ",groupHeight = "
					+ Arrays.toString(groupHeight.toArray()) + "drawables = "
					+ drawables.size();
			Log.d(LogTag.QUERY_VIEWER, msg);
			LogUtil.printConsole(msg);
		}
		if (adapter == null) {
			return 0;
		}
		if (miniHeight != 0 && groupHeight.size() != 0) {
			return miniHeight;
		}
		// Offsets are recorded only when the list starts empty, so a recount does not append a
		// second set.
		boolean flag = groupHeight.isEmpty();
		for (Drawable drawable : drawables) {
			miniHeight += drawable.getMinimumHeight();
			// The divider height is added after every group, the last one included.
			miniHeight += isHasDivider() ? dividerHeight : 0;
			if (flag) {
				groupHeight.add(miniHeight); // 设置每个分组的坐标,或设置分组范围;
			}
		}

		return miniHeight;
	}

	private void initDrawables() {
		for (String title : parent) {
			TitleAndGridDrawable drawable = initTitleAndGridDrawable();
			drawable.setTitle(title);
			drawable.setAllContents(childs.get(title));
			drawables.add(drawable);
		}
	}

	private void drawGroup(Canvas canvas, int groupId) {
		TitleAndGridDrawable titleAndGridDrawable = drawables.get(groupId);
		// Each group spans the full width, with its own minimum height as its height.
		int height = titleAndGridDrawable.getMinimumHeight();
		titleAndGridDrawable
				.setBounds(new Rect(myBounds.left, currentTop, myBounds.right,
						currentTop + height));
		titleAndGridDrawable.draw(canvas);
		currentTop += height;
	}

	/**
	 * Clears the cached height, rebuilds all data and child drawables from the adapter, then
	 * redraws; a null adapter throws inside init.
	 */
	public void setAdapter(BaseExpandableListAdapter adapter) {
		this.adapter = adapter;
		miniHeight = 0;
		init();
		invalidateSelf();
	}

	private void init() {
		int groupCount = adapter.getGroupCount();
		clearHeightInfo(); // 清空高度信息
		parent.clear();
		drawables.clear();
		childs.clear();
		for (int index = 0; index < groupCount; index++) {
			// String concatenation turns a null group or child into the text "null".
			parent.add("" + adapter.getGroup(index));
			int itemCount = adapter.getChildrenCount(index);
			ArrayList<String> contents = new ArrayList<String>(itemCount);
			for (int item = 0; item < itemCount; item++) {
				contents.add("" + adapter.getChild(index, item));
			}
			childs.put("" + adapter.getGroup(index), contents);
		}
		initDrawables();
	}

	private void clearHeightInfo() {
		groupHeight.clear();
		miniHeight = 0;
	}

	/**
	 * The height cache is cleared even when the position is out of range; hide is passed straight
	 * to setGradViewShow.
	 */
	public void setHideGridByPosition(int position, boolean hide) {
		clearHeightInfo();
		if (position < 0 || position >= drawables.size()) {
			if (Log.isLoggable(LogTag.QUERY_VIEWER, 2)) {
				Log.d(LogTag.QUERY_VIEWER, " -->> 隐藏失败");
				LogUtil.printConsole(" -->> 隐藏失败");
			}
			return;
		}
		drawables.get(position).setGradViewShow(hide);
		invalidateSelf();
	}

	/**
	 * An out-of-range position returns false.
	 */
	public boolean getHideGridByPosition(int position) {
		if (position >= 0 && position < drawables.size()) {
			return drawables.get(position).getGradViewShow();
		}
		if (Log.isLoggable(LogTag.QUERY_VIEWER, 2)) {
			Log.d(LogTag.QUERY_VIEWER, " -->> 隐藏失败");
			LogUtil.printConsole(" -->> 隐藏失败");
		}
		return false;
	}

	/**
	 * 设置分割线资源drawable
	 * */
	public void setDividerDrawable(Drawable dividerDrawable) {
		this.dividerDrawable = dividerDrawable;
		clearHeightInfo();
		invalidateSelf();
	}

	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
		clearHeightInfo();
		invalidateSelf();
	}

	/** 设置分割线颜色 */
	public void setDividerColor(int color) {
		this.dividerColor = color;
		clearHeightInfo();
		invalidateSelf();
	}

	/**
	 * Margins change only the divider width, so the cached heights are kept.
	 */
	public void setDividerMargin(int margin) {
		this.dividerLeftMargin = margin;
		this.dividerRightMargin = margin;
		invalidateSelf();
	}

	public void setDividerLeftMargin(int dividerLeftMargin) {
		this.dividerLeftMargin = dividerLeftMargin;
		invalidateSelf();
	}

	public void setDividerRightMargin(int dividerRightMargin) {
		this.dividerRightMargin = dividerRightMargin;
		invalidateSelf();
	}
}
