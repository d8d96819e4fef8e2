package com.ellaza.android.mapbarmap.core.listener;

/**
 * 视图注入: Viewer 的内容视图变化后由框架调用。
 */
public interface InjectViewListener {

    /** 把内容视图中的 View 绑定给本 Viewer */
    void injectView();

    /** 把内容视图中的 View 绑定给子 Viewer */
    void injectViewToSubViewer();
}
