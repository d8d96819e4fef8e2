package com.ellaza.android.mapbarmap.core.page;

/**
 * 为 Viewer 创建拦截器; 返回 null 时 Viewer 使用 {@link CommonViewerInterceptor}。
 */
public interface ViewerInterceptorFactory {

    CommonViewerInterceptor getInstance(BaseViewer viewer);
}
