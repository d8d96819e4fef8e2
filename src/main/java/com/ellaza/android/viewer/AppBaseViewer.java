package com.ellaza.android.viewer;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

/**
 * 应用内 Viewer 的基类型, 行为全部来自 {@link BaseViewer}。
 */
public abstract class AppBaseViewer extends BaseViewer {
}
