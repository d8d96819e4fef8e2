package com.ellaza.android.mapbarmap.core.listener;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.ref.WeakReference;

/**
 * 把一个事件转给一个 Viewer。只弱引用 Viewer, 不阻止其回收。
 *
 * @param <T> Viewer 类型
 */
public abstract class ViewerEventReceiver<T extends BaseViewer> {

    private final WeakReference<T> target;

    public ViewerEventReceiver(T target) {
        this.target = new WeakReference<T>(target);
    }

    /**
     * 事件到达时的处理。
     */
    protected abstract void doInvoke(T target);

    /**
     * Viewer 是否可以接收事件: 默认为正在使用中的 Viewer。
     */
    protected boolean isReady(T target) {
        return !target.isNeedUse();
    }

    /**
     * @return Viewer 已被回收时为 false
     */
    public boolean isAlive() {
        return target.get() != null;
    }

    /**
     * 在 Viewer 可以接收时, 把事件交给它。
     */
    public void invoke() {
        T viewer = target.get();
        if (viewer != null && isReady(viewer)) {
            doInvoke(viewer);
        }
    }
}
