/*
 * Draws a grid of text cells as one stateful background drawable on the viewer's content view, and
 * turns touches into item presses and clicks. setContents builds one ItemDrawable per string into
 * drawableList, and GradViewerDrawable lays those items out row-major in columnNum columns, each
 * cell an equal integer share of the bounds. A draw paints an optional whole-grid background, then
 * each item over its optional per-item background, then the borders. Touches go through a
 * GestureDetector: a down presses the cell under the finger, and a single tap releases it and
 * reports the index and its string to the click listener. appear creates the drawable and paints,
 * so setters that use them must run after it.
 */
package com.fenmerex.navi.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.view.SimpleDrawable;
import com.ellaza.android.util.TextArtist;
import com.ellaza.android.viewer.AppBaseViewer;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

@ViewerSetting
public class GradViewer extends AppBaseViewer implements AnnotationMixin {
	/**
	 * After setContents, entry i of drawableList renders contents entry i, and the click listener
	 * receives that same string.
	 */
	private List<String> contents;                 // 文字内容
	private ArrayList<Drawable> drawableList = new ArrayList<Drawable>();                    // drawable内容
	
	/**
	 * Used for layout, hit testing and the row count. getLines divides by it, so it must be
	 * positive.
	 */
	private int columnNum = 5;                       // 列数默认5
	
	private boolean outerBorder;
	private boolean innerBorder;
	private OuterBorderType outerBorderType;
	private GradViewerDrawable contentDrawable;
	private Paint borderPaint;
	private TextPaint gradTextPaint;
	private OnGradViewerItemClickListener listener;
	
	/**
	 * Any value of 0 or less means no per-item background; getItemBackDrawable returns null then.
	 */
	private int backDrawableId = -1;
	
	/**
	 * When non-null, it is drawn across the whole grid bounds before any item.
	 */
	private Drawable backDrawable;
	private boolean isNeedHighLight = false;
	private boolean isNeedLineFeed = false;
	private ContentGravity itemTextGravity = ContentGravity.CENTER;
	private int itemTextMargin = 0;
	private String highLightText;
	
	
	/**
	 * The detector's callbacks keep the pressed state of items in step with the finger and fire
	 * item clicks.
	 */
	private GestureDetector mGesture = new GestureDetector(GlobalUtil.getContext(), 
			new GestureDetector.SimpleOnGestureListener(){
		public boolean onDown(MotionEvent e) {
			// The hit index can lie past the last item. setPressItem then matches nothing and
			// leaves every item unpressed.
			int index = getContentDrawable().getIndexByPoint(new Point((int)e.getX(), (int)e.getY()));
			setPressItem(index);
			return true;
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// A fling or a long press cancels the tap, so the highlight is cleared without a
			// click.
			setPressItem(-1);
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			setPressItem(-1);
			super.onLongPress(e);
		}
		
		@Override
		public void onShowPress(MotionEvent e) {
			if(Log.isLoggable(LogTag.UI, 2)){
				Log.d(LogTag.UI, " -->> onShowPress ");
			}
			super.onShowPress(e);
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int index = getContentDrawable().getIndexByPoint(new Point((int)e.getX(), (int)e.getY()));
			// GestureDetector hands this method the up event, so the ACTION_UP branch is the one
			// that normally runs.
			if(e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE){
				setPressItem(index);
			}else if(e.getAction() == MotionEvent.ACTION_UP){
				setPressItem(-1);
				// Needed because the grid's last row can be partly empty. With 7 items in 5
				// columns, the cell at row 1, column 3 gives index 8, which has no item.
				if(index >= 0 && index < drawableList.size()){
					return eventListener(index);
				}else{
					if(Log.isLoggable(LogTag.DRAW, 2)){
						Log.d(LogTag.DRAW, " -->> 点击事件越界");
					}
					return false;
				}
			}else if(e.getAction() == MotionEvent.ACTION_CANCEL){
				setPressItem(-1);
			}
			return true;
		}
	});
	
