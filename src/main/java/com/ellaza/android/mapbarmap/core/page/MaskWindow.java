/*
 * Shows one content view inside a FrameLayout layer added on top of a given parent, and decides on
 * each press whether it goes to the views beneath the layer or is caught by it. showAtLocation
 * moves the content view into the layer container, which is created once, adds that container to
 * the parent and registers an alignment for the content view with the ViewAlignmentShifter
 * singleton; dismiss removes both views again. On each ACTION_DOWN the touch listener compares the
 * raw touch point with the on-screen rectangles of the content view and of the views added as
 * pass-through areas. A press outside all of them goes to the no-through-area listener, which
 * setDisappear can set to dismiss the mask.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 蒙层，层级为{@code Activity} 中根视图之上。
 */
@Deprecated
public class MaskWindow {

    /**
     * View shown in the layer; it must be set before showAtLocation, which otherwise does nothing.
     */
    private View contentView;
    /**
     * Set before the view is attached, so a second showAtLocation returns early; dismiss clears
     * it.
     */
    private boolean isShowing;
    private OnDismissListener onDismissListener;
    /**
     * Called for a press outside the content view and all pass-through views; setDisappear and
     * setNoThroughAreaListener both write this one field, so the later call wins.
     */
    private INoThroughAreaListener listener;
    /**
     * 对于蒙层不能穿透的区域进行排除
     */
    private List<View> views = new ArrayList<View>();
    /** 标识点击点是否处于可穿透的区域 */
    private boolean isTargetRect;

    /**
     * 层级容器。
     */
    private FrameLayout layerContainer;

    private MaskWindow() {
    }

    /**
     * 得到相应的对象
     *
     * @return 对象
     */
    public static MaskWindow getMaskWindow() {
        // Each call builds a new, independent mask with its own container, listeners and
        // pass-through list.
        return new MaskWindow();
    }

    /**
     * 判断蒙层是否当前显示。
     *
     * @return
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 设置显示视图。
     *
     * @param contentView
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * 得到一个层级容器
     *
     * @param context 上下文
     * @return 对象
     */
    private FrameLayout getLayerContainer(Context context) {
        // The container is created once and reused by every later show, so a background set
        // through setMaskBackgroundResource before the first show is kept.
        if (layerContainer == null) {
            layerContainer = new FrameLayout(context);
        }
        return layerContainer;
    }

    /**
     * 显示。
     *
     * @param viewer 要放置的页面对象
     * @param layer
     */
    public void showAtLocation(BaseViewer viewer, ViewAlignmentShifter.Align... layer) {
        if (Log.isLoggable(LogTag.MASK, 2)) {
            Log.d(LogTag.MASK, " -->> " + viewer);
        }
        showAtLocation(viewer.getPageContainer(), layer);
    }

    /**
     * 显示。
     *
     * @param parent 父视图
     * @param layer
     */
    public void showAtLocation(ViewGroup parent, ViewAlignmentShifter.Align... layer) {
        if (Log.isLoggable(LogTag.MASK, 2)) {
            Log.d(LogTag.MASK, " -->> "
                    + ", contentView = " + contentView
                    + ", parent = " + parent
                    + ", isShowing = " + isShowing()
                    );
        }
        // A second show while showing, or a show with no content view or no parent, is ignored and
        // registers no alignment.
        if (isShowing() || contentView == null || parent == null) {
            return;
        }
        isShowing = true;
        showContentView(parent);
        // Every align passed in is applied to one Alignment for the content view; with none
        // passed, the Alignment is still registered with no align set.
        ViewAlignmentShifter.Alignment alignment = new ViewAlignmentShifter.Alignment(contentView);
        for (ViewAlignmentShifter.Align align : layer) {
            alignment.setAlign(align);
        }
        ViewAlignmentShifter.getInstance()
                .addAlignment(alignment);
    }

