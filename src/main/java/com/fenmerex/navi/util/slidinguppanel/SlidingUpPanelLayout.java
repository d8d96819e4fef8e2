/*
 * Lays out a main view and a bottom panel, and moves the panel by a single slideOffset in 0..1.
 * slideOffset maps to pixels through slideRange, which is the panel's measured height minus the
 * collapsed height. Every position change, from a drag or from the ValueAnimator, goes through
 * applyOffset, which clamps the offset, lays out the children again and notifies listeners. State
 * changes go through setStateInternal, which notifies only on a real change; while dragging or
 * animating the state is DRAGGING. Touch handling claims vertical moves that start on the drag
 * view, and taps above an open panel when a fade listener is set.
 */
package com.fenmerex.navi.util.slidinguppanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部上滑的面板布局。第一个子视图为主视图, 第二个为面板; 面板收起时露出 panelHeight 高度,
 * 可停在锚点(anchorPoint, 0..1)或完全展开。拖动拖动视图(默认整个面板)上下滑动,
 * 松手后停在最近(或按滑动方向)的位置; 滑动中回调 onPanelSlide, 状态变化时回调 onPanelStateChanged。
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Defaults are in dp and are converted to pixels with rounding in the constructor: at density
     * 3, 68 dp becomes 204 px.
     */
    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;
    private static final int DEFAULT_SHADOW_HEIGHT_DP = 4;
    /**
     * Fling threshold in dp per second; settle multiplies it by density.
     */
    private static final int DEFAULT_MIN_FLING_VELOCITY = 400;
    private static final int SLIDE_DURATION = 300;

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> panelSlideListeners = new ArrayList<PanelSlideListener>();
    /**
     * Notified after the PanelSlideListeners on each offset change, with the offset only.
     */
    private SlidingUpPanelListener slidingUpPanelListener;
    private OnClickListener fadeOnClickListener;

    private final GradientDrawable shadowDrawable;
    private final int touchSlop;
    private final float density;

    private int panelHeight;
    private int shadowHeight;
    private int parallaxOffset;
    /**
     * 1 means no anchor, so settle chooses only between collapsed and expanded.
     */
    private float anchorPoint = 1f;
    /**
     * Stays 0 until the panel is measured, which setPanelState uses to tell that no layout has
     * happened yet.
     */
    private int slideRange;
    /** 0 为收起, 1 为完全展开 */
    private float slideOffset;
    private PanelState slideState = PanelState.COLLAPSED;

    private boolean touchEnabled = true;
    private int dragViewResId;
    private View dragView;

    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastY;
    /**
     * True from startDrag until release; while it is true, onTouchEvent moves the panel.
     */
    private boolean dragging;
    /**
     * Set when a down lands above an expanded or anchored panel and a fade listener exists. Such a
     * touch is kept as a possible tap and onTouchEvent never turns it into a drag.
     */
    private boolean fadeTouch;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * density + 0.5f);
        shadowHeight = (int) (DEFAULT_SHADOW_HEIGHT_DP * density + 0.5f);
        // BOTTOM_TOP puts the first color at the bottom edge, which dispatchDraw aligns with the
        // panel's top.
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0x55000000, 0x00000000});
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    // ---------- 设置 ----------

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public void setShadowHeight(int height) {
        shadowHeight = height;
        invalidate();
    }

    /**
     * 面板展开时主视图向上移动的最大距离
     */
    public void setParallaxOffset(int offset) {
        parallaxOffset = offset;
        requestLayout();
    }

    /**
     * 锚点: 面板可停留的展开比例 (0..1], 1 表示不使用锚点。
     */
    public void setAnchorPoint(float anchorPoint) {
        // Values outside (0, 1] are ignored and the previous anchor is kept.
        if (anchorPoint > 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
        }
    }

    /**
     * 面板展开到 anchorPoint 时露出的高度。
     */
    public int getAnchoredHeight(float anchorPoint) {
        // Uses the current slideRange, so it returns just panelHeight before the first measure;
        // panelHeight 204, slideRange 800 and anchor 0.5 give 604.
        return panelHeight + (int) (anchorPoint * slideRange);
    }

    /**
     * 只有按在此视图上才能拖动面板; 未设置时整个面板都可拖动。
     */
    public void setDragView(int dragViewResId) {
        this.dragViewResId = dragViewResId;
        // Cleared so that getDragView looks the id up again the next time it is needed.
        this.dragView = null;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * 面板展开或停在锚点时, 点击面板以上的区域回调此监听。
     */
    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.remove(listener);
    }

    public void setSlidingUpPanelListener(SlidingUpPanelListener listener) {
        slidingUpPanelListener = listener;
    }

    // ---------- 状态 ----------

    public PanelState getPanelState() {
        return slideState;
    }

    /**
     * Returns the same value as getPanelState.
     */
    public PanelState getSlideState() {
        return slideState;
    }

    /**
     * 滑动到 state 对应的位置; 尚未布局时直接设定。
     */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            return;
        }
        stopAnimation();
        // Before measuring there is no range to animate over, so the offset is stored for the
        // coming layout and the state changes at once.
        if (slideRange == 0) {
            slideOffset = offsetOf(state);
            setStateInternal(state);
            requestLayout();
            return;
        }
        animateTo(offsetOf(state), state);
    }

    /**
     * 不经动画, 直接到 state 对应的位置。
     */
    public void setPanelStateImmediately(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            return;
        }
        stopAnimation();
        applyOffset(offsetOf(state));
        setStateInternal(state);
    }

    /**
     * Behaves exactly like setPanelStateImmediately.
     */
    public void setPanelStateNoDuration(PanelState state) {
        setPanelStateImmediately(state);
    }

    private float offsetOf(PanelState state) {
        switch (state) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return anchorPoint;
            default:
                return 0f;
        }
    }

    private void setStateInternal(PanelState state) {
        // Repeated states are dropped, so listeners see each transition once.
        if (slideState == state) {
            return;
        }
        PanelState previous = slideState;
        slideState = state;
        View panel = getPanel();
        // Iterates over a copy so a listener may add or remove listeners inside the callback.
        for (PanelSlideListener listener : new ArrayList<PanelSlideListener>(panelSlideListeners)) {
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    private void applyOffset(float offset) {
        // Clamps to 0..1 and places the children directly at the new offset without a new measure
        // pass.
        slideOffset = Math.max(0f, Math.min(1f, offset));
        layoutChildren();
        invalidate();
        View panel = getPanel();
        for (PanelSlideListener listener : new ArrayList<PanelSlideListener>(panelSlideListeners)) {
            listener.onPanelSlide(panel, slideOffset);
        }
        if (slidingUpPanelListener != null) {
            slidingUpPanelListener.onSliding(slideOffset);
        }
    }

    private void animateTo(float target, final PanelState finalState) {
        // When no movement is needed the final state is set right away and DRAGGING is never
        // reported.
        if (target == slideOffset) {
            setStateInternal(finalState);
            return;
        }
        setStateInternal(PanelState.DRAGGING);
        animator = ValueAnimator.ofFloat(slideOffset, target);
        animator.setDuration(SLIDE_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A cancel is followed by an end; this flag stops a cancelled run from reporting its
            // target state, and every caller of stopAnimation sets the next state itself.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared on every end, so stopAnimation sees no running animator.
                animator = null;
                if (!canceled) {
                    setStateInternal(finalState);
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    // ---------- 测量与布局 ----------

    private View getMain() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        View main = getMain();
        if (main != null) {
            // The main view is exactly as tall as the space above the collapsed panel: 1920 px of
            // inner height with a 204 px panel gives 1716 px.
            main.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - panelHeight), MeasureSpec.EXACTLY));
        }
        View panel = getPanel();
        if (panel != null) {
            LayoutParams lp = panel.getLayoutParams();
            int panelSpec;
            // A fixed panel height is capped at the inner height, WRAP_CONTENT may take up to the
            // inner height, and MATCH_PARENT or missing params take all of it.
            if (lp != null && lp.height >= 0) {
                panelSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, innerHeight), MeasureSpec.EXACTLY);
            } else if (lp != null && lp.height == LayoutParams.WRAP_CONTENT) {
                panelSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
            } else {
                panelSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            }
            panel.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), panelSpec);
            // A panel measured at 1004 px with panelHeight 204 gives slideRange 800; a panel no
            // taller than panelHeight gives 0 and cannot be dragged.
            slideRange = Math.max(0, panel.getMeasuredHeight() - panelHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private int panelTop() {
        // When collapsed, the panel top sits panelHeight above the bottom padding, and each unit
        // of offset raises it by slideRange. Height 1920 with no padding, panelHeight 204,
        // slideRange 800 and offset 0.5 give 1920-204-400 = 1316.
        return getMeasuredHeight() - getPaddingBottom() - panelHeight - (int) (slideOffset * slideRange);
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        View main = getMain();
        if (main != null) {
            // Moves the main view up in proportion to the offset, reaching parallaxOffset when
            // fully expanded.
            int top = getPaddingTop() - (int) (parallaxOffset * slideOffset);
            main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            int top = panelTop();
            panel.layout(left, top, left + panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View panel = getPanel();
        // Drawn after the children so the shadow lies over the main view and ends exactly at the
        // panel's top edge.
        if (panel != null && shadowHeight > 0) {
            int top = panel.getTop();
            shadowDrawable.setBounds(panel.getLeft(), top - shadowHeight, panel.getRight(), top);
            shadowDrawable.draw(canvas);
        }
    }

    // ---------- 拖动 ----------

    private View getDragView() {
        // The id is resolved once and cached; if it is not found, the whole panel is used and the
        // lookup is tried again next time.
        if (dragView == null && dragViewResId != 0) {
            dragView = findViewById(dragViewResId);
        }
        return dragView != null ? dragView : getPanel();
    }

    /**
     * Compares screen coordinates because the view may sit anywhere below this layout; views that
     * are not VISIBLE never count.
     */
    private boolean isUnder(View view, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        int[] self = new int[2];
        int[] other = new int[2];
        getLocationOnScreen(self);
        view.getLocationOnScreen(other);
        float screenX = self[0] + x;
        float screenY = self[1] + y;
        return screenX >= other[0] && screenX < other[0] + view.getWidth()
                && screenY >= other[1] && screenY < other[1] + view.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled || !isEnabled() || getPanel() == null) {
            dragging = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                fadeTouch = fadeOnClickListener != null && ev.getY() < getPanel().getTop()
                        && (slideState == PanelState.EXPANDED || slideState == PanelState.ANCHORED);
                // Intercepting a fade touch stops the children from taking the tap above the
                // panel.
                return fadeTouch;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Tests the down position, not the current one, so a drag has to start on the drag
                // view.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && isUnder(getDragView(), downX, downY)) {
                    // 展开时, 可滚动的拖动视图未到顶则由它自己滚动
                    if (slideState == PanelState.EXPANDED
                            && (dy < 0 || getDragView().canScrollVertically(-1))) {
                        // An upward move on an expanded panel is left to the children too, since
                        // the panel cannot expand further.
                        return false;
                    }
                    startDrag(ev);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void startDrag(MotionEvent ev) {
        stopAnimation();
        dragging = true;
        lastY = ev.getY();
        // A new tracker is taken for each drag and recycled on release.
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        setStateInternal(PanelState.DRAGGING);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || !isEnabled() || getPanel() == null) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // 面板上未被子视图消费的按下: 之后可拖动
            downX = ev.getX();
            downY = ev.getY();
            lastY = downY;
            fadeTouch = fadeOnClickListener != null && ev.getY() < getPanel().getTop()
                    && (slideState == PanelState.EXPANDED || slideState == PanelState.ANCHORED);
            // Returning true keeps the gesture so later moves can start a drag; a down anywhere
            // else is not consumed here.
            return fadeTouch || isUnder(getDragView(), downX, downY);
        }
        if (!dragging) {
            if (action == MotionEvent.ACTION_MOVE) {
                float dy = ev.getY() - downY;
                // The direction and drag-view tests are not repeated because the down was already
                // accepted; a fade touch never becomes a drag.
                if (Math.abs(dy) > touchSlop && !fadeTouch) {
                    startDrag(ev);
                }
            } else if (action == MotionEvent.ACTION_UP && fadeTouch
                    && Math.abs(ev.getY() - downY) <= touchSlop && Math.abs(ev.getX() - downX) <= touchSlop) {
                // A tap above an open panel counts only if both axes stayed within touch slop; the
                // flag is cleared before the listener runs.
                fadeTouch = false;
                fadeOnClickListener.onClick(this);
            }
            return true;
        }
        velocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (slideRange > 0) {
                    // Converts the pixel delta into offset: moving up 80 px with slideRange 800
                    // raises the offset by 0.1. With slideRange 0 the panel stays put, but lastY
                    // still follows the finger.
                    applyOffset(slideOffset - (ev.getY() - lastY) / slideRange);
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, and a negative value means upward.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                settle(velocity);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 松手: 快速上滑/下滑时停到上/下一个位置, 否则停到最近的位置。
     */
    private void settle(float velocity) {
        // Stops are in ascending order, with the matching states at the same indices.
        float[] stops = anchorPoint < 1f ? new float[]{0f, anchorPoint, 1f} : new float[]{0f, 1f};
        PanelState[] states = anchorPoint < 1f
                ? new PanelState[]{PanelState.COLLAPSED, PanelState.ANCHORED, PanelState.EXPANDED}
                : new PanelState[]{PanelState.COLLAPSED, PanelState.EXPANDED};
        int target = 0;
        // At density 3 the threshold is 1200 px/s.
        if (Math.abs(velocity) > DEFAULT_MIN_FLING_VELOCITY * density) {
            if (velocity < 0) {
                // An upward fling goes to the first stop above the current offset, or to the top
                // stop if none is above: anchor 0.5 and offset 0.3 give index 1, ANCHORED.
                target = stops.length - 1;
                for (int i = 0; i < stops.length; i++) {
                    if (stops[i] > slideOffset) {
                        target = i;
                        break;
                    }
                }
            } else {
                // A downward fling goes to the last stop below the current offset, or to index 0
                // when none is below.
                for (int i = stops.length - 1; i >= 0; i--) {
                    if (stops[i] < slideOffset) {
                        target = i;
                        break;
                    }
                }
            }
        } else {
            // A slow release goes to the nearest stop, and a tie keeps the lower one because only
            // a strictly smaller distance wins: offset 0.7 with stops 0, 0.5 and 1 gives 0.5.
            for (int i = 1; i < stops.length; i++) {
                if (Math.abs(stops[i] - slideOffset) < Math.abs(stops[target] - slideOffset)) {
                    target = i;
                }
            }
        }
        // animateTo reports the final state either at once, when the panel is already at the stop,
        // or when the animation ends.
        animateTo(stops[target], states[target]);
    }
}