	protected View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		
		/**
		 * 事件总通道
		 */
		public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
			// onDown always returns true, so the down event is consumed and the rest of the
			// gesture keeps arriving at the detector.
			boolean consume = mGesture.onTouchEvent(event); 		
			return consume;
		};
	};
	
	/**
	 * Fired by ViewAlignmentShifter. It drops the cached cell sizes and asks for a redraw so cells
	 * are measured against the current bounds.
	 */
	private Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo> refreshListener = new Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo>() {
		@Override
		public void onEvent(ViewAlignmentShifter.ShifterEventInfo eventInfo) {
			contentDrawable.clear();
			contentDrawable.invalidateSelf();
		}
	};
	
	/**
	 * <p>
	 * 自实现注解代理模式
	 * </p>
	 */
	private AnnotationMixin annotationMixin;
	
	
	@Override
	public Annotation getAnnotation(@SuppressWarnings("rawtypes") Class clazz) {
		// The mixin is taken from the GradViewerAspect singleton on first use and then reused for
		// every later lookup.
		if(annotationMixin == null){
			annotationMixin = GradViewerAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(clazz);
	}
	
	@Override
	public void appear() {
		if(Log.isLoggable(LogTag.QUERY, 2))
			Log.d(LogTag.QUERY, "GradViewer-->>appear " + getContentView());
		// Runs only on first initialisation. It creates the drawable and paints that the setters
		// rely on, turns on all borders, and registers refreshListener.
		if(isInitViewer()) {
			contentDrawable = new GradViewerDrawable();
			gradTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);			
			outerBorder = true;
			innerBorder = true;
			outerBorderType = OuterBorderType.ALL;
			borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			borderPaint.setStyle(Paint.Style.STROKE);
			ViewAlignmentShifter.getInstance().addListenerToPassTime(refreshListener);
		}
		// After a rotation the content view may differ, so the grid drawable is moved onto the new
		// view.
		if(isOrientationChange()) {
			resetDrawable();
		}
	}
	
	protected ArrayList<Drawable> getDrawableList(){
		if(drawableList != null){
			return drawableList;
		}
		return null;
	}
	
	/**
	 * 重置drawable
	 */
	protected void resetDrawable(){
		// Detaches the drawable from the previous view so one drawable is never the background of
		// two views. dataChange then forces the row count to be recomputed.
		if(getLastContentView() != null) {
			getLastContentView().setBackgroundDrawable(null);
		}
		getContentDrawable().dataChange();
		getContentView().setBackgroundDrawable(getContentDrawable());
	}
	
	/**
	 * <p>
	 * 设置drawable
	 * </p>
	 * @param index
	 */
	protected Drawable getDrawable(int index) {
		// Builds the default text cell for contents entry index; subclasses can override it to
		// supply other cells.
		Drawable drawable = new ItemDrawable();
		((ItemDrawable) drawable).setContent(getContent(index));
		return drawable;
	}
	
	/**
	 * <p>
	 * 添加背景图片
	 * </p>
	 * @param drawable
	 */
	public void addDrawable(Drawable drawable){
		// Only drawableList grows; contents is left unchanged.
		drawableList.add(drawable);
		getContentDrawable().invalidateSelf();
	}
	/**
	 * <p>
	 * 清除所有背景
	 * </p>
	 */
	public void clearDrawable(){
		drawableList.clear();
		getContentDrawable().invalidateSelf();
	}
	
	/**
	 * <p>
	 * 重新设置一个drawable，index为位置，必须在0~num之间，否则忽略
	 * </p>
	 * @param index
	 * @param drawable
	 */
	public void repleDrawable(int index, Drawable drawable){
		// Only indices of existing items can be replaced; anything else is logged and ignored.
		if(index < 0 || index >= drawableList.size()){
			if(Log.isLoggable(LogTag.DRAW, 2)){
				Log.d(LogTag.DRAW, " -->> drawable替换失败：传入的index无效，index = " + index);
			}
			return;
		}
		drawableList.set(index, drawable);
		getContentDrawable().invalidateSelf();
	}
	
	/**
	 * <p>
	 * 设置外部边框边框
	 * </p>
	 */
	public void setOuterBorderType(OuterBorderType borderType){
		this.outerBorderType = borderType;
		getContentDrawable().invalidateSelf();
	}
	
	/**
	 * <p>
	 * 设置内容
	 * </p>
	 * @param contents
	 */
	public void setContents(List<String> contents){
		// initDrawable must run first, because the row count recomputed after dataChange comes
		// from the rebuilt drawableList.
		this.contents = contents;
		initDrawable();
		getContentDrawable().dataChange();
		getContentDrawable().invalidateSelf();
	}
	
	/**
	 * <p>
	 * 设置内容
	 * </p>
	 * @param index
	 * @param content
	 */
	public void replaceContent(int index, String content){
		// Only the upper bound is checked here. A negative index reaches List.set, which throws.
		if(index >= contents.size())
			return;
		contents.set(index, content);
		drawableList.set(index, getDrawable(index));
		getContentDrawable().invalidateSelf();
	}
	
	/**
	 * <p>
	 * 初始化
	 * </p>
	 */
	private void initDrawable(){
		// Starts from an empty list so items are never duplicated. contents must be non-null.
		drawableList.clear();
		for (int i = 0; i < contents.size(); i++) {
			drawableList.add(getDrawable(i));
		}
	}
	
	/**
	 * <p>
	 * 获取 
	 * @return the contentDrawable
	 */
	protected GradViewerDrawable getContentDrawable() {
		return contentDrawable;
	}

	protected TextPaint getTextPaint() {
		return gradTextPaint;
	}

	/**
	 * <p>
	 * 添加点击事件
	 * </p>
	 * @param listener
	 */
	public void setOnItemClickListener(OnGradViewerItemClickListener listener){
		this.listener = listener;
		// Setting a click listener makes the view clickable, but clicks are handled by
		// onTouchListener through the gesture detector.
		initListener();
	}
	
	/**
	 * <p>
	 * 获取列表列数
	 * </p>
	 * @return
	 */
	public int getColumnNum() {
		return columnNum;
	}
	
	/**
	 * <p>
	 * 设置列表列数，默认为5列
	 * </p>
	 * @param columnNum
	 */
	public void setColumnNum(int columnNum) {
		// Resets the cached row count so rows are recounted with the new column count.
		this.columnNum = columnNum;
		getContentDrawable().dataChange();
		getContentDrawable().invalidateSelf();
	}

	/**
	 * <p>
	 * 设置边框展示， outerBorder 外边框， innerBorder 内边框
	 * </p>
	 * @param outerBorder
	 * @param innerBorder
	 */
	public void setBordersVisible(boolean outerBorder, boolean innerBorder){
		this.outerBorder = outerBorder;
		this.innerBorder = innerBorder;
		getContentDrawable().invalidateSelf();
	}
	
	/**
	 * <p>
	 * 设置内容文字大小
	 * </p>
	 * @param textSize
	 */
	public void setTextSize(int textSize) {
		gradTextPaint.setTextSize(textSize);
		getContentDrawable().invalidateSelf();
	}
	
	/**
	 * <p>
	 * 设置内容文字颜色
	 * </p>
	 * @param color
	 */
	public void setTextColor(int color) {
		gradTextPaint.setColor(color);
		getContentDrawable().invalidateSelf();
	}
	
	/**
	 * <p>
	 * 设置边框颜色
	 * </p>
	 * @param color
	 */
	public void setBordersColor(int color){
		borderPaint.setColor(color);
		getContentDrawable().invalidateSelf();
	}
	
	/**
	 * <p>
	 * 设置边框粗细
	 * </p>
	 * @param width
	 */
	public void setBordersWidth(int width){
		// The width is taken in dp and converted to pixels for the stroke.
		borderPaint.setStrokeWidth(LayoutUtils.dp2px(width));
		getContentDrawable().invalidateSelf();
	}
	
	protected Drawable getItemBackDrawable(int index){
		// A new Drawable is loaded from resources for each item on every draw. A lookup failure is
		// rethrown unchecked.
		if(backDrawableId <= 0){
			return null;
		}
		try {
			return getContext().getResources().getDrawable(backDrawableId);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("背景资源找不到");
		}
	}
	
	/**
	 * <p>
	 * 初始化listener
	 * </p>
	 */
	protected void initListener(){
		getContentView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		getContentView().setOnTouchListener(onTouchListener);
	}
	
	public void setPressItem(int index){
		// Exactly one item can be pressed. Passing -1 or any out-of-range index puts every item
		// into the empty state.
		for (int i = 0; i < drawableList.size(); i++) {
			if(i == index){
				drawableList.get(i).setState(new int[] { android.R.attr.state_pressed });
			}else{
				drawableList.get(i).setState(new int[] { android.R.attr.state_empty });
			}
		}
		getContentDrawable().invalidateSelf();
	}
	
	/**
	 * <p>
	 * 设置背景图片，必须为state_pressed 和 state_empty状态
	 * </p>
	 * @param resourceId
	 */
	public void setBackDrawable(int resourceId){
		this.backDrawableId = resourceId;
		getContentDrawable().invalidateSelf();
	}
	
	/**
	 * Throws if contents is null or index is outside it.
	 */
	protected String getContent(int index){
		return contents.get(index);
	}
	
	/**
	 * Counts drawables rather than strings, so drawables added through addDrawable are included.
	 */
	protected int getItemCount(){
		return drawableList.size();
	}
	
	/**
	 * <p>
	 * 事件通道
	 * </p>
	 * @param index
	 * @return
	 */
	protected boolean eventListener(int index) {
		// Returning false without a listener lets the tap go unconsumed.
		if(listener ==  null){
			return false;
		}
		listener.onItemClick(index, contents.get(index));
		return true;
	}
	
	/**
	 * Returns null instead of throwing for an out-of-range index.
	 */
	protected Drawable getItemDrawable(int index){
		if(index >= 0 && index < drawableList.size()){
			return drawableList.get(index);
		}
		return null;
	}
	
	/**
	 * <p>
	 * 判断外边框是否可见
	 * </p>
	 * @return
	 */
	public boolean isOuterBorderVisible(){
		return outerBorder;
	}

	/**
	 * <p>
	 * 判断内边框是否可见
	 * </p>
	 * @return
	 */
	public boolean isInnerBorderVisible(){
		return innerBorder;
	}
	
	/**
	 * Background drawable that renders the whole grid. It caches cell width and height and the row
	 * count, with -1 meaning not computed yet.
	 */
	protected class GradViewerDrawable extends SimpleDrawable{
		/**
		 * view 的 bounds
		 */
		private Rect bounds = getBounds();
		/**
		 * item 的 宽高
		 */
		private int itemWidth = -1;
		private int itemHeight = -1;
		/**
		 * 总共需要多少行
		 */
		private int lines = -1;
		/**
		 * Only the cell sizes are reset. The row count keeps its value until dataChange.
		 */
		public void clear(){
			itemWidth = -1;
			itemHeight = -1;
			if(Log.isLoggable(LogTag.DRAW, 2)){
				Log.d(LogTag.DRAW, " -->> 重置后的bounds = " + getBounds());
			}
		}
		
		@Override
		protected boolean onStateChange(int[] state) {
			// Any state change triggers a redraw so pressed cells update.
			invalidateSelf();
			return true;
		}

		@Override
		public void draw(Canvas canvas) {
			// Bounds are re-read on every draw because the view may have been resized since the
			// last one.
			bounds = getBounds();
			if(drawableList == null || drawableList.size() == 0){
				if(Log.isLoggable(LogTag.DRAW, 2)){
					Log.d(LogTag.DRAW, " -->> 没有数据，无法绘制");
				}
				return;
			}
			if(backDrawable != null){
				drawBackground(canvas, bounds);
			}
			// Clears the cached cell sizes so they are recomputed from the fresh bounds. Borders
			// are drawn last so they lie over the items.
			initDraw();
			drawItem(canvas);
			drawBorder(canvas);
		}

		/**
		 * <p>
		 * 绘制item
		 * </p>
		 * @param canvas
		 */
		private void drawItem(Canvas canvas) {
			for (int i = 0; i< drawableList.size(); i++) {
				if(Log.isLoggable(LogTag.DRAW, 2)){
					Log.d(LogTag.DRAW, " -->> drawableList.size = " + drawableList.size());
				}
				Rect rect = getItemBounds(i);
				Drawable drawable = drawableList.get(i);
				// The item background takes the item's state, so a state-list resource shows its
				// pressed look under a pressed cell.
				Drawable drawableBk = getItemBackDrawable(i);
				if(drawableBk != null){
					drawableBk.setBounds(rect);
					drawableBk.setState(drawable.getState());
					drawableBk.draw(canvas);
				}
				drawable.setBounds(rect);
				drawable.draw(canvas);
			}
		}
		
		/**
		 * <p>
		 * 绘制分割线
		 * </p>
		 * @param canvas
		 */
		private void drawDivider(Canvas canvas) {
			// Draws row separators first and then column separators. With 7 items in 5 columns
			// that gives 2 rows, so 1 horizontal line and 4 vertical lines.
			int currY = bounds.top;
			int currX = bounds.left;
			for (int i = 0; i < getLines() - 1; i++) {
				currY += getItemHeight();
				canvas.drawLine( bounds.left, currY, bounds.right, currY, borderPaint);
			}
			for (int i = 0; i < getLineCount() - 1; i++) {
				currX += getItemWidth();
				canvas.drawLine(currX, bounds.top, currX, bounds.bottom, borderPaint);
			}
		}
		
		/**
		 * <p>
		 * 通过点计算坐标
		 * </p>
		 * @param point
		 */
		public int getIndexByPoint(Point point){
			// The variable named column holds the row and line holds the column. For example, with
			// a 500x200 area, 7 items and 5 columns, each cell is 100x100, and the point (250,150)
			// gives 1*5+2 = 7, one past the last item.
			initDraw();
			int column = ( point.y - bounds.top ) / getItemHeight();
			int line = ( point.x - bounds.left ) / getItemWidth();
			// 总数的position = 列 * columnNum (总列数) + 行
			int index = column * columnNum + line;
			return index;
		}
		
		/**
		 * <p>
		 * 获得 item的宽度
		 * </p>
		 * @return the itemWidth
		 */
		private int getItemWidth() {
			// A zero width returns 1 without caching, so later divisions by it are safe and the
			// size is retried next time. Integer division leaves the remainder unused: 503 px
			// across 5 columns gives 100 px cells and 3 spare pixels.
			if(itemWidth != -1){
				return itemWidth;
			}
			int width = bounds.width();
			if(width == 0){
				return 1;
			}
			itemWidth = width / getLineCount();
			if(Log.isLoggable(LogTag.DRAW, 2)){
				Log.d(LogTag.DRAW, " -->> itemWidth = " + itemWidth);
			}
			return itemWidth;
		}

		/**
		 * <p>
		 * 获得 item的高度
		 * </p>
		 * @return the itemHeight
		 */
		private int getItemHeight() {
			if(itemHeight != -1){
				return itemHeight;
			}
			int height = bounds.height();
			if(height == 0){
				return 1;
			}
			// The cell height is the bounds height shared evenly among the rows, computed the same
			// way as the width.
			itemHeight = height / getLines();
			if(Log.isLoggable(LogTag.DRAW, 2)){
				Log.d(LogTag.DRAW, " -->> itemHeight = " + itemHeight);
			}
			return itemHeight;
		}
		
		/**
		 * <p>
		 * 计算 item的Rect
		 * </p>
		 * @param index
		 * @return
		 */
		private Rect getItemBounds(int index){
			// Places cells row-major. With 5 columns, index 7 sits in column 7%5 = 2 and row 7/5 =
			// 1.
			Rect rect = new Rect();
			if(index < 0 || index >= drawableList.size() ){
				throw new RuntimeException("GradViewer index out of limit");
			}
			rect.left = bounds.left + ( index % columnNum ) * getItemWidth();
			rect.right = rect.left + getItemWidth();
			rect.top = bounds.top + (index / columnNum) * getItemHeight() ;
			rect.bottom = rect.top + getItemHeight();
			if(Log.isLoggable(LogTag.DRAW, 2)){
				Log.d(LogTag.DRAW, " -->> RECT = " + rect);
			}
			return rect;
		}
		
		/**
		 * <p>
		 * 绘制边框
		 * </p>
		 * @param canvas
		 */
		private void drawBorder(Canvas canvas){
			if(outerBorder){
				// The type ids match OuterBorderType, where ALL is 0 and draws all four sides.
				drawOuterBorderByType(canvas, outerBorderType.getId());
			}
			if(innerBorder){
				drawDivider(canvas);
			}
		}

		/**
		 * <p>
		 * 绘制该边框
		 * </p>
		 * @param type 需要绘制的边 那个值，0 → （1、2、3、4）
		 */
		protected void drawOuterBorderByType(Canvas canvas, int type){
			// Type 0 recurses over types 1 to 4, which draw the left, right, top and bottom edges
			// in that order.
			if(type == 0){
				for (int i = 1; i <= 4; i++) {
					drawOuterBorderByType(canvas, i);
				}
			}else if(type == 1){
				canvas.drawLine(bounds.left, bounds.top, 
						bounds.left, bounds.bottom, borderPaint);
			}else if(type == 2){
				canvas.drawLine(bounds.right, bounds.top,
						bounds.right, bounds.bottom, borderPaint);
			}else if(type == 3){
				canvas.drawLine(bounds.left, bounds.top,
						bounds.right, bounds.top, borderPaint);
			}else if(type == 4){
				canvas.drawLine(bounds.left, bounds.bottom,
						bounds.right, bounds.bottom, borderPaint);
			}
		}

		/**
		 * <p>
		 * 获取总行数
		 * </p>
		 * @return the lineCount
		 */
		private int getLines() {
			if(lines != -1){
				return lines;
			}
			if(drawableList.isEmpty()){
				return 0;
			}else{
				// Ceiling division: 7 items in 5 columns gives (7+4)/5 = 2 rows. An empty list
				// returns 0 without caching it.
				lines = (drawableList.size() + columnNum - 1) / columnNum;
				return lines;
			}
		}

		/**
		 * <p>
		 * 获取总列数
		 * </p>
		 * @return the columnNum
		 */
		private int getLineCount() {
			return columnNum;
		}
		
		/**
		 * <p>
		 * 绘制前的初始化
		 * </p>
		 */
		private void initDraw(){
			// Cell sizes are reset on every draw and hit test, so they always match the current
			// bounds.
			itemWidth = -1;
			itemHeight = -1;
			if(Log.isLoggable(LogTag.DRAW, 2)){
				Log.ds(LogTag.DRAW, " -->> bounds = " + bounds);
			}
		}
		
		public void dataChange() {
			// Must be called whenever the item count or column count changes, otherwise the cached
			// row count is reused.
			lines = -1;
		}

		@Override
		public boolean isStateful() {
			// Reporting stateful lets state changes reach onStateChange.
			return true;
		}
		
	}
	
	/**
	 * <p>
	 * 点击事件监听器
	 * </p>
	 */
	public static interface OnGradViewerItemClickListener{
		
		abstract public void onItemClick(int index, String content);
	}
	
	/**
	 * <p>
	 * 外部边框类型
	 * </p>
	 */
	public static enum OuterBorderType{
		/**
		 * 左边框
		 */
		LEFT(1),
		/**
		 * 右边框
		 */
		RIGHT(2),
		/**
		 * 上边框
		 */
		TOP(3),
		/**
		 * 下边框
		 */
		BOTTOM(4),
		/**
		 * 全部边框
		 */
		ALL(0);
		
		/**
		 * Each id is the side code that drawOuterBorderByType expects.
		 */
		int id;

		private OuterBorderType(int id) {
			this.id = id;
		}

		/**
		 * <p>
		 * 获取 
		 * @return the id
		 */
		public int getId() {
			return id;
		}
		
	}
	
	
	
	public static enum ContentGravity{
		LEFT, CENTER, RIGHT;
	}
	
	/**
	 * The background is stretched to the full grid bounds passed in.
	 */
	private void drawBackground(Canvas canvas, Rect bounds) {
		backDrawable.setBounds(bounds);
		backDrawable.draw(canvas);
	}
	
	/**
	 * 设置item的背景图
	 * @param resId 背景资源id
	 */
	public void setItemBackDrawable(int resId) {
		// Loads into backDrawable, which draw spreads over the whole grid. No redraw is requested
		// here.
		backDrawable = getContext().getResources().getDrawable(resId);
	}

	
	
	
	/**
	 * 单个item的文字drawable
	 */
	private class ItemDrawable extends Drawable{
		private String content;
		@Override
		public void draw(Canvas canvas) {			

			Rect contRect = new Rect();
			// The measured text box is passed with the item bounds to LayoutUtils.getCenter.
			// drawText then uses that box for its x and y.
			gradTextPaint.getTextBounds(content, 0, content.length(), contRect);			
			LayoutUtils.getCenter(getBounds(), contRect, 0);
			
			drawText(canvas, content, contRect, gradTextPaint, getBounds());												
		}
		
		public void setContent(String content){
			this.content = content;
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}

		@Override
		public int getOpacity() {
			// Reports opacity as 0.
			return 0;
		}
	}
	
	
	/**
	 * 设置文字是否换行显示
	 * @param isNeedLineFeed
	 */
	public void setNeedLineFeed(boolean isNeedLineFeed) {
		this.isNeedLineFeed = isNeedLineFeed;
	}
	
	/**
	 * set textView的文字靠近左边、中间还是右边
	 * @param gravity
	 */
	public void setItemTextGravity(ContentGravity gravity){
		itemTextGravity = gravity;
	}
	
	/**
	 * 当textview的文字与左边对齐，或者与右边对齐时，需要设置一个间距margin
	 * @param pxValue
	 */
	public void setItemTextMargin(int pxValue){
		itemTextMargin = LayoutUtils.dp2px(pxValue);
	}
	
	/**
	 * 设置是否高亮某些字符
	 * @param isNeedHighLight
	 */
	public void setHighLight(boolean isNeedHighLight){
		this.isNeedHighLight = isNeedHighLight;
	}
	
	/**
	 * 设置高亮显示的字符
	 * @param text
	 */
	public void setHighLightText(String text){
		highLightText = text;
	}
	
	/**
	 * 绘制文字的重载方法
	 * @param canvas
	 * @param textBounds 文字的可绘制区域
	 * @param paint
	 * @param itemBounds 此item的区域
	 */
	private void drawText(Canvas canvas, String text, Rect textBounds, 
			TextPaint paint, Rect itemBounds) {
		// The baseline comes from the text box's vertical centre plus the paint's baseline offset.
		// The x position depends on the text gravity, and CENTER uses the box's left edge.
		int y = textBounds.centerY() + LayoutUtils.distanceOfBaselineAndCenterY(paint);
		int x;
		if(itemTextGravity == ContentGravity.LEFT){
			x = itemBounds.left + itemTextMargin;
		}else if(itemTextGravity == ContentGravity.RIGHT){
			x = itemBounds.right - itemTextMargin - textBounds.width();
		}else if(itemTextGravity == ContentGravity.CENTER){
			x = textBounds.left;
		}else{
			x = textBounds.left;
		}
		// Highlighting applies only when the text contains the whole highlight string. Then each
		// character is drawn separately, and any character that appears anywhere in highLightText
		// is coloured.
		if(isNeedHighLight && !StringUtil.isEmpty(highLightText)){								
			if(text.indexOf(highLightText) != -1){
				//高亮展示
				TextPaint paint2 = new TextPaint(paint);
				paint2.setColor(GlobalUtil.getResources().getColor(R.color.fdnavi_circle_color));			
				// Characters advance by the average width. A 60 px box holding 3 characters moves
				// 20 px per character.
				int textWidth = textBounds.width() / text.length();
				for(int i = 0; i < text.length(); i++){
					String word = text.substring(i, i+1);
					if(highLightText.contains(word)){
						drawText(canvas, word, x, y, paint2, itemBounds);
					}else{
						drawText(canvas, word, x, y, paint, itemBounds);
					}
					x += textWidth;
				}
			}else{
				//>>普通展示
				drawText(canvas, text, x, y, paint, itemBounds);
			}
		}else{
			//不需要高亮，直接展示
			drawText(canvas, text, x, y, paint, itemBounds);
		}
		
	}
	
	/**
	 * 绘制文字的终端方法
	 * @param canvas
	 * @param text 
	 * @param x
	 * @param y
	 * @param paint
	 * @param r 此item的区域
	 */
	private void drawText(Canvas canvas, String text, float x, float y, 
			TextPaint paint, Rect r)
	{

		// Wrapped text ignores x and y. It is laid out to the item width in at most 2 lines around
		// the item centre.
		if (isNeedLineFeed)
		{
			TextArtist.TextArtistSetting setting = new TextArtist.TextArtistSetting(paint);
			setting.setOuterWidth(r.width());
			setting.setMaxLineCount(2);
			setting.setAlign(5);
			setting.append(text);
			TextArtist artist = new TextArtist(setting);
			artist.setAlignReferencePoint(new Point(r.centerX(), r
					.centerY()));
			artist.draw(canvas);
		}
		else
		{
			canvas.drawText(text, x, y, paint);
		}
	}

	
}
