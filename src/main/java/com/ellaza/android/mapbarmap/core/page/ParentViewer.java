package com.ellaza.android.mapbarmap.core.page;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Viewer 的上级: 页面(由 BasePage 代替提供)或另一个 Viewer。
 */
public interface ParentViewer {

    BasePage getPage();

    PageData getPageData();

    Context getContext();

    LayoutInflater getInflater();

    /** 子 Viewer 绑定到本上级 */
    void bind(BaseViewer viewer);

    /** 子 Viewer 从本上级解除绑定 */
    void unbind(BaseViewer viewer);

    boolean isGoing();

    boolean isBacking();

    /** 是否是页面 */
    boolean isPage();

    /** 子 Viewer 已被使用 */
    void useCalled(BaseViewer viewer);
}
