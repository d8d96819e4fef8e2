/*
 * Turns one list row into a horizontally swipeable view by scrolling itself. A negative scrollX
 * reveals the left menu, which is laid out beyond the left edge; a positive scrollX reveals the
 * right menu beyond the right edge. onInterceptTouchEvent watches for a horizontal move past touch
 * slop and hands the gesture to onTouchEvent, which scrolls within the clamp limits. On release it
 * settles open or shut through a 200 ms ValueAnimator. Swiping needs this row's flag and, when the
 * parent is a SwipeMenuRecyclerView, the list-wide flag too. The single animator field is shared,
 * so each new drag or scroll cancels the running one first.
 */
package com.fenmerex.navi.util.customrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 可侧滑的一行: 第一个子视图为行内容, 其后为左/右菜单({@link SwipeMenuView})。
 * 横向拖动露出菜单, 松手时超过一半则打开, 否则关上; 菜单打开时点按内容关上菜单。
 */
public class SwipeMenuLayout extends ViewGroup {

    private static final int DURATION = 200;

    /**
     * Minimum horizontal travel in pixels before a move counts as a swipe.
     */
    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * Down coordinates decide whether a drag starts; lastX is the previous move's x and drives
     * incremental scrolling.
     */
    private float downX;
    private float downY;
    private float lastX;
    /**
     * True from startDrag until the up or cancel that settles the row.
     */
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Disabling also animates any open menu shut, so a row does not stay open while swiping is
     * off.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            smoothScrollTo(0);
        }
    }

    public void closeMenu() {
        smoothScrollTo(0);
    }

    /**
     * A parent other than SwipeMenuRecyclerView imposes no list-wide restriction.
     */
    private boolean isSwipeAllowed() {
        ViewParent parent = getParent();
        boolean allEnable = !(parent instanceof SwipeMenuRecyclerView) || ((SwipeMenuRecyclerView) parent).isSwipeAllEnable();
        return swipeEnable && allEnable;
    }

    private View getContentView() {
        return getChildAt(0);
    }

    /**
     * Width of the first menu child on that side, or 0 when the row has none, which makes clamp
     * forbid scrolling that way.
     */
    private int getMenuWidth(int direction) {
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuView && ((SwipeMenuView) child).getDirection() == direction) {
                return child.getMeasuredWidth();
            }
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // An UNSPECIFIED width falls back to the content's own width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        setMeasuredDimension(width, height);
        // Menus are measured at exactly the content's height with unconstrained width, so each
        // menu takes the width its buttons want.
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        getContentView().layout(0, 0, width, height);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            int menuWidth = menu.getMeasuredWidth();
            // Every child after the first must be a SwipeMenuView for this cast. Menus sit outside
            // the row's bounds and only scrolling shows them: width 1080 and a right menu of 300
            // place it at 1080..1380, fully visible at scrollX 300.
            if (((SwipeMenuView) menu).getDirection() == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                menu.layout(width, 0, width + menuWidth, height);
            } else {
                menu.layout(-menuWidth, 0, 0, height);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                // 菜单打开时按在内容上: 由本布局处理(关上菜单)
                return getScrollX() != 0 && isOnContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a move past touch slop that is more horizontal than vertical takes the
                // gesture from the children; vertical moves are left for the list to scroll.
                if (isSwipeAllowed() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    startDrag(ev);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean isOnContent(float x) {
        // Maps the touch into scrolled coordinates. At scrollX 300, x 700 maps to 1000, which is
        // inside 1080-wide content; x 800 maps to 1100 and lands on the right menu.
        float scrolledX = x + getScrollX();
        return scrolledX >= 0 && scrolledX < getWidth();
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        if (animator != null) {
            animator.cancel();
        }
        // Stops the RecyclerView from intercepting, so the list cannot scroll vertically
        // mid-swipe.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Reached when no child consumed the down, or when interception claimed it for an open
            // menu; returning true keeps the rest of the gesture here.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A gesture whose down no child took comes here without passing through
                // interception again, so the same slop-and-direction test is repeated.
                if (!dragging) {
                    float dx = ev.getX() - downX;
                    if (isSwipeAllowed() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                        startDrag(ev);
                    }
                    return true;
                }
                // A finger moving right gives a positive delta, which lowers scrollX and pulls the
                // left menu into view: scrollX 100 with a move of +40 gives target 60.
                int target = (int) (getScrollX() - (ev.getX() - lastX));
                lastX = ev.getX();
                scrollTo(clamp(target), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release after a drag snaps open or shut, and a release while a menu is open
                // closes it. Otherwise an up counts as a click on the row; a cancel never clicks.
                if (dragging) {
                    dragging = false;
                    settle();
                } else if (getScrollX() != 0) {
                    closeMenu();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Limits scrollX to [-leftMenuWidth, rightMenuWidth]; a side with no menu has a bound of 0.
     */
    private int clamp(int scrollX) {
        return Math.max(-getMenuWidth(SwipeMenuRecyclerView.LEFT_DIRECTION),
                Math.min(scrollX, getMenuWidth(SwipeMenuRecyclerView.RIGHT_DIRECTION)));
    }

    /**
     * Opens fully only past half the menu width: a right menu 300 wide opens to 300 at scrollX 160
     * and closes to 0 at scrollX 150. At scrollX 0 nothing moves.
     */
    private void settle() {
        int scrollX = getScrollX();
        if (scrollX > 0) {
            int menuWidth = getMenuWidth(SwipeMenuRecyclerView.RIGHT_DIRECTION);
            smoothScrollTo(scrollX > menuWidth / 2 ? menuWidth : 0);
        } else if (scrollX < 0) {
            int menuWidth = getMenuWidth(SwipeMenuRecyclerView.LEFT_DIRECTION);
            smoothScrollTo(-scrollX > menuWidth / 2 ? -menuWidth : 0);
        }
    }

    private void smoothScrollTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Already in place, so no new animation starts; the previous one has still been cancelled.
        if (getScrollX() == target) {
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }
}
