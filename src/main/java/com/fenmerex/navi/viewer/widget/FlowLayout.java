/*
 * Arranges visible children left to right in rows that wrap when the next child would pass the
 * available width, and scrolls those rows vertically when they are taller than the view. onMeasure
 * groups the children into the row lists in views and records each row's height in lineHeights.
 * onLayout reads those lists to place the children and sets contentHeight, so it relies on a
 * measure pass having run first. Drags and flings drive one Scroller, and computeScroll applies
 * its position clamped between 0 and contentHeight minus realHeight.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.ellaza.android.mapbarmap.R;

import java.util.ArrayList;

public class FlowLayout extends ViewGroup {

	ArrayList<View> lineViews = new ArrayList<View>();// 保存里一行的View

	ArrayList<ArrayList<View>> views = new ArrayList<ArrayList<View>>();// 保存所有的View

	/**
	 * Entry i is the height of row i in views, taken from its tallest child that is not
	 * MATCH_PARENT.
	 */
	ArrayList<Integer> lineHeights = new ArrayList<Integer>();// 保存行高

	private float lastInterceptX;// 记录拦截ToucheEvent时上一个点的x坐标

	private float lastInterceptY;// 记录拦截ToucheEvent时上一个点的y坐标

	private Scroller myScroller;// 滑动器

	private float lastY;// 记录点击事件时最后一个点的Y坐标

	private VelocityTracker velocityTracker;// 速度追踪器

	private int mTouchSlop = 0;// 判断能否拦截手势的临界值

	private int mMinFlintVelocity, mMaxFlintVelocity;// 能滑动的最大，最小速度

	/**
	 * Set in onMeasure; together with contentHeight from onLayout it gives the largest scroll
	 * offset, contentHeight - realHeight.
	 */
	private int realHeight = 0;// ScrollView的实际高度

	private int contentHeight = 0;// ScrollView的内容总高度

	private int insideMargin = 0;// 条目之间的间距

	private int lineMargin = 0;// 行之间的间距

	private int lastScroll = 0; // 记录每次滑动的量


	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.fdnavi_FlowLayout);
			insideMargin = a.getDimensionPixelSize(
					R.styleable.fdnavi_FlowLayout_insideMargin, 0);
			lineMargin = a.getDimensionPixelSize(
					R.styleable.fdnavi_FlowLayout_lineMargin, 0);
			a.recycle();
		}
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		myScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mMaxFlintVelocity = configuration.getScaledMaximumFlingVelocity() / 2;
		mMinFlintVelocity = configuration.getScaledMinimumFlingVelocity();
		mMinFlintVelocity=0;

	}

	// 重新初始化数组
	private void initList() {
		// New lists are made on each pass, so rows from an earlier measure never carry over.
		lineViews = new ArrayList<View>();

		views = new ArrayList<ArrayList<View>>();

		lineHeights = new ArrayList<Integer>();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);// 获取对View的宽的测量方式

		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);// 获取父控件允许的宽的最大值

		int measureHeightModel = MeasureSpec.getMode(heightMeasureSpec);// 获取对View的高的测量方式

		int measureHeight = MeasureSpec.getSize(heightMeasureSpec);// 获取父控件允许的高的最大值

		int mWidth = 0;// 控件的宽

		int mHeight = 0;// 控件的高

		// 当前行的宽

		int lineWidth = 0;

		// 当前行的高

		int lineHeight = 0;
		initList();
		int realChildCount = getRealChildCount();// 获取被展示子View的数量

		// 遍历所有子View

		for (int i = 0, shown = 0; shown < realChildCount; i++) {

			// The loop stops once the last visible child is counted; hidden children are skipped
			// without being counted.
			View child = getChildAt(i);

			if (child.getVisibility() != View.VISIBLE) {
				continue;
			}
			shown++;

			measureChild(child, widthMeasureSpec, heightMeasureSpec);// 把子View的宽和高传递下去

			// 当前的宽比最大的宽要大（换行）

			if ((insideMargin + lineWidth + child.getMeasuredWidth()) > sizeWidth) {

				// Wrap test: lineWidth already holds one insideMargin per placed child, and one
				// more margin is added for the new child. With sizeWidth 300, insideMargin 10 and
				// children 90 wide, lineWidth goes 100, 200, 300; the third child passes because
				// 10+200+90 = 300 is not greater, and the fourth fails at 400 and starts a new
				// row.
				mWidth = Math.max(mWidth, lineWidth);// 求最大的宽

				// 记录当前行的高

				mHeight = mHeight + lineMargin + lineHeight;

				lineHeights.add(lineHeight);

				// 保存当行里所有的View

				views.add(lineViews);

				// 下一行要用到的数据初始化

				lineWidth = 0;

				lineHeight = 0;

				lineViews = new ArrayList<View>();

			}

			lineWidth += child.getMeasuredWidth() + insideMargin;// 叠计算宽

			// MATCH_PARENT children do not set the row height; reMeasure later sizes them to that
			// height.
			if (child.getLayoutParams().height != LayoutParams.MATCH_PARENT) {
				lineHeight = Math.max(lineHeight, child.getMeasuredHeight());// 计算当前行的高

			}

			// No later wrap test will reach the last visible child, so the check below closes its
			// row.
			lineViews.add(child);// 把添加的子View加入集合

			// 让最后一行不受前面行影响

			if (shown == realChildCount) {

				// 记录最大的宽

				mWidth = Math.max(mWidth, lineWidth);

				// 记录总的高

				mHeight += lineHeight + lineMargin;

				lineHeights.add(lineHeight);

				// 保存当行里所有的View

				views.add(lineViews);

				// 下一行要用到的数据初始化

				lineViews = new ArrayList<View>();

			}

		}

		reMeasure(widthMeasureSpec, heightMeasureSpec);
		// 测量的宽高

		int width = (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : mWidth;

		realHeight = measureHeightModel == MeasureSpec.EXACTLY ? measureHeight
				: mHeight;

		// Each row added its height plus lineMargin, so one margin is removed for the last row.
		// Rows of 40 and 50 with lineMargin 8 give 48 + 58 = 106, reported as 98.
		if (measureHeightModel != MeasureSpec.EXACTLY && realChildCount > 0) {
			realHeight -= lineMargin;// 减去多余的间距
		}

		setMeasuredDimension(width, realHeight);

	}

	// 重新测量
	private void reMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < views.size(); i++) {

			ArrayList<View> lineViews = views.get(i);

			for (int j = 0; j < lineViews.size(); j++) {

				View child = lineViews.get(j);

				// Passing the row height as the child dimension gives an exact spec of that
				// height, so the child fills its row; its width still follows its own layout
				// params.
				if (child.getLayoutParams().height == LayoutParams.MATCH_PARENT) {

					int childWidthMeasureSpec = getChildMeasureSpec(
							widthMeasureSpec, 0, child.getLayoutParams().width);

					int childHeightMeasureSpec = getChildMeasureSpec(
							heightMeasureSpec, 0, lineHeights.get(i));

					child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

				}

			}

		}

	}

	// 获取有效的子View的个数
	private int getRealChildCount() {

		int count = 0;

		int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {

			View view = getChildAt(i);

			if (view.getVisibility() == View.VISIBLE) {

				count++;

			}

		}

		return count;

	}

	/**
	 * Children shift right by insideMargin, and each row starts at the previous row's recorded
	 * height plus lineMargin rather than at a child's bottom.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = 0;// 布局的上

		int lineLeft = 0;// 当前行被布局子View，左的位置

		int lineTop = 0;// 当前行被布局子View，上的位置

		// ViewGroup里一行的View的位置

		for (int j = 0; j < views.size(); j++) {

			ArrayList<View> lineViews = views.get(j);

			lineLeft = 0;

			lineTop = top;

			for (int i = 0; i < lineViews.size(); i++) {

				View view = lineViews.get(i);

				int right = lineLeft + insideMargin + view.getMeasuredWidth();

				int bottom = lineTop + view.getMeasuredHeight();

				view.layout(lineLeft + insideMargin, top, right, bottom);

				// 重新将左赋值

				lineLeft += view.getMeasuredWidth() + insideMargin;

			}

			// 重新赋值top

			top += lineHeights.get(j) + lineMargin;

		}
		// This is the sum of every row height plus lineMargin, including after the last row; the
		// scroll clamps use it as the content size.
		contentHeight = top;

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		boolean intercpted = false;

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			lastInterceptX = event.getX();

			lastInterceptY = event.getY();

			// When a child took the DOWN, onTouchEvent does not receive it, so its first dy is
			// measured from this point.
			lastY = event.getY();

			intercpted = false;

			break;

		case MotionEvent.ACTION_MOVE:

			float x = event.getX() - lastInterceptX;// 获取水平偏移量

			float y = event.getY() - lastInterceptY;// 获取垂直方向的偏移量

			// 如果在垂直方向上的偏移量大于水平方向上的偏移量，则拦截这个事件，不允许子控件处理

			if (Math.abs(y) > Math.abs(x)) {

				// Only a mostly vertical move longer than the touch slop is taken over; taps and
				// horizontal moves stay with the children.
				if (Math.abs(y) > mTouchSlop) {// 如果滑动的距离大于触摸的临界值

					intercpted = true;

				} else {// 如果滑动的距离小于触摸的临界值

					intercpted = false;

				}

			} else {

				intercpted = false;

			}

			break;

		case MotionEvent.ACTION_UP:

			intercpted = false;

			break;

		}

		return intercpted;

	}

	// 使用速度追踪器，获取滑动的速度，让ScrollView滑动的更加流畅和拟真
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float y = event.getY();

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			lastY = y;

			if (!myScroller.isFinished()) {// 如果这是scroller正在滑动，马上让scroller停下来

				myScroller.abortAnimation();
			}
			break;

		case MotionEvent.ACTION_MOVE:

			int dy = (int) (lastY - y);// 获取偏移量

			lastScroll = getScrollY();// 滑动的当前位置

			// Each move restarts the scroller from its clamped target plus the finger's step dy
			// over 250 ms, so quick moves build on the pending target rather than on the current
			// offset.
			int realFinalY = myScroller.getFinalY() < 0 ? 0 : myScroller
					.getFinalY();// 判断当前应该滑动到的位置

			int finalY = realFinalY > contentHeight - realHeight ? Math.max(0, contentHeight
					- realHeight) : realFinalY;// 判断当前应该滑动到的位置又不超过底部

			myScroller.startScroll(0, finalY, 0, dy, 250);

			invalidate();

			lastY = y;

			break;

		case MotionEvent.ACTION_UP:// 手指松开
			// The velocity is in pixels per second, capped at mMaxFlintVelocity. It is negated for
			// fling because dragging up gives a negative velocity but must raise the scroll
			// offset.
			velocityTracker.computeCurrentVelocity(1000, mMaxFlintVelocity);
			// 获取当前y方向滑动速度
			int initialVelocity = (int) velocityTracker.getYVelocity();
			int upFinalY = myScroller.getFinalY() < 0 ? 0 : myScroller
					.getFinalY();
			int endY = upFinalY > contentHeight - realHeight ? contentHeight
					- realHeight : upFinalY;
			myScroller.fling(0, endY, 0,
					-initialVelocity,// 根据当前y方向滑动速度产生滑动
					0, 0, 0, contentHeight - realHeight);
			invalidate();
			cancelVelocityTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelVelocityTracker();
			break;
		}

		super.onTouchEvent(event);
		return true;

	}

	private void cancelVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// While the scroller runs, each frame is clamped: with contentHeight 900 and realHeight
		// 600, a value of 350 becomes 300 and a negative one becomes 0; postInvalidate requests
		// the next frame.
		if (myScroller.computeScrollOffset()) {

			int curY = myScroller.getCurrY() < 0 ? 0 : myScroller.getCurrY();//当前滑动位置
			
			int realY = curY > contentHeight - realHeight ? Math.max(0, contentHeight
					- realHeight) : curY;
					
			scrollTo(0,  realY);
			postInvalidate();
		}
	}
}
