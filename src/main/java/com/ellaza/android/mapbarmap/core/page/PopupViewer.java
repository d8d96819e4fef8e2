/*
 * Shows a viewer's content view in the mask window taken from MaskWindow.getMaskWindow, laid over
 * a static popup container. show binds the viewer to the current page's viewer, uses it, and hands
 * the resulting view to the window. Later uses, such as after a rotation, reach appear, which
 * re-shows the window with the new view if it changed while showing. Window dismissal is routed to
 * onDismiss, and onDestroy closes the window before the base cleanup.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 弹出式 Viewer: 内容视图显示在弹出层(蒙层)中。
 * <p>
 * 显示时以当前页面的 Viewer 为上级使用本 Viewer; 显示中再次使用而内容视图改变(如方向改变)时,
 * 新内容视图代替旧的显示。
 */
public abstract class PopupViewer extends BaseViewer {

    /** 弹出层容器 */
    private static FrameLayout popupContainer;

    /**
     * The constructor registers a dismiss listener on this window that forwards to onDismiss.
     */
    private final MaskWindow maskWindow = MaskWindow.getMaskWindow();

    private OnAppearListener onAppearListener;

    public PopupViewer() {
        maskWindow.setOnDismissListener(new MaskWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupViewer.this.onDismiss();
            }
        });
    }

    /**
     * Must be set before a popup is inflated or shown, because createView and showAtLocation both
     * use it.
     */
    public static void setPopupContainer(FrameLayout container) {
        popupContainer = container;
    }

    @Override
    ViewGroup getPopupContainer() {
        return popupContainer;
    }

    @Override
    public void appear() {
        // Only a viewer that is already showing and whose view changed on this use is re-shown.
        // The first use from show is not showing yet, so show itself handles that case.
        if (isShowing() && isViewChange()) {
            maskWindow.dismiss(false);
            maskWindow.setContentView(getContentView());
            maskWindow.showAtLocation(popupContainer);
        }
        if (onAppearListener != null) {
            onAppearListener.onAppear();
        }
    }

    /**
     * 显示; 已显示时不做处理。
     */
    public void show() {
        // Returning early keeps a second show from re-binding or re-using the viewer.
        if (isShowing()) {
            return;
        }
        // Uses the viewer with no listener, so the content view is built here and placed only by
        // the mask window.
        useByCreate(BackStackManager.getInstance().getCurrent().getViewer(), null);
        maskWindow.setContentView(getContentView());
        maskWindow.showAtLocation(popupContainer);
        onShow();
    }

    /**
     * 隐藏; 未显示时不做处理。
     */
    public void dismiss() {
        if (isShowing()) {
            maskWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return maskWindow.isShowing();
    }

    /**
     * 点击内容以外的区域时是否隐藏。
     */
    public void setDisappear(boolean disappear) {
        maskWindow.setDisappear(disappear);
    }

    public void setOnAppearListener(OnAppearListener onAppearListener) {
        this.onAppearListener = onAppearListener;
    }

    /** 显示之后调用 */
    protected void onShow() {
    }

    /** 隐藏之后调用 */
    protected void onDismiss() {
    }

    @Override
    public void onDestroy() {
        // Closes the window before the children are destroyed and the viewer unbinds.
        maskWindow.dismiss(false);
        super.onDestroy();
    }

    public interface OnAppearListener {
        void onAppear();
    }
}
