/*
 * Forwards appear and the four lifecycle calls one-to-one to the target viewer. Through it,
 * BaseViewer's recursion into sub-viewers continues down the tree.
 */
package com.ellaza.android.mapbarmap.core.page;

/**
 * Viewer 的拦截器: 页面把 Viewer 的生命周期交给它, 它再转给 Viewer。子类可在前后加入处理。
 */
public class CommonViewerInterceptor {

    protected final BaseViewer target;

    public CommonViewerInterceptor(BaseViewer target) {
        this.target = target;
    }

    public void appear() {
        target.appear();
    }

    public void onStart() {
        target.onStart();
    }

    public void onResume() {
        target.onResume();
    }

    public void onPause() {
        target.onPause();
    }

    public void onStop() {
        target.onStop();
    }
}