    /**
     * 显示内容视图。
     *
     * @param parent
     */
    private void showContentView(ViewGroup parent) {
        FrameLayout layerContainer = getLayerContainer(parent.getContext());
        // The listener is replaced on every show, so it always reads the current contentView and
        // pass-through list.
        layerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press decides; for later events of the gesture the method returns
                // isTargetRect, which is false there because it is reset after every pass-through
                // hit.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Raw screen coordinates are compared with each view's global visible
                    // rectangle.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    // A press on the content view's area is consumed by the layer, so it never
                    // reaches the views below it.
                    if (getRect(contentView).contains(x, y)) {
                        return true;
                    } else {
                        List<View> list = getViews();
                        // Example: with pass-through views A and B, a press inside B sets the
                        // flag, the loop stops, and the event is returned unconsumed so it reaches
                        // the views under the mask.
                        for (View view : list) {
                            Rect rect = getRect(view);
                            if (rect.contains(x, y)) {
                                isTargetRect = true;
                                break;
                            }
                        }
                        if (Log.isLoggable(LogTag.MASK, 2)) {
                            Log.d(LogTag.MASK, " -->> isTargetRect=" + isTargetRect);
                        }
                        // A press that hit neither the content nor any pass-through view notifies
                        // the listener and is consumed, so the views beneath never see it.
                        if (!isTargetRect) {
                            noThroughArea();
                            return true;
                        }
                        // 针对特定区域的恢复。
                        isTargetRect = false;
                    }
                }
                // Returning false lets the parent pass the event on to the views under the layer.
                return isTargetRect;
            }
        });
        parent.addView(layerContainer);
        // A view can have only one parent, so the content view is detached from any earlier parent
        // before it is added to the layer.
        ViewGroup parentView = (ViewGroup) contentView.getParent();
        if (parentView != null) {
            parentView.removeView(contentView);
        }
        layerContainer.addView(contentView);
    }


    /**
     * 设置隐藏回调。
     *
     * @param onDismissListener
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * 立即隐藏蒙层。
     */
    public void dismiss() {
        dismiss(true);
    }

    /**
     * 立即隐藏蒙层。
     *
     * @param isNeedCallBack 是否需要回调
     */
    public void dismiss(boolean isNeedCallBack) {
        if (Log.isLoggable(LogTag.MASK, 2)) {
            Log.d(LogTag.MASK, " -->> "
                    + ", contentView = " + contentView
                    + ", isShowing = " + isShowing());
        }
        // Dismissing while not shown changes no views, but the callback below still fires.
        if (!isShowing() || contentView == null) {
        } else {
            isShowing = false;
            // The container is removed from whatever parent it was shown in, so the next show can
            // add it again.
            ViewGroup parent = (ViewGroup) layerContainer.getParent();
            if (parent != null) {
                parent.removeView(layerContainer);
            }
            layerContainer.removeView(contentView);
        }
        // The callback fires even when the mask was not showing; dismiss(false) suppresses it.
        if (onDismissListener != null && isNeedCallBack) {
            onDismissListener.onDismiss();
        }
    }

    /**
     * 隐藏蒙层的回调。
     */
    public interface OnDismissListener {
        /**
         * 隐藏蒙层的回调。
         */
        void onDismiss();
    }

    /**
     * 设置点击非穿透区域时是否隐藏蒙层。
     */
    public void setDisappear(boolean isDisappear) {
        if (isDisappear) {
            // Replaces any listener set through setNoThroughAreaListener; passing false removes
            // either kind.
            listener = new INoThroughAreaListener() {
                @Override
                public void onAreaClick() {
                    dismiss();
                }
            };
        } else {
            listener = null;
        }
    }

    /**
     * 禁止穿透区域点击后的响应事件
     */
    public interface INoThroughAreaListener {
        /**
         * 非穿透区域的事件触发，利于菜单的隐藏
         */
        void onAreaClick();
    }

    /**
     * 禁止穿透区域点击后的响应事件
     *
     * @param listener 事件监听对象
     * @see #setDisappear(boolean)
     */
    public void setNoThroughAreaListener(INoThroughAreaListener listener) {
        this.listener = listener;
    }

    /**
     * 设置对于不需要穿透的视图的排除，使得上面响应事件
     *
     * @param view 要添加的排除穿透视图
     */
    public void addEventThroughView(View view) {
        // Duplicates are not filtered; a view widens the pass-through area only where it covers
        // the screen.
        views.add(view);
    }

    /**
     * 设置对于不需要穿透的视图的排除，使得上面响应事件
     *
     * @param list 要添加的排除穿透视图列表
     */
    public void addEventThroughView(List<View> list) {
        // A null list is ignored; otherwise each view is appended in order.
        if (list != null) {
            for (View view : list) {
                views.add(view);
            }
        }
    }

    /**
     * 获取视图
     *
     * @return 无穿透视图列表
     */
    private List<View> getViews() {
        return views;
    }

    /**
     * 对于非穿透区域点击时候响应。
     */
    private void noThroughArea() {
        if (listener != null) {
            listener.onAreaClick();
        }
    }

    /**
     * 得到视图对象的响应区域
     *
     * @param view 对象
     * @return 区域
     */
    private Rect getRect(View view) {
        // A new Rect is built on each call and filled with the view's visible bounds in global
        // coordinates.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * 设置背景图片
     */
    public void setMaskBackgroundResource(int id) {
        // Before the first show the container is created with the global context, and
        // showContentView later reuses that same container.
        if (layerContainer == null) {
            getLayerContainer(GlobalUtil.getContext());
        }
        layerContainer.setBackgroundResource(id);
    }

    /**
     * 得到层级蒙层的根容器
     *
     * @return 蒙层根容器
     */
    public ViewGroup getRootContainer() {
        // Null until a show or a background call has created the container.
        return layerContainer;
    }

}
