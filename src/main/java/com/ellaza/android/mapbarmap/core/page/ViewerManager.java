/*
 * Keeps one process-wide ViewerManager, created when InstanceHolder is first touched. It holds a
 * single interceptor factory, which registering again replaces, and builds interceptors for
 * BaseViewer.getInterceptor.
 */
package com.ellaza.android.mapbarmap.core.page;

/**
 * Viewer 管理: 持有注册的拦截器工厂。
 */
public class ViewerManager {

    public static final class InstanceHolder {
        public static final ViewerManager viewerManager = new ViewerManager();
    }

    private ViewerInterceptorFactory viewerInterceptorFactory;

    private ViewerManager() {
    }

    public void registerViewerInterceptorFactory(ViewerInterceptorFactory factory) {
        this.viewerInterceptorFactory = factory;
    }

    /**
     * 为 viewer 创建拦截器: 工厂给出的, 或没有时的默认拦截器。
     */
    CommonViewerInterceptor createInterceptor(BaseViewer viewer) {
        CommonViewerInterceptor interceptor = null;
        if (viewerInterceptorFactory != null) {
            interceptor = viewerInterceptorFactory.getInstance(viewer);
        }
        // With no factory, or a factory that returns null for this viewer, a plain
        // CommonViewerInterceptor is used.
        return interceptor != null ? interceptor : new CommonViewerInterceptor(viewer);
    }
}
